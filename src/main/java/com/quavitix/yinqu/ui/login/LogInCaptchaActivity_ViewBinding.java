/*
 * Binds LogInCaptchaActivity's number field and continue button into its fields. Clicks on the
 * continue and account-password buttons go to onViewClicked through Butter Knife's debouncing
 * listeners. Both clickable views are kept so unbind can detach their listeners and null the
 * activity's fields.
 */
package com.quavitix.yinqu.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogInCaptchaActivity_ViewBinding implements Unbinder {
    public LogInCaptchaActivity target;

    public View view7f0900aa;
    public View view7f090043;

    @UiThread
    public LogInCaptchaActivity_ViewBinding(LogInCaptchaActivity target) {
        // Binds against the activity's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogInCaptchaActivity_ViewBinding(final LogInCaptchaActivity target, View source) {
        this.target = target;

        View view;
        // The number field is bound as a field only, with no click handler.
        target.enterYourMobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.enter_your_mobile_phone_number, "field 'enterYourMobilePhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.carry_on_btn, "field 'carryOnBtn' and method 'onViewClicked'");
        target.carryOnBtn = Utils.castView(view, R.id.carry_on_btn, "field 'carryOnBtn'", TextView.class);
        view7f0900aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The account-password button is bound for clicks only and has no activity field.
        view = Utils.findRequiredView(source, R.id.account_password_log_in_btn, "method 'onViewClicked'");
        view7f090043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogInCaptchaActivity target = this.target;
        // Calling unbind twice throws because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.enterYourMobilePhoneNumber = null;
        target.carryOnBtn = null;

        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
        view7f090043.setOnClickListener(null);
        view7f090043 = null;
    }
}
