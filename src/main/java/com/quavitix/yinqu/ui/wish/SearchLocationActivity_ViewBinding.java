/*
 * Wires SearchLocationActivity to its layout. The views are looked up under the given root, or
 * under the window's decor view by default. The constructor assigns searchLocationEt and
 * emptySearchBtn on the activity. Clicks on the empty and cancel buttons go to onViewClicked
 * through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  public SearchLocationActivity target;

  /**
   * View references are kept only so unbind can remove their click listeners.
   */
  public View view7f09010f;

  public View view7f0900a6;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    target.searchLocationEt = Utils.findRequiredViewAsType(source, R.id.search_location_et, "field 'searchLocationEt'", AutoCompleteTextView.class);
    // findRequiredView throws if the id is missing from the layout, so a layout without this
    // button fails at bind time.
    view = Utils.findRequiredView(source, R.id.empty_search_btn, "field 'emptySearchBtn' and method 'onViewClicked'");
    target.emptySearchBtn = Utils.castView(view, R.id.empty_search_btn, "field 'emptySearchBtn'", ImageView.class);
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view7f0900a6 = view;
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
    SearchLocationActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLocationEt = null;
    target.emptySearchBtn = null;

    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
  }
}
