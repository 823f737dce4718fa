/*
 * Binds ReleasePayFragmentCopy's views with ButterKnife. The constructor finds each required id in
 * the inflated layout, casts it into the matching public field, and routes clicks on the avatar,
 * bottom button and both message buttons to onViewClicked(View), which tells them apart by id. The
 * four clickable views are also kept in this object so unbind can detach their listeners after the
 * fragment's fields are cleared.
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

public class ReleasePayFragmentCopy_ViewBinding implements Unbinder {
  public ReleasePayFragmentCopy target;

  /**
   * One field per clickable view; unbind needs them because news_btn_2 has no field in the
   * fragment.
   */
  public View view7f09006e;

  public View view7f09008d;

  public View view7f0901f4;

  public View view7f0901f5;

  @UiThread
  public ReleasePayFragmentCopy_ViewBinding(final ReleasePayFragmentCopy target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, before any listener is attached.
    target.wishPrice = Utils.findRequiredViewAsType(source, R.id.wish_price, "field 'wishPrice'", TextView.class);
    target.waitingLl = Utils.findRequiredViewAsType(source, R.id.waiting_ll, "field 'waitingLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.announcer_avatar, "field 'announcerAvatar' and method 'onViewClicked'");
    target.announcerAvatar = Utils.castView(view, R.id.announcer_avatar, "field 'announcerAvatar'", ImageView.class);
    view7f09006e = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap cannot open two
    // activities or send two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.announcerName = Utils.findRequiredViewAsType(source, R.id.announcer_name, "field 'announcerName'", TextView.class);
    target.successLl = Utils.findRequiredViewAsType(source, R.id.success_ll, "field 'successLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'onViewClicked'");
    target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", TextView.class);
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked switch on its id; the bottom button's action then depends
        // on btnStatus.
        target.onViewClicked(p0);
      }
    });
    target.wishBottomPrompt = Utils.findRequiredViewAsType(source, R.id.wish_bottom_prompt, "field 'wishBottomPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_btn_1, "field 'newsBtn_1' and method 'onViewClicked'");
    target.newsBtn_1 = Utils.castView(view, R.id.news_btn_1, "field 'newsBtn_1'", ImageView.class);
    view7f0901f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acceptPromptTv = Utils.findRequiredViewAsType(source, R.id.accept_prompt_tv, "field 'acceptPromptTv'", TextView.class);
    // Only a listener is bound for news_btn_2, so the fragment has no field for it and it acts
    // exactly like news_btn_1.
    view = Utils.findRequiredView(source, R.id.news_btn_2, "method 'onViewClicked'");
    view7f0901f5 = view;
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
    ReleasePayFragmentCopy target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishPrice = null;
    target.waitingLl = null;
    target.announcerAvatar = null;
    target.announcerName = null;
    target.successLl = null;
    target.bottomButton = null;
    target.wishBottomPrompt = null;
    target.newsBtn_1 = null;
    target.acceptPromptTv = null;

    // Clearing each listener releases the anonymous listener, which holds the fragment as its
    // target.
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
  }
}
