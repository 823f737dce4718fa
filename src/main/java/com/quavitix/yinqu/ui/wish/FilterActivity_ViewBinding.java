/*
 * Binds FilterActivity's layout to its fields and click handler. The constructor looks up each
 * view by id in the source view, stores it in the matching field of the target, and gives the
 * three gender buttons and the confirm button debounced click listeners that all call
 * onViewClicked. unbind reverses this by clearing the fields and removing the listeners, and it
 * may run only once.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterActivity_ViewBinding implements Unbinder {
  public FilterActivity target;

  public View allBtnView;
  public View womanBtnView;
  public View manBtnView;
  public View roundDetermineBtnView;
  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    // The required lookups throw if a view id is absent or the view has the wrong type, so a
    // layout change surfaces here.
    target.allIcon = Utils.findRequiredViewAsType(source, R.id.all_icon, "field 'allIcon'", ImageView.class);
    target.allText = Utils.findRequiredViewAsType(source, R.id.all_text, "field 'allText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.all_btn, "field 'allBtn' and method 'onViewClicked'");
    target.allBtn = Utils.castView(view, R.id.all_btn, "field 'allBtn'", LinearLayout.class);
    // Each clickable view is also kept in its own field so that unbind can remove its listener.
    allBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.womanIcon = Utils.findRequiredViewAsType(source, R.id.woman_icon, "field 'womanIcon'", ImageView.class);
    target.womanText = Utils.findRequiredViewAsType(source, R.id.woman_text, "field 'womanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.woman_btn, "field 'womanBtn' and method 'onViewClicked'");
    target.womanBtn = Utils.castView(view, R.id.woman_btn, "field 'womanBtn'", LinearLayout.class);
    womanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.manIcon = Utils.findRequiredViewAsType(source, R.id.man_icon, "field 'manIcon'", ImageView.class);
    target.manText = Utils.findRequiredViewAsType(source, R.id.man_text, "field 'manText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.man_btn, "field 'manBtn' and method 'onViewClicked'");
    target.manBtn = Utils.castView(view, R.id.man_btn, "field 'manBtn'", LinearLayout.class);
    manBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distanceSeekBar = Utils.findRequiredViewAsType(source, R.id.distance_seek_bar, "field 'distanceSeekBar'", SeekBar.class);
    target.ageSeekBar = Utils.findRequiredViewAsType(source, R.id.age_seek_bar, "field 'ageSeekBar'", SeekBar.class);
    // The confirm button gets only a listener and no field on the target, so the activity reaches
    // it only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.round_determine_btn, "method 'onViewClicked'");
    roundDetermineBtnView = view;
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
    FilterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allIcon = null;
    target.allText = null;
    target.allBtn = null;
    target.womanIcon = null;
    target.womanText = null;
    target.womanBtn = null;
    target.manIcon = null;
    target.manText = null;
    target.manBtn = null;
    target.distanceSeekBar = null;
    target.ageSeekBar = null;

    // Removing the listeners keeps the views from holding references back to the target after
    // unbinding.
    allBtnView.setOnClickListener(null);
    allBtnView = null;
    womanBtnView.setOnClickListener(null);
    womanBtnView = null;
    manBtnView.setOnClickListener(null);
    manBtnView = null;
    roundDetermineBtnView.setOnClickListener(null);
    roundDetermineBtnView = null;
  }
}
