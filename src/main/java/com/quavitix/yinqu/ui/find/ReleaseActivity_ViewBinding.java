/*
 * Links ReleaseActivity's fields to views in its layout and sends clicks on the release button to
 * onViewClicked through a debouncing listener. The constructor must run before those fields are
 * read, and unbind clears them again.
 */
package com.quavitix.yinqu.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReleaseActivity_ViewBinding implements Unbinder {
  public ReleaseActivity target;

  public View view7f090268;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.recordYourBeauty = Utils.findRequiredViewAsType(source, R.id.record_your_beauty, "field 'recordYourBeauty'", EditText.class);
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.release_btn, "field 'releaseBtn' and method 'onViewClicked'");
    target.releaseBtn = Utils.castView(view, R.id.release_btn, "field 'releaseBtn'", TextView.class);
    // Kept so unbind can remove the click listener.
    view7f090268 = view;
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
    ReleaseActivity target = this.target;
    // unbind works only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordYourBeauty = null;
    target.wordCount = null;
    target.releaseBtn = null;

    view7f090268.setOnClickListener(null);
    view7f090268 = null;
  }
}
