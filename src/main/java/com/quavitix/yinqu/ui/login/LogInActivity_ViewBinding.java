/*
 * Connects LogInActivity's views and clicks using Butter Knife's binding pattern. The constructor
 * finds each view by id in the given root and stores the two text links and agreeBtn in the
 * activity's fields. It also routes clicks on the two links and the register button to
 * onViewClicked through debouncing listeners. Each clickable view is kept in a view7f... field so
 * unbind can clear its listener.
 */
package com.quavitix.yinqu.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogInActivity_ViewBinding implements Unbinder {
    public LogInActivity target;

    public View view7f09001b;
    public View view7f09001a;
    public View view7f0901c7;

    @UiThread
    public LogInActivity_ViewBinding(LogInActivity target) {
        // Uses the activity's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogInActivity_ViewBinding(final LogInActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id._user_agreement, "field 'UserAgreement' and method 'onViewClicked'");
        target.UserAgreement = Utils.castView(view, R.id._user_agreement, "field 'UserAgreement'", TextView.class);
        view7f09001b = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id._privacy_policy, "field 'PrivacyPolicy' and method 'onViewClicked'");
        target.PrivacyPolicy = Utils.castView(view, R.id._privacy_policy, "field 'PrivacyPolicy'", TextView.class);
        view7f09001a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // agreeBtn is bound as a field only and gets no click listener here.
        target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeBtn'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.log_in_register_btn, "method 'onViewClicked'");
        view7f0901c7 = view;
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
        LogInActivity target = this.target;
        // A second call throws, since the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields and listeners means the views no longer call back into the activity
        // after unbinding.
        target.UserAgreement = null;
        target.PrivacyPolicy = null;
        target.agreeBtn = null;

        view7f09001b.setOnClickListener(null);
        view7f09001b = null;
        view7f09001a.setOnClickListener(null);
        view7f09001a = null;
        view7f0901c7.setOnClickListener(null);
        view7f0901c7 = null;
    }
}
