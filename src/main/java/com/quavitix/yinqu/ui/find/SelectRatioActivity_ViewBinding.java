/*
 * Binds SelectRatioActivity's two ratio tiles to its fields. Clicks on them and on the body view
 * go to onViewClicked, which tells them apart by view id. Each listener is debounced, and each
 * clicked view is kept in a field so unbind can detach it.
 */
package com.quavitix.yinqu.ui.find;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectRatioActivity_ViewBinding implements Unbinder {
  public SelectRatioActivity target;

  public View view7f090018;

  public View view7f090017;

  public View view7f090089;

  @UiThread
  public SelectRatioActivity_ViewBinding(SelectRatioActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRatioActivity_ViewBinding(final SelectRatioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id._3_4, "field '_3_4' and method 'onViewClicked'");
    target._3_4 = Utils.castView(view, R.id._3_4, "field '_3_4'", TextView.class);
    view7f090018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._1_1, "field '_1_1' and method 'onViewClicked'");
    target._1_1 = Utils.castView(view, R.id._1_1, "field '_1_1'", TextView.class);
    view7f090017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The body view has no field. It is bound only for its click, which closes the screen.
    view = Utils.findRequiredView(source, R.id.body, "method 'onViewClicked'");
    view7f090089 = view;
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
    SelectRatioActivity target = this.target;
    // Throws if called twice. target is cleared first, then the two fields and the three click
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._3_4 = null;
    target._1_1 = null;

    view7f090018.setOnClickListener(null);
    view7f090018 = null;
    view7f090017.setOnClickListener(null);
    view7f090017 = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
  }
}
