/*
 * Binds AcceptFreeFragment's views by resource id from a source view and routes clicks on three of
 * them to onViewClicked. unbind reverses all of it. The three view fields keep the clicked views
 * so unbind can remove their listeners, and target is cleared so the bindings can only be undone
 * once.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavitix.yinqu.R;

public class AcceptFreeFragment_ViewBinding implements Unbinder {
    public AcceptFreeFragment target;

    public View view7f09008d;
    public View view7f090202;
    public View view7f090201;

    @UiThread
    public AcceptFreeFragment_ViewBinding(final AcceptFreeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the quoted field if the id is
        // missing from source or the view has another type.
        target.wishBottomPrompt = Utils.findRequiredViewAsType(source, R.id.wish_bottom_prompt, "field 'wishBottomPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'onViewClicked'");
        target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", ImageView.class);
        view7f09008d = view;
        // DebouncingOnClickListener drops a click that comes right after an accepted one, so a
        // quick double tap does not open two dialogs or popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.acceptPromptTv = Utils.findRequiredViewAsType(source, R.id.accept_prompt_tv, "field 'acceptPromptTv'", TextView.class);
        target.waitingLl = Utils.findRequiredViewAsType(source, R.id.waiting_ll, "field 'waitingLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.news_btn_2, "field 'newsBtn2' and method 'onViewClicked'");
        target.newsBtn2 = Utils.castView(view, R.id.news_btn_2, "field 'newsBtn2'", ImageView.class);
        view7f090202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This button gets a click listener but no fragment field.
        view = Utils.findRequiredView(source, R.id.news_btn_1, "method 'onViewClicked'");
        view7f090201 = view;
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
        AcceptFreeFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is why the fragment's state methods check each view for null before
        // using it.
        target.wishBottomPrompt = null;
        target.bottomButton = null;
        target.acceptPromptTv = null;
        target.waitingLl = null;
        target.newsBtn2 = null;

        view7f09008d.setOnClickListener(null);
        view7f09008d = null;
        view7f090202.setOnClickListener(null);
        view7f090202 = null;
        view7f090201.setOnClickListener(null);
        view7f090201 = null;
    }
}
