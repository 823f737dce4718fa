/*
 * Connects WishDetailsActivityCopy's view fields to the views in its layout and routes avatar taps
 * to onViewClicked. The one-argument constructor searches the window's decor view, while the
 * two-argument one takes any root, looks each id up, checks its type and stores it in the matching
 * field. unbind reverses this: it clears every field, detaches the avatar listener and refuses a
 * second call.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.View.OvalImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WishDetailsActivityCopy_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeat call.
   */
  public WishDetailsActivityCopy target;

  /**
   * Kept only so unbind can remove the click listener from the avatar view.
   */
  public View view7f09033a;

  @UiThread
  public WishDetailsActivityCopy_ViewBinding(WishDetailsActivityCopy target) {
    // The decor view is the window's root, so every id in the activity layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishDetailsActivityCopy_ViewBinding(final WishDetailsActivityCopy target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not under source, so a layout without user_avatar
    // fails here rather than later in setData.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", OvalImageView.class);
    view7f09033a = view;
    // The debouncing listener drops taps that follow the first one before it has been handled, so
    // a double tap opens one profile screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.wishReleaseTime = Utils.findRequiredViewAsType(source, R.id.wish_release_time, "field 'wishReleaseTime'", TextView.class);
    target.wishContent = Utils.findRequiredViewAsType(source, R.id.wish_content, "field 'wishContent'", TextView.class);
    target.aimsPlaceTv = Utils.findRequiredViewAsType(source, R.id.aims_place_tv, "field 'aimsPlaceTv'", TextView.class);
    target.receivePlaceTv = Utils.findRequiredViewAsType(source, R.id.receive_place_tv, "field 'receivePlaceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.aimsPlaceLl = Utils.findRequiredViewAsType(source, R.id.aims_place_ll, "field 'aimsPlaceLl'", LinearLayout.class);
    target.receivePlaceLl = Utils.findRequiredViewAsType(source, R.id.receive_place_ll, "field 'receivePlaceLl'", LinearLayout.class);
    target.wishBottomFl = Utils.findRequiredViewAsType(source, R.id.wish_bottom_fl, "field 'wishBottomFl'", FrameLayout.class);
    target.wishDetailsBody = Utils.findRequiredViewAsType(source, R.id.wish_details_body, "field 'wishDetailsBody'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishDetailsActivityCopy target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.wishReleaseTime = null;
    target.wishContent = null;
    target.aimsPlaceTv = null;
    target.receivePlaceTv = null;
    target.timeTv = null;
    target.distanceTv = null;
    target.aimsPlaceLl = null;
    target.receivePlaceLl = null;
    target.wishBottomFl = null;
    target.wishDetailsBody = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
  }
}
