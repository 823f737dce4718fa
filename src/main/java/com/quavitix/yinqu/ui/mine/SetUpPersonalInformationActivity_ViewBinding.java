/*
 * Binds SetUpPersonalInformationActivity's profile views and sends debounced clicks on the edit
 * button and on the avatar to the same onViewClicked(View), which tells them apart by id. unbind
 * reverses this: it clears each bound field, detaches both click listeners and refuses a second
 * call.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetUpPersonalInformationActivity_ViewBinding implements Unbinder {
    public SetUpPersonalInformationActivity target;

    /**
     * Kept so that unbind can remove the edit button's listener; view7f090352 does the same for
     * the avatar.
     */
    public View view7f0902ff;
    public View view7f090352;

    @UiThread
    public SetUpPersonalInformationActivity_ViewBinding(SetUpPersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetUpPersonalInformationActivity_ViewBinding(final SetUpPersonalInformationActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once as a plain View, so the same reference serves both the typed field and
        // the click listener. castView throws if the view with this id is not a TextView.
        view = Utils.findRequiredView(source, R.id.title_end_btn, "field 'titleEndBtn' and method 'onViewClicked'");
        target.titleEndBtn = Utils.castView(view, R.id.title_end_btn, "field 'titleEndBtn'", TextView.class);
        view7f0902ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
        target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
        view7f090352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are only written to, so they are bound by type without listeners.
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", ImageView.class);
        target.userAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'userAge'", TextView.class);
        target.userArea = Utils.findRequiredViewAsType(source, R.id.user_area, "field 'userArea'", TextView.class);
        target.userSignature = Utils.findRequiredViewAsType(source, R.id.user_signature, "field 'userSignature'", TextView.class);
        target.userGenderBg = Utils.findRequiredViewAsType(source, R.id.user_gender_bg, "field 'userGenderBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetUpPersonalInformationActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleEndBtn = null;
        target.userAvatar = null;
        target.userName = null;
        target.userGender = null;
        target.userAge = null;
        target.userArea = null;
        target.userSignature = null;
        target.userGenderBg = null;

        // Each listener captured the activity, so it is removed before its view reference is
        // dropped; otherwise a later click could still reach the old activity.
        view7f0902ff.setOnClickListener(null);
        view7f0902ff = null;
        view7f090352.setOnClickListener(null);
        view7f090352 = null;
    }
}
