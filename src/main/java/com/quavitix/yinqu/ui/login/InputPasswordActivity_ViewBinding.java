/*
 * Looks up InputPasswordActivity's password field and login button by id under a root view.
 * Debounced login-button clicks go to the no-argument onViewClicked. unbind nulls both fields and
 * removes the listener once; a second call throws IllegalStateException.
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

public class InputPasswordActivity_ViewBinding implements Unbinder {
	public InputPasswordActivity target;

	public View logInBtnView;

	@UiThread
	public InputPasswordActivity_ViewBinding(InputPasswordActivity target) {
		// Uses the window's decor view as the root, so it must run after the layout has been set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InputPasswordActivity_ViewBinding(final InputPasswordActivity target, View source) {
		this.target = target;

		View view;
		target.enterYourPassword = Utils.findRequiredViewAsType(source, R.id.enter_your_password, "field 'enterYourPassword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.log_in_btn, "field 'logInBtn' and method 'onViewClicked'");
		target.logInBtn = Utils.castView(view, R.id.log_in_btn, "field 'logInBtn'", TextView.class);
		logInBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		InputPasswordActivity target = this.target;
		// Clearing target first is what makes a repeated unbind fail.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.enterYourPassword = null;
		target.logInBtn = null;

		logInBtnView.setOnClickListener(null);
		logInBtnView = null;
	}
}
