/*
 * Binds a login screen's phone-number field and its continue button from a view tree, and sends
 * clicks on the button to the activity's onViewClicked through ButterKnife's debouncing listener.
 * The one-argument constructor uses the activity window's decor view as that tree. unbind reverses
 * the binding: it nulls the activity's two view fields and removes the click listener. It can run
 * only once, because a second call finds the target already cleared and throws.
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

public class LogInPasswordActivity_ViewBinding implements Unbinder {
  public LogInPasswordActivity target;

  /**
   * Holds the continue button so unbind can remove its click listener after the activity's own
   * field has been set to null.
   */
  public View view7f0900aa;

  @UiThread
  public LogInPasswordActivity_ViewBinding(LogInPasswordActivity target) {
    // Binding is done against the whole window, so both ids must exist somewhere in the activity's
    // content or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInPasswordActivity_ViewBinding(final LogInPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.enterYourMobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.enter_your_mobile_phone_number, "field 'enterYourMobilePhoneNumber'", EditText.class);
    // The one view serves both as the button field and as the click source, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.carry_on_btn, "field 'carryOnBtn' and method 'onViewClicked'");
    target.carryOnBtn = Utils.castView(view, R.id.carry_on_btn, "field 'carryOnBtn'", TextView.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogInPasswordActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterYourMobilePhoneNumber = null;
    target.carryOnBtn = null;

    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
