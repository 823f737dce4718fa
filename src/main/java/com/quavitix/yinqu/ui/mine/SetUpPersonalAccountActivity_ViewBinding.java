/*
 * Binds SetUpPersonalAccountActivity's three balance TextViews and its withdraw button, sends
 * debounced clicks to onViewClicked, and undoes all of this in unbind.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetUpPersonalAccountActivity_ViewBinding implements Unbinder {
    public SetUpPersonalAccountActivity target;

    public View view7f090393;

    @UiThread
    public SetUpPersonalAccountActivity_ViewBinding(SetUpPersonalAccountActivity target) {
        // Uses the activity's decor view as the root in which the views are searched for.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetUpPersonalAccountActivity_ViewBinding(final SetUpPersonalAccountActivity target, View source) {
        this.target = target;

        View view;
        target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
        target.totalRevenue = Utils.findRequiredViewAsType(source, R.id.total_revenue, "field 'totalRevenue'", TextView.class);
        target.withdrawn = Utils.findRequiredViewAsType(source, R.id.withdrawn, "field 'withdrawn'", TextView.class);
        // The button is kept in view7f090393 so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.withdraw_btn, "method 'onViewClicked'");
        view7f090393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetUpPersonalAccountActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountBalance = null;
        target.totalRevenue = null;
        target.withdrawn = null;

        // The listener captured the activity, so it is removed before the reference is dropped.
        view7f090393.setOnClickListener(null);
        view7f090393 = null;
    }
}
