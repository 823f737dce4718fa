/*
 * Connects LabelActivity's determine_btn to onViewClicked through a debouncing click listener.
 * When no root is given, it looks the view up in the activity's decor view. unbind drops the
 * listener and both references, and it throws if called a second time because target is then
 * already null.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LabelActivity_ViewBinding implements Unbinder {
  public LabelActivity target;

  public View determineBtn;

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    determineBtn = Utils.findRequiredView(source, R.id.determine_btn, "method 'onViewClicked'");
    determineBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    determineBtn.setOnClickListener(null);
    determineBtn = null;
  }
}
