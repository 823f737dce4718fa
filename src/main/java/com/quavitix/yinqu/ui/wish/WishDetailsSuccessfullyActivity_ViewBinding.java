/*
 * Binds WishDetailsSuccessfullyActivity's header views by id and sends taps on the avatar and the
 * near-location button to its onViewClicked, which tells them apart by view id. Unlike the details
 * screen's binding, it has no success button, and it binds wishDetailsBody as a ConstraintLayout.
 * The constructor fails at once if an id is missing or a view has the wrong type. unbind reverses
 * every assignment and listener.
 */
package com.quavitix.yinqu.ui.wish;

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

public class WishDetailsSuccessfullyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  public WishDetailsSuccessfullyActivity target;

  public View userAvatarView;

  public View nearLocationBtnView;

  @UiThread
  public WishDetailsSuccessfullyActivity_ViewBinding(WishDetailsSuccessfullyActivity target) {
    // Uses the window's decor view, so it must run after the activity's content view is set; the
    // activity reads these fields later in setData.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishDetailsSuccessfullyActivity_ViewBinding(final WishDetailsSuccessfullyActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as the field and the click source; userAvatarView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", OvalImageView.class);
    userAvatarView = view;
    // Debounced, so a quick repeat tap does not open PersonalCenterActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    target.distanceLl = Utils.findRequiredViewAsType(source, R.id.distance_ll, "field 'distanceLl'", LinearLayout.class);
    target.wishBottomFl = Utils.findRequiredViewAsType(source, R.id.wish_bottom_fl, "field 'wishBottomFl'", FrameLayout.class);
    // Cast to ConstraintLayout to match the activity's field type; a different layout class under
    // this id would fail the cast.
    target.wishDetailsBody = Utils.findRequiredViewAsType(source, R.id.wish_details_body, "field 'wishDetailsBody'", ConstraintLayout.class);
    target.wishImageCl = Utils.findRequiredViewAsType(source, R.id.wish_image_cl, "field 'wishImageCl'", ConstraintLayout.class);
    target.nearLocationTv = Utils.findRequiredViewAsType(source, R.id.near_location_tv, "field 'nearLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.near_location_btn, "field 'nearLocationBtn' and method 'onViewClicked'");
    target.nearLocationBtn = Utils.castView(view, R.id.near_location_btn, "field 'nearLocationBtn'", LinearLayout.class);
    nearLocationBtnView = view;
    // A tap here reaches onViewClicked, which does nothing until the activity has loaded its data.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain View; the activity fades it out and sets it GONE after loading.
    target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WishDetailsSuccessfullyActivity target = this.target;
    // A second unbind throws instead of clearing twice.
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
    target.timeLl = null;
    target.distanceLl = null;
    target.wishBottomFl = null;
    target.wishDetailsBody = null;
    target.wishImageCl = null;
    target.nearLocationTv = null;
    target.nearLocationBtn = null;
    target.coverView = null;

    // Detaching the listeners drops the views' references to the activity through the listener
    // objects.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    nearLocationBtnView.setOnClickListener(null);
    nearLocationBtnView = null;
  }
}
