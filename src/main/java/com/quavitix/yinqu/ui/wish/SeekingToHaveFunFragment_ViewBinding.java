/*
 * Connects SeekingToHaveFunFragment to its layout. The constructor looks up the text field and
 * three clickable views by id, writes them into the fragment's fields, and sends each click to
 * onViewClicked through a debouncing listener. unbind reverses all of this and may run only once
 * per binding.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SeekingToHaveFunFragment_ViewBinding implements Unbinder {
  public SeekingToHaveFunFragment target;

  public View chooseDateView;

  public View chooseAddressView;

  public View postAWishBtnView;

  @UiThread
  public SeekingToHaveFunFragment_ViewBinding(SeekingToHaveFunFragment target, View source) {
    this.target = target;

    // The findRequired calls fail when a view is missing or has the wrong type, and the string
    // names the field in that error.
    target.enterContent = Utils.findRequiredViewAsType(source, R.id.enter_content, "field 'enterContent'", EditText.class);
    View view;
    // Each clickable view is kept both in the fragment field and here, so unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.choose_date, "field 'chooseDate' and method 'onViewClicked'");
    target.chooseDate = Utils.findRequiredViewAsType(view, R.id.choose_date, "field 'chooseDate'", TextView.class);
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_address, "field 'chooseAddress' and method 'onViewClicked'");
    target.chooseAddress = Utils.findRequiredViewAsType(view, R.id.choose_address, "field 'chooseAddress'", TextView.class);
    chooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_a_wish_btn, "field 'postAWishBtn' and method 'onViewClicked'");
    target.postAWishBtn = Utils.findRequiredViewAsType(view, R.id.post_a_wish_btn, "field 'postAWishBtn'", TextView.class);
    postAWishBtnView = view;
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
    SeekingToHaveFunFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterContent = null;
    target.chooseDate = null;
    target.chooseAddress = null;
    target.postAWishBtn = null;

    // Clearing the listeners drops the anonymous listeners' references to the fragment.
    chooseDateView.setOnClickListener(null);
    chooseDateView = null;
    chooseAddressView.setOnClickListener(null);
    chooseAddressView = null;
    postAWishBtnView.setOnClickListener(null);
    postAWishBtnView = null;
  }
}
