/*
 * Checks the plain Robolectric application without AppTest's backend. UserBean's login fields must
 * survive a round trip through saveToLocal and readLocal, and an app layout must inflate with its
 * own string resources.
 */
package com.quavitix.yinqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.quavitix.yinqu.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host, the generated R and the packed resources work together. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    @Test
    public void aLoginSurvivesInSharedPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        UserBean saved = new UserBean();
        saved.loginOk = true;
        saved.userId = 12;
        saved.username = "13800000000";
        saved.token = "t-1";
        saved.notify_time = 5L;
        saved.saveToLocal(context);

        // A separate instance does the reading, so the asserted values can only have come from
        // storage.
        UserBean read = new UserBean();
        read.readLocal(context);
        assertTrue(read.loginOk);
        assertEquals(12, read.userId);
        assertEquals("13800000000", read.username);
        assertEquals("t-1", read.token);
        assertEquals(5L, read.notify_time);

        // clear followed by saveToLocal is what a logout leaves behind; a fresh read then shows
        // loginOk false and an empty token.
        read.clear();
        read.saveToLocal(context);
        UserBean afterLogout = new UserBean();
        afterLogout.readLocal(context);
        assertFalse(afterLogout.loginOk);
        assertEquals("", afterLogout.token);
    }

    @Test
    public void anAppLayoutInflatesWithItsStrings() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating without a parent is enough to check that the layout's title takes the loading
        // string.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        TextView title = view.findViewById(R.id.title);
        assertEquals(context.getString(R.string.loading), title.getText().toString());
        assertEquals("因趣", context.getString(R.string.app_name));
    }
}
