/*
 * Binds the fragment's six form views to its fields and routes clicks on the address, date and
 * post views to onViewClicked through debounced listeners. The constructor fills the fields.
 * unbind nulls them and removes the three listeners; a second call throws IllegalStateException
 * because the first call clears target.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayForHelpFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    public PayForHelpFragment target;

    /**
     * Kept only so that unbind can remove the click listeners from these views.
     */
    public View chooseAddressClickView;
    public View chooseDateClickView;
    public View postAWishBtnClickView;

    @UiThread
    public PayForHelpFragment_ViewBinding(final PayForHelpFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // message string names the field in that error.
        target.enterContent = Utils.findRequiredViewAsType(source, R.id.enter_content, "field 'enterContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.choose_address, "field 'chooseAddress' and method 'onViewClicked'");
        target.chooseAddress = Utils.castView(view, R.id.choose_address, "field 'chooseAddress'", TextView.class);
        chooseAddressClickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_date, "field 'chooseDate' and method 'onViewClicked'");
        target.chooseDate = Utils.castView(view, R.id.choose_date, "field 'chooseDate'", TextView.class);
        chooseDateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inputMoney = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'inputMoney'", EditText.class);
        target.inputCellphoneNumber = Utils.findRequiredViewAsType(source, R.id.input_cellphone_number, "field 'inputCellphoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.post_a_wish_btn, "field 'postAWishBtn' and method 'onViewClicked'");
        target.postAWishBtn = Utils.castView(view, R.id.post_a_wish_btn, "field 'postAWishBtn'", TextView.class);
        postAWishBtnClickView = view;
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
        // Copies target into a local before clearing the field, so the fragment's views can still
        // be nulled below.
        PayForHelpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.enterContent = null;
        target.chooseAddress = null;
        target.chooseDate = null;
        target.inputMoney = null;
        target.inputCellphoneNumber = null;
        target.postAWishBtn = null;

        // Listeners are removed before the references are dropped, so these views no longer hold
        // the fragment.
        chooseAddressClickView.setOnClickListener(null);
        chooseAddressClickView = null;
        chooseDateClickView.setOnClickListener(null);
        chooseDateClickView = null;
        postAWishBtnClickView.setOnClickListener(null);
        postAWishBtnClickView = null;
    }
}
