/*
 * Connects AcceptPayFragmentCopy's nine view fields to the inflated layout and wires four
 * clickable views to the fragment's onViewClicked. The bottom button and avatar are both fields
 * and click targets. The two chat buttons get only listeners, and the announcer name is bound as a
 * field with no listener here. Each clickable view is kept in a field so unbind can remove its
 * listener. unbind nulls the fragment's fields and can run only once per binding.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.View.OvalImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AcceptPayFragmentCopy_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard against unbinding twice.
   */
  public AcceptPayFragmentCopy target;

  /**
   * One field per view given a click listener, used by unbind to detach exactly those listeners.
   */
  public View bottomButtonClickView;
  public View announcerAvatarClickView;
  public View newsBtn1ClickView;
  public View newsBtn2ClickView;

  @UiThread
  public AcceptPayFragmentCopy_ViewBinding(final AcceptPayFragmentCopy target, View source) {
    this.target = target;

    View view;
    target.acceptPayLl = Utils.findRequiredViewAsType(source, R.id.accept_pay_ll, "field 'acceptPayLl'", LinearLayout.class);
    target.wishPrice = Utils.findRequiredViewAsType(source, R.id.wish_price, "field 'wishPrice'", TextView.class);
    target.wishBottomPrompt = Utils.findRequiredViewAsType(source, R.id.wish_bottom_prompt, "field 'wishBottomPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'onViewClicked'");
    target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", TextView.class);
    bottomButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.acceptPromptTv = Utils.findRequiredViewAsType(source, R.id.accept_prompt_tv, "field 'acceptPromptTv'", TextView.class);
    target.waitingLl = Utils.findRequiredViewAsType(source, R.id.waiting_ll, "field 'waitingLl'", LinearLayout.class);
    // The avatar is both a field the fragment loads images into and a click target, which the
    // fragment uses to open the announcer's profile.
    view = Utils.findRequiredView(source, R.id.announcer_avatar, "field 'announcerAvatar' and method 'onViewClicked'");
    target.announcerAvatar = Utils.castView(view, R.id.announcer_avatar, "field 'announcerAvatar'", OvalImageView.class);
    announcerAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The name view gets no listener here; the fragment's initView attaches its own.
    target.announcerName = Utils.findRequiredViewAsType(source, R.id.announcer_name, "field 'announcerName'", TextView.class);
    target.successLl = Utils.findRequiredViewAsType(source, R.id.success_ll, "field 'successLl'", LinearLayout.class);
    // The chat buttons have no fields, so the description names only the click method that needs
    // the id.
    view = Utils.findRequiredView(source, R.id.news_btn_1, "method 'onViewClicked'");
    newsBtn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_btn_2, "method 'onViewClicked'");
    newsBtn2ClickView = view;
    // The second chat button forwards to the same onViewClicked, which handles both ids in one
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptPayFragmentCopy target = this.target;
    // A second unbind on the same binding fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be released even if the fragment object lives
    // on.
    target.acceptPayLl = null;
    target.wishPrice = null;
    target.wishBottomPrompt = null;
    target.bottomButton = null;
    target.acceptPromptTv = null;
    target.waitingLl = null;
    target.announcerAvatar = null;
    target.announcerName = null;
    target.successLl = null;

    // Listeners are removed before the view references are dropped, so none of the four views
    // keeps a path back to the fragment.
    bottomButtonClickView.setOnClickListener(null);
    bottomButtonClickView = null;
    announcerAvatarClickView.setOnClickListener(null);
    announcerAvatarClickView = null;
    newsBtn1ClickView.setOnClickListener(null);
    newsBtn1ClickView = null;
    newsBtn2ClickView.setOnClickListener(null);
    newsBtn2ClickView = null;
  }
}
