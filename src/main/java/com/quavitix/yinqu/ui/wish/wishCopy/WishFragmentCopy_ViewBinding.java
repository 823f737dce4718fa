/*
 * Binds WishFragmentCopy's seven view fields to views under a given root and sends clicks on four
 * buttons to the fragment's onViewClicked, passing the clicked view so one method can tell the
 * buttons apart. Each view is looked up by id and checked against its declared type, and the four
 * button views are kept only so unbind can detach their listeners. unbind clears the seven fields,
 * removes all four listeners and throws if called again.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.stx.xhb.androidx.XBanner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WishFragmentCopy_ViewBinding implements Unbinder {
  public WishFragmentCopy target;

  public View view7f090230;

  public View view7f09005c;

  public View view7f090205;

  public View view7f0902fd;

  /**
   * There is no decor-view shortcut here; source must contain every id listed, since each lookup
   * is required and throws when one is missing.
   */
  @UiThread
  public WishFragmentCopy_ViewBinding(final WishFragmentCopy target, View source) {
    this.target = target;

    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.homeLl = Utils.findRequiredViewAsType(source, R.id.home_ll, "field 'homeLl'", ConstraintLayout.class);
    target.homeScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'homeScroll'", NestedScrollView.class);
    target.positioningFailedLl = Utils.findRequiredViewAsType(source, R.id.positioning_failed_ll, "field 'positioningFailedLl'", LinearLayout.class);
    target.notificationsFailedLl = Utils.findRequiredViewAsType(source, R.id.notifications_failed_ll, "field 'notificationsFailedLl'", LinearLayout.class);
    target.rvBody = Utils.findRequiredViewAsType(source, R.id.rvBody, "field 'rvBody'", LinearLayout.class);
    // The banner must be an XBanner; a view of another type under this id fails the type check.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    View view;
    // The buttons have no field in the fragment; only the click is bound, and the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.position_filter_btn, "method 'onViewClicked'");
    view7f090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view, so one handler serves all four buttons.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_square_btn, "method 'onViewClicked'");
    view7f09005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_position_btn, "method 'onViewClicked'");
    view7f090205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_on_notifications_btn, "method 'onViewClicked'");
    view7f0902fd = view;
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
    WishFragmentCopy target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.homeLl = null;
    target.homeScroll = null;
    target.positioningFailedLl = null;
    target.notificationsFailedLl = null;
    target.rvBody = null;
    target.banner = null;

    // Each saved button drops its listener before the reference is cleared, releasing the
    // listener's hold on the fragment.
    view7f090230.setOnClickListener(null);
    view7f090230 = null;
    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
  }
}
