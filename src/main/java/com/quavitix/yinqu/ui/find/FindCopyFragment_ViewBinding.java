/*
 * Binds FindCopyFragment's views in ButterKnife style: the constructor finds each required view in
 * source, casts it into the fragment's fields, and sends clicks on three views through debouncing
 * listeners to onViewClicked. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may be called only once.
 */
package com.quavitix.yinqu.ui.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.View.SWImageView;

public class FindCopyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public FindCopyFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View uploadBodyView;

  public View shootBtnView;

  public View openPositionBtnView;

  @UiThread
  public FindCopyFragment_ViewBinding(final FindCopyFragment target, View source) {
    this.target = target;

    View view;
    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImg'", SWImageView.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
    // upload_body is both a bound field and a click target, so it is looked up once; the message
    // names both uses if it is missing.
    view = Utils.findRequiredView(source, R.id.upload_body, "field 'uploadBody' and method 'onViewClicked'");
    target.uploadBody = Utils.findRequiredViewAsType(view, R.id.upload_body, "field 'uploadBody'", ConstraintLayout.class);
    uploadBodyView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.uploadText = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'uploadText'", TextView.class);
    target.clickRetryTv = Utils.findRequiredViewAsType(source, R.id.click_retry_tv, "field 'clickRetryTv'", TextView.class);
    target.positioningFailedLl = Utils.findRequiredViewAsType(source, R.id.positioning_failed_ll, "field 'positioningFailedLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shoot_btn, "method 'onViewClicked'");
    shootBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_position_btn, "method 'onViewClicked'");
    openPositionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCopyFragment target = this.target;
    // A second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImg = null;
    target.uploadProgressBar = null;
    target.uploadBody = null;
    target.uploadText = null;
    target.clickRetryTv = null;
    target.positioningFailedLl = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    uploadBodyView.setOnClickListener(null);
    uploadBodyView = null;
    shootBtnView.setOnClickListener(null);
    shootBtnView = null;
    openPositionBtnView.setOnClickListener(null);
    openPositionBtnView = null;
  }
}
