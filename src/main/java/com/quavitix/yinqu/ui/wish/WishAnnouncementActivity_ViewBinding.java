/*
 * Connects WishAnnouncementActivity to its layout. The constructor finds each required view by id
 * under the source view, stores the typed views in the activity's public fields, and routes six
 * buttons to onViewClicked. The View references of those buttons are kept so that unbind can
 * remove their listeners; unbind then clears the activity fields and this target, and a second
 * call fails.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WishAnnouncementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public WishAnnouncementActivity target;

  /**
   * Kept only so that unbind can detach the click listeners from the same views they were set on.
   */
  public View payForHelpBtnView;
  public View seekingToHaveFunBtnView;
  public View payForHelpBtn2View;
  public View seekingToHaveFunBtn2View;
  public View backBtnView;
  public View backBtn2View;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  @UiThread
  public WishAnnouncementActivity_ViewBinding(WishAnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string names the field or method being bound, and it appears in the error
   * Utils raises when an id is missing or a view has the wrong type.
   */
  @UiThread
  public WishAnnouncementActivity_ViewBinding(final WishAnnouncementActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is found once and then cast to TextView, so one lookup serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.pay_for_help_btn, "field 'payForHelpBtn' and method 'onViewClicked'");
    target.payForHelpBtn = Utils.castView(view, R.id.pay_for_help_btn, "field 'payForHelpBtn'", TextView.class);
    payForHelpBtnView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeking_to_have_fun_btn, "field 'seekingToHaveFunBtn' and method 'onViewClicked'");
    target.seekingToHaveFunBtn = Utils.castView(view, R.id.seeking_to_have_fun_btn, "field 'seekingToHaveFunBtn'", TextView.class);
    seekingToHaveFunBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only need field access, so a single find-and-cast call is enough for each.
    target.wishAnnouncementScrollview = Utils.findRequiredViewAsType(source, R.id.wish_announcement_scrollview, "field 'wishAnnouncementScrollview'", NestedScrollView.class);
    target.wishAnnouncementTopTitle = Utils.findRequiredViewAsType(source, R.id.wish_announcement_top_title, "field 'wishAnnouncementTopTitle'", LinearLayout.class);
    target.wishAnnouncementLl = Utils.findRequiredViewAsType(source, R.id.wish_announcement_ll, "field 'wishAnnouncementLl'", LinearLayout.class);
    target.wishAnnouncementWhiteBg = Utils.findRequiredViewAsType(source, R.id.wish_announcement_white_bg, "field 'wishAnnouncementWhiteBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_for_help_btn_2, "field 'payForHelpBtn2' and method 'onViewClicked'");
    target.payForHelpBtn2 = Utils.castView(view, R.id.pay_for_help_btn_2, "field 'payForHelpBtn2'", TextView.class);
    payForHelpBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeking_to_have_fun_btn_2, "field 'seekingToHaveFunBtn2' and method 'onViewClicked'");
    target.seekingToHaveFunBtn2 = Utils.castView(view, R.id.seeking_to_have_fun_btn_2, "field 'seekingToHaveFunBtn2'", TextView.class);
    seekingToHaveFunBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back buttons get no field; they are found only so that the listener can be attached.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn_2, "method 'onViewClicked'");
    backBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared the first time.
   */
  @Override
  @CallSuper
  public void unbind() {
    WishAnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so that it stops holding the bound views.
    target.payForHelpBtn = null;
    target.seekingToHaveFunBtn = null;
    target.wishAnnouncementScrollview = null;
    target.wishAnnouncementTopTitle = null;
    target.wishAnnouncementLl = null;
    target.wishAnnouncementWhiteBg = null;
    target.payForHelpBtn2 = null;
    target.seekingToHaveFunBtn2 = null;

    // Each listener is removed before its reference is dropped, because otherwise the view could
    // still call back into the activity.
    payForHelpBtnView.setOnClickListener(null);
    payForHelpBtnView = null;
    seekingToHaveFunBtnView.setOnClickListener(null);
    seekingToHaveFunBtnView = null;
    payForHelpBtn2View.setOnClickListener(null);
    payForHelpBtn2View = null;
    seekingToHaveFunBtn2View.setOnClickListener(null);
    seekingToHaveFunBtn2View = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    backBtn2View.setOnClickListener(null);
    backBtn2View = null;
  }
}
