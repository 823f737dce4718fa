package com.quavitix.yinqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.http.CallServer;
import com.quavitix.yinqu.server.Backend;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the backend replacement runs in-process and the server setting points
 * at it; helpers wait for answers on the main looper and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = new Backend();
        backend.start();
        System.setProperty("yinqu.server", backend.baseUrl());
        System.setProperty("yinqu.oss.endpoint", backend.baseUrl().replaceAll("/$", ""));
        System.setProperty("yinqu.oss.bucket", "yinqu");
        System.setProperty("yinqu.oss.accessKeyId", "test-key");
        System.setProperty("yinqu.oss.accessKeySecret", "test-secret");
        Constant.loginCount = 1;
        resetClickDebounce();
        // Android starts the manifest's providers with the app; the host leaves them to the test.
        ProviderInfo utilcode = new ProviderInfo();
        utilcode.authority = "com.quavitix.yinqu.utilcode.fileprovider";
        utilcode.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(utilcode);
        Const.STATUS = false;
        Const.LATITUDE = 0;
        Const.LONGITUDE = 0;
        Const.COUNTRY = Const.PROVINCE = Const.CITY = Const.DISTRICT = Const.STREET = Const.ADDRESS = "";
    }

    @After
    public void stopBackend() {
        answerPendingRequests();
        backend.stop();
    }

    /**
     * Lets the requests still on their way answer here: an answer left over would run on the main
     * looper while the next test sets up, before its application exists.
     */
    private static void answerPendingRequests() {
        try {
            java.lang.reflect.Field queue = CallServer.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            java.lang.reflect.Field pending = RequestQueue.class.getDeclaredField("mPending");
            pending.setAccessible(true);
            List<?> requests = (List<?>) pending.get(queue.get(CallServer.getInstance()));
            waitUntil(requests::isEmpty);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click listeners ignore a click until the main looper has run after the last
     * one; a test's looper starts empty, so the flag is set back here.
     */
    private static void resetClickDebounce() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks as a user would: the main looper runs before and after. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Calls the backend directly, as another client would; params are key, value pairs. */
    protected JsonObject call(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path.substring(1)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the phone with the backend (through its SMS code) and returns the token. */
    protected String register(String phone) {
        call("/App/User/send", "phone", phone);
        JsonObject answer = call("/App/User/add", "phone", phone, "code", backend.codeFor(phone));
        assertEquals(answer.toString(), 1, answer.get("errcode").getAsInt());
        return answer.get("data").getAsString();
    }

    /** Registers the phone and makes it the app's logged-in user, as a finished login leaves it. */
    protected String loginAs(String phone) {
        String token = register(phone);
        JsonObject user = call("/App/User/get", "token", token);
        UserBean.getInstance().setUserLogin(user.get("data").getAsJsonObject());
        UserBean.getInstance().agree_status = true;
        UserBean.getInstance().saveToLocal(RuntimeEnvironment.getApplication());
        return token;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A view of the popup window shown last, which must be showing. */
    protected static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** The first view of the type under the view, depth first. */
    protected static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
