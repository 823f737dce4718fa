/*
 * Binds ReleaseFreeFragmentCopy's views with ButterKnife: the constructor looks up each required
 * id in the inflated layout, stores the views in the fragment's public fields and wires the avatar
 * click to onViewClicked. unbind reverses this once, nulling the fields and detaching the
 * listener.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReleaseFreeFragmentCopy_ViewBinding implements Unbinder {
  public ReleaseFreeFragmentCopy target;

  /**
   * Kept so unbind can remove the click listener from the avatar view after the fragment's own
   * field has been nulled.
   */
  public View view7f09006e;

  @UiThread
  public ReleaseFreeFragmentCopy_ViewBinding(final ReleaseFreeFragmentCopy target, View source) {
    this.target = target;

    target.waitingLl = Utils.findRequiredViewAsType(source, R.id.waiting_ll, "field 'waitingLl'", LinearLayout.class);
    View view;
    // The description string only feeds the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.announcer_avatar, "field 'announcerAvatar' and method 'onViewClicked'");
    target.announcerAvatar = Utils.castView(view, R.id.announcer_avatar, "field 'announcerAvatar'", ImageView.class);
    view7f09006e = view;
    // DebouncingOnClickListener drops a rapid repeat click, so one tap starts only one
    // PersonalCenterActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.successLl = Utils.findRequiredViewAsType(source, R.id.success_ll, "field 'successLl'", LinearLayout.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFreeFragmentCopy target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitingLl = null;
    target.announcerAvatar = null;
    target.successLl = null;
    target.bottomButton = null;

    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}
