/*
 * Connects AcceptFreeFragmentCopy's view fields to the inflated layout and routes clicks from the
 * bottom button and news button to the fragment's onViewClicked. The constructor looks up each
 * required view by id, casts it to the field's type and keeps the clickable views in fields.
 * unbind later uses those fields to detach the listeners. A binding can be unbound once; a second
 * unbind throws.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AcceptFreeFragmentCopy_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and the null check there is what rejects a repeated unbind.
   */
  public AcceptFreeFragmentCopy target;

  /**
   * Kept only so unbind can remove the listener that the constructor put on this view.
   */
  public View bottomButtonClickView;
  public View newsBtnClickView;

  @UiThread
  public AcceptFreeFragmentCopy_ViewBinding(final AcceptFreeFragmentCopy target, View source) {
    this.target = target;

    View view;
    target.wishBottomPrompt = Utils.findRequiredViewAsType(source, R.id.wish_bottom_prompt, "field 'wishBottomPrompt'", TextView.class);
    // The description string goes into the error raised when the layout lacks this id, naming both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'onViewClicked'");
    target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", TextView.class);
    bottomButtonClickView = view;
    // The debouncing listener drops further clicks until its reset has run on the main thread.
    // This stops a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.acceptPromptTv = Utils.findRequiredViewAsType(source, R.id.accept_prompt_tv, "field 'acceptPromptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_btn, "field 'newsBtn' and method 'onViewClicked'");
    target.newsBtn = Utils.castView(view, R.id.news_btn, "field 'newsBtn'", ImageView.class);
    newsBtnClickView = view;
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
    AcceptFreeFragmentCopy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a nested or repeated call hits the guard
    // above.
    this.target = null;

    target.wishBottomPrompt = null;
    target.bottomButton = null;
    target.acceptPromptTv = null;
    target.newsBtn = null;

    // Listeners are detached so the views no longer hold the fragment through the anonymous
    // listeners.
    bottomButtonClickView.setOnClickListener(null);
    bottomButtonClickView = null;
    newsBtnClickView.setOnClickListener(null);
    newsBtnClickView = null;
  }
}
