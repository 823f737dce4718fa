/*
 * Connects WishChildDetailsActivity to its layout. It finds six views by id under the source and
 * stores them in the activity's public fields, and it routes the avatar, agree, two chat and pay
 * buttons to onViewClicked through debouncing listeners. The clicked views are kept so that unbind
 * can detach those listeners after clearing the fields; a second unbind throws.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.View.SWImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WishChildDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to reject a second call.
   */
  public WishChildDetailsActivity target;

  /**
   * Kept only so that unbind can remove the listeners set on these five views.
   */
  public View userAvatarView;
  public View agreeBtnView;
  public View newsBtn1View;
  public View newsBtn2View;
  public View toPayBtnView;

  /**
   * Searches the whole window, starting from its decor view.
   */
  @UiThread
  public WishChildDetailsActivity_ViewBinding(WishChildDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishChildDetailsActivity_ViewBinding(final WishChildDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.topPromptContent = Utils.findRequiredViewAsType(source, R.id.top_prompt_content, "field 'topPromptContent'", TextView.class);
    // The avatar is both a field and a click target, so it is found once, cast to SWImageView and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", SWImageView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.releaseFreeLl = Utils.findRequiredViewAsType(source, R.id.release_free_ll, "field 'releaseFreeLl'", LinearLayout.class);
    target.wishPrice = Utils.findRequiredViewAsType(source, R.id.wish_price, "field 'wishPrice'", TextView.class);
    target.releasePayLl = Utils.findRequiredViewAsType(source, R.id.release_pay_ll, "field 'releasePayLl'", LinearLayout.class);
    // The agree, chat and pay buttons get no field; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.agree_btn, "method 'onViewClicked'");
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_btn_1, "method 'onViewClicked'");
    newsBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_btn_2, "method 'onViewClicked'");
    newsBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pay_btn, "method 'onViewClicked'");
    toPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the fields first, then detaches each listener before dropping its reference, so
   * neither the activity nor any view keeps hold of the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    WishChildDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topPromptContent = null;
    target.userAvatar = null;
    target.userName = null;
    target.releaseFreeLl = null;
    target.wishPrice = null;
    target.releasePayLl = null;

    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
    newsBtn1View.setOnClickListener(null);
    newsBtn1View = null;
    newsBtn2View.setOnClickListener(null);
    newsBtn2View = null;
    toPayBtnView.setOnClickListener(null);
    toPayBtnView = null;
  }
}
