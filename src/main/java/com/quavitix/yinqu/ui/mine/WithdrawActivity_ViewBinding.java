/*
 * Wires WithdrawActivity's views from its layout. The constructor looks up the two input fields,
 * the amount label and the submit button, and stores them in the activity's public fields. It also
 * routes taps on the button to onViewClicked. unbind clears those fields and the button's
 * listener, and can run only once per binding.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithdrawActivity_ViewBinding implements Unbinder {
    public WithdrawActivity target;

    /**
     * Holds the submit button so unbind can still detach its listener after the activity's field
     * is nulled.
     */
    public View view7f090072;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Searches the whole window, using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if an id is absent or the view has the wrong type, so the
        // layout must contain all four views.
        target.enterWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.enter_withdrawal_amount, "field 'enterWithdrawalAmount'", EditText.class);
        target.enterAlipayAccount = Utils.findRequiredViewAsType(source, R.id.enter_Alipay_account, "field 'enterAlipayAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.apply_for_withdrawal_btn, "field 'applyForWithdrawalBtn' and method 'onViewClicked'");
        target.applyForWithdrawalBtn = Utils.castView(view, R.id.apply_for_withdrawal_btn, "field 'applyForWithdrawalBtn'", TextView.class);
        view7f090072 = view;
        // DebouncingOnClickListener drops a click that comes right after another one, which keeps
        // a double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.withdrawalAmountTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_amount_tv, "field 'withdrawalAmountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.enterWithdrawalAmount = null;
        target.enterAlipayAccount = null;
        target.applyForWithdrawalBtn = null;
        target.withdrawalAmountTv = null;

        view7f090072.setOnClickListener(null);
        view7f090072 = null;
    }
}
