/*
 * Binds the views of a wish-details screen into WishDetailsActivity's fields with ButterKnife. It
 * also sends taps on the avatar, the success button and the near-location button to the activity's
 * onViewClicked. The constructor looks up every id in the source view and fails at once if one is
 * missing or has the wrong type. unbind then clears the same fields and listeners. The three click
 * views are kept in fields here so that unbind can detach their listeners, which hold the
 * activity.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class WishDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  public WishDetailsActivity target;

  public View userAvatarView;

  public View successBtnView;

  public View nearLocationBtnView;

  @UiThread
  public WishDetailsActivity_ViewBinding(WishDetailsActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishDetailsActivity_ViewBinding(final WishDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", OvalImageView.class);
    userAvatarView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onViewClicked once.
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
    target.wishDetailsBody = Utils.findRequiredViewAsType(source, R.id.wish_details_body, "field 'wishDetailsBody'", LinearLayout.class);
    // Same pattern as the avatar: the view is kept in successBtnView for unbind, and onViewClicked
    // tells the buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.success_btn, "field 'successBtn' and method 'onViewClicked'");
    target.successBtn = Utils.castView(view, R.id.success_btn, "field 'successBtn'", ImageView.class);
    successBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wishImageCl = Utils.findRequiredViewAsType(source, R.id.wish_image_cl, "field 'wishImageCl'", ConstraintLayout.class);
    target.nearLocationTv = Utils.findRequiredViewAsType(source, R.id.near_location_tv, "field 'nearLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.near_location_btn, "field 'nearLocationBtn' and method 'onViewClicked'");
    target.nearLocationBtn = Utils.castView(view, R.id.near_location_btn, "field 'nearLocationBtn'", LinearLayout.class);
    nearLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View, so no type check applies.
    target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WishDetailsActivity target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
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
    target.successBtn = null;
    target.wishImageCl = null;
    target.nearLocationTv = null;
    target.nearLocationBtn = null;
    target.coverView = null;

    // Each anonymous listener holds the activity, so the listeners are removed; clearing only the
    // fields would leave the views still referencing it.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    successBtnView.setOnClickListener(null);
    successBtnView = null;
    nearLocationBtnView.setOnClickListener(null);
    nearLocationBtnView = null;
  }
}
