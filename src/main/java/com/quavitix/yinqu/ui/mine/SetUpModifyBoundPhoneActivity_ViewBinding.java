/*
 * Binds SetUpModifyBoundPhoneActivity's five view fields by id under the given root, using the
 * decor view when only the activity is passed. Taps on both the captcha and submit buttons go to
 * the same onViewClicked(View), which tells them apart by id. Both listeners are debounced. unbind
 * clears the target, nulls each field and detaches both listeners, and it throws
 * IllegalStateException on a repeat call.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetUpModifyBoundPhoneActivity_ViewBinding implements Unbinder {
  public SetUpModifyBoundPhoneActivity target;

  /**
   * The two button views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  public View captchaBtnView;

  public View carryOutBtnView;

  @UiThread
  public SetUpModifyBoundPhoneActivity_ViewBinding(SetUpModifyBoundPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpModifyBoundPhoneActivity_ViewBinding(final SetUpModifyBoundPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.originalPhoneNumber = Utils.findRequiredViewAsType(source, R.id.original_phone_number, "field 'originalPhoneNumber'", TextView.class);
    target.enterPhoneNumberToBeBound = Utils.findRequiredViewAsType(source, R.id.enter_phone_number_to_be_bound, "field 'enterPhoneNumberToBeBound'", EditText.class);
    target.enterCaptcha = Utils.findRequiredViewAsType(source, R.id.enter_captcha, "field 'enterCaptcha'", EditText.class);
    // The message names both the field and the click method, so a missing id shows which binding
    // needs it.
    view = Utils.findRequiredView(source, R.id.captcha_btn, "field 'captchaBtn' and method 'onViewClicked'");
    target.captchaBtn = Utils.castView(view, R.id.captcha_btn, "field 'captchaBtn'", TextView.class);
    captchaBtnView = view;
    // Clicks go through DebouncingOnClickListener, so quick repeat taps are filtered before reaching
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view so the activity can switch on its id.
        target.onViewClicked(v);
      }
    });
    // The local view is reused for the second button; the first button's reference is already
    // saved in captchaBtnView.
    view = Utils.findRequiredView(source, R.id.carry_out_btn, "field 'carryOutBtn' and method 'onViewClicked'");
    target.carryOutBtn = Utils.castView(view, R.id.carry_out_btn, "field 'carryOutBtn'", TextView.class);
    carryOutBtnView = view;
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
    SetUpModifyBoundPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails at the check above instead of touching
    // views again.
    this.target = null;

    target.originalPhoneNumber = null;
    target.enterPhoneNumberToBeBound = null;
    target.enterCaptcha = null;
    target.captchaBtn = null;
    target.carryOutBtn = null;

    // Removing the listeners drops their references to the old target from the views.
    captchaBtnView.setOnClickListener(null);
    captchaBtnView = null;
    carryOutBtnView.setOnClickListener(null);
    carryOutBtnView = null;
  }
}
