/*
 * Connects SetUpChangePasswordActivity's view fields to views found by id under the given root,
 * using the window's decor view when only the activity is passed. It also sends taps on the submit
 * button to onViewClicked. unbind reverses this: it drops the target, nulls each bound field and
 * removes the click listener. It throws IllegalStateException if it is called a second time.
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

public class SetUpChangePasswordActivity_ViewBinding implements Unbinder {
  public SetUpChangePasswordActivity target;

  /**
   * Held apart from the activity's field so unbind can still reach the button to remove its
   * listener after that field is nulled.
   */
  public View carryOutBtnView;

  @UiThread
  public SetUpChangePasswordActivity_ViewBinding(SetUpChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpChangePasswordActivity_ViewBinding(final SetUpChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is absent or the view has
    // another type, so layout and fields must stay in step.
    target._enterOldPassword = Utils.findRequiredViewAsType(source, R.id._enter_old_password, "field '_enterOldPassword'", TextView.class);
    target.enterOldPassword = Utils.findRequiredViewAsType(source, R.id.enter_old_password, "field 'enterOldPassword'", EditText.class);
    target.enterNewPassword = Utils.findRequiredViewAsType(source, R.id.enter_new_password, "field 'enterNewPassword'", EditText.class);
    target.enterNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.enter_new_password_again, "field 'enterNewPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.carry_out_btn, "field 'carryOutBtn' and method 'onViewClicked'");
    target.carryOutBtn = Utils.castView(view, R.id.carry_out_btn, "field 'carryOutBtn'", TextView.class);
    carryOutBtnView = view;
    // DebouncingOnClickListener wraps the click, so rapid repeat taps are filtered before reaching
    // onViewClicked.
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
    SetUpChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the check above.
    this.target = null;

    target._enterOldPassword = null;
    target.enterOldPassword = null;
    target.enterNewPassword = null;
    target.enterNewPasswordAgain = null;
    target.carryOutBtn = null;

    carryOutBtnView.setOnClickListener(null);
    carryOutBtnView = null;
  }
}
