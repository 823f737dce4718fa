/*
 * Binds the profile editor's eight view fields from a view tree and wires six views to the
 * activity's onViewClicked(View) through ButterKnife's debouncing listener. The one-argument
 * constructor binds against the activity window's decor view. The back arrow and the finish button
 * are both fields and click targets. The avatar, age, gender and area rows are click targets only,
 * so they are looked up without being stored on the activity. The remaining views, such as the
 * avatar image and the text labels, are stored as fields without listeners. Every lookup here is
 * required, so a layout missing any of these ids throws during binding. unbind nulls the
 * activity's fields, removes the six listeners and clears the held views. It works once; a second
 * call throws because the target is already null.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditPersonalInformationActivity_ViewBinding implements Unbinder {
  public EditPersonalInformationActivity target;

  /**
   * The six view fields below hold the clickable views so that unbind can remove their listeners
   * even for views the activity does not keep.
   */
  public View view7f09007e;

  public View view7f0902ff;

  public View view7f09034c;

  public View view7f09005f;

  public View view7f090157;

  public View view7f090074;

  @UiThread
  public EditPersonalInformationActivity_ViewBinding(EditPersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalInformationActivity_ViewBinding(final EditPersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view is fetched once and then used both as the barBack field and as a click source.
    view = Utils.findRequiredView(source, R.id.bar_back, "field 'barBack' and method 'onViewClicked'");
    target.barBack = Utils.castView(view, R.id.bar_back, "field 'barBack'", ImageView.class);
    view7f09007e = view;
    // The debouncing listener drops extra clicks that follow each other too quickly, which limits
    // repeated save or picker actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through because onViewClicked tells the targets apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_end_btn, "field 'titleEndBtn' and method 'onViewClicked'");
    target.titleEndBtn = Utils.castView(view, R.id.title_end_btn, "field 'titleEndBtn'", TextView.class);
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views: they are stored on the activity but get no listener.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.enterYourNickname = Utils.findRequiredViewAsType(source, R.id.enter_your_nickname, "field 'enterYourNickname'", EditText.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.editYourPersonalSignature = Utils.findRequiredViewAsType(source, R.id.edit_your_personal_signature, "field 'editYourPersonalSignature'", EditText.class);
    // Click-only lookup; the activity has no field for this view, so only this binding keeps it.
    view = Utils.findRequiredView(source, R.id.upload_modify_avatar, "method 'onViewClicked'");
    view7f09034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_btn, "method 'onViewClicked'");
    view7f09005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_btn, "method 'onViewClicked'");
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_btn, "method 'onViewClicked'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalInformationActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBack = null;
    target.titleEndBtn = null;
    target.userAvatar = null;
    target.enterYourNickname = null;
    target.ageTv = null;
    target.genderTv = null;
    target.areaTv = null;
    target.editYourPersonalSignature = null;

    // Listeners are removed from the held views because the activity fields no longer point at
    // them.
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f09005f.setOnClickListener(null);
    view7f09005f = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
