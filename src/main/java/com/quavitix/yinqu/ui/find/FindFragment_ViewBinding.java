/*
 * Connects FindFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's public fields, and attaches debouncing click listeners that forward
 * to onViewClicked for upload_body, shoot_btn and open_position_btn. unbind clears those fields
 * and listeners and may run only once.
 */
package com.quavitix.yinqu.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindFragment_ViewBinding implements Unbinder {
  public FindFragment target;

  /**
   * Hold the upload_body, shoot_btn and open_position_btn views, in that order, so that unbind can
   * detach their listeners.
   */
  public View view7f09034a;
  public View view7f0902a9;
  public View view7f090212;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImg'", ImageView.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
    View view;
    // upload_body is both a field and a click target, so one lookup serves both. Required lookups
    // throw when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.upload_body, "field 'uploadBody' and method 'onViewClicked'");
    target.uploadBody = Utils.castView(view, R.id.upload_body, "field 'uploadBody'", ConstraintLayout.class);
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadText = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'uploadText'", TextView.class);
    target.clickRetryTv = Utils.findRequiredViewAsType(source, R.id.click_retry_tv, "field 'clickRetryTv'", TextView.class);
    target.positioningFailedLl = Utils.findRequiredViewAsType(source, R.id.positioning_failed_ll, "field 'positioningFailedLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shoot_btn, "method 'onViewClicked'");
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_position_btn, "method 'onViewClicked'");
    view7f090212 = view;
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
    FindFragment target = this.target;
    // target is cleared before the views, so a second unbind call hits the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImg = null;
    target.uploadProgressBar = null;
    target.uploadBody = null;
    target.uploadText = null;
    target.clickRetryTv = null;
    target.positioningFailedLl = null;

    // Removing the listeners breaks the link from each view back to the fragment through target.
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
  }
}
