/*
 * Looks up InputCaptchaActivity's views by id under a root view and stores them in its public
 * fields. Clicks on the login and resend buttons go to onViewClicked through debouncing listeners.
 * unbind works only once: it nulls the target's view fields and removes both listeners, and a
 * second call throws IllegalStateException.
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

public class InputCaptchaActivity_ViewBinding implements Unbinder {
	public InputCaptchaActivity target;

	public View logInBtnView;
	public View captchaBtnView;

	@UiThread
	public InputCaptchaActivity_ViewBinding(InputCaptchaActivity target) {
		// Uses the window's decor view as the root, so it must run after the layout has been set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InputCaptchaActivity_ViewBinding(final InputCaptchaActivity target, View source) {
		this.target = target;

		View view;
		target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
		target.enterYourVerificationCode = Utils.findRequiredViewAsType(source, R.id.enter_your_verification_code, "field 'enterYourVerificationCode'", EditText.class);
		// A missing id makes the lookup throw; the description string names the field and method
		// in that error.
		view = Utils.findRequiredView(source, R.id.log_in_btn, "field 'logInBtn' and method 'onViewClicked'");
		target.logInBtn = Utils.castView(view, R.id.log_in_btn, "field 'logInBtn'", TextView.class);
		logInBtnView = view;
		// The debouncing listener keeps a rapid double tap from calling onViewClicked twice, and
		// passes the clicked view so the switch can match its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'tvCode1'", TextView.class);
		target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
		target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'tvCode2'", TextView.class);
		target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
		target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code3, "field 'tvCode3'", TextView.class);
		target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
		target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code4, "field 'tvCode4'", TextView.class);
		target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
		// The resend button gets the same onViewClicked handler; the view id tells the two buttons
		// apart.
		view = Utils.findRequiredView(source, R.id.captcha_btn, "field 'captchaBtn' and method 'onViewClicked'");
		target.captchaBtn = Utils.castView(view, R.id.captcha_btn, "field 'captchaBtn'", TextView.class);
		captchaBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		InputCaptchaActivity target = this.target;
		// Clearing target first is what makes a second unbind call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.phone_number = null;
		target.enterYourVerificationCode = null;
		target.logInBtn = null;
		target.tvCode1 = null;
		target.v1 = null;
		target.tvCode2 = null;
		target.v2 = null;
		target.tvCode3 = null;
		target.v3 = null;
		target.tvCode4 = null;
		target.v4 = null;
		target.captchaBtn = null;

		// The kept button references let the listeners be removed after the target's fields are
		// nulled.
		logInBtnView.setOnClickListener(null);
		logInBtnView = null;
		captchaBtnView.setOnClickListener(null);
		captchaBtnView = null;
	}
}
