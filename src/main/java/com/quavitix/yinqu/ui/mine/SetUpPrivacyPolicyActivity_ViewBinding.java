/*
 * Looks up webViewContainer in SetUpPrivacyPolicyActivity's view tree, and clears the field again
 * in unbind.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.Utils;

public class SetUpPrivacyPolicyActivity_ViewBinding implements Unbinder {
    public SetUpPrivacyPolicyActivity target;

    @UiThread
    public SetUpPrivacyPolicyActivity_ViewBinding(SetUpPrivacyPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetUpPrivacyPolicyActivity_ViewBinding(SetUpPrivacyPolicyActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no web_view_container FrameLayout, which initView
        // needs as the WebView's parent.
        target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetUpPrivacyPolicyActivity target = this.target;
        // Throws on a repeated call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webViewContainer = null;
    }
}
