/*
 * Binds AcceptPayFragment's views with ButterKnife. The constructor looks up each view by id in
 * the given root and casts it into the fragment's public fields. It also attaches debounced click
 * listeners that all forward to onViewClicked. The five clickable views are kept in fields of this
 * class, so that unbind, which may be called only once, can remove their listeners after nulling
 * the fragment's view fields.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.View.OvalImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AcceptPayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which marks the binding as cleared.
   */
  public AcceptPayFragment target;

  /**
   * These five fields hold the clickable views so unbind can detach their listeners; only the
   * constructor sets them.
   */
  public View view7f09008d;

  public View view7f09006e;

  public View view7f090201;

  public View view7f090202;

  public View view7f090090;

  @UiThread
  public AcceptPayFragment_ViewBinding(final AcceptPayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.acceptPayLl = Utils.findRequiredViewAsType(source, R.id.accept_pay_ll, "field 'acceptPayLl'", LinearLayout.class);
    target.wishPrice = Utils.findRequiredViewAsType(source, R.id.wish_price, "field 'wishPrice'", TextView.class);
    target.wishBottomPrompt = Utils.findRequiredViewAsType(source, R.id.wish_bottom_prompt, "field 'wishBottomPrompt'", TextView.class);
    // Views that are both a field and a click target are found first and then cast, so the same
    // view object is stored and wired.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'onViewClicked'");
    target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", ImageView.class);
    view7f09008d = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap cannot open the same popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.waitingLl = Utils.findRequiredViewAsType(source, R.id.waiting_ll, "field 'waitingLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.announcer_avatar, "field 'announcerAvatar' and method 'onViewClicked'");
    target.announcerAvatar = Utils.castView(view, R.id.announcer_avatar, "field 'announcerAvatar'", OvalImageView.class);
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.announcerName = Utils.findRequiredViewAsType(source, R.id.announcer_name, "field 'announcerName'", TextView.class);
    target.successLl = Utils.findRequiredViewAsType(source, R.id.success_ll, "field 'successLl'", LinearLayout.class);
    // news_btn_1, news_btn_2 and bottom_success_button have no fragment field; they are bound only
    // for clicks.
    view = Utils.findRequiredView(source, R.id.news_btn_1, "method 'onViewClicked'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_btn_2, "method 'onViewClicked'");
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_success_button, "method 'onViewClicked'");
    view7f090090 = view;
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
    AcceptPayFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptPayLl = null;
    target.wishPrice = null;
    target.wishBottomPrompt = null;
    target.bottomButton = null;
    target.waitingLl = null;
    target.announcerAvatar = null;
    target.announcerName = null;
    target.successLl = null;

    // Listeners are removed so the views no longer reach the fragment through the listener objects
    // that captured it.
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
