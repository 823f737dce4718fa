/*
 * Connects WishFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields and attaches click listeners that forward to onViewClicked; unbind
 * reverses all of it. The four clickable views are also kept in this object's own fields, because
 * three of them have no field in the fragment and unbind needs each one to remove its listener.
 * Construction must follow inflation of the layout, and unbind may run only once.
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binding for WishFragment: fills its @BindView fields from fragment_wish and sends clicks on the
 * return-to-top, filter, open-positioning and publish buttons to onViewClicked.
 */
public class WishFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is null once unbind has run, which is how a second unbind is
     * detected.
     */
    public WishFragment target;

    public View returnTopBtnView;
    public View positionFilterBtnView;
    public View openPositionBtnView;
    public View addSquareBtnView;

    /**
     * Each findRequired call throws if source has no view with that id or the view is of another
     * class. A layout that drops one of these ids therefore fails here rather than later with a
     * null field.
     */
    @UiThread
    public WishFragment_ViewBinding(final WishFragment target, View source) {
        this.target = target;

        View view;
        target.homeScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'homeScroll'", NestedScrollView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.smartRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_2, "field 'smartRefreshLayout2'", SmartRefreshLayout.class);
        target.wishLabelRv = Utils.findRequiredViewAsType(source, R.id.wish_label_rv, "field 'wishLabelRv'", RecyclerView.class);
        target.wishHomeRv = Utils.findRequiredViewAsType(source, R.id.wish_home_rv, "field 'wishHomeRv'", RecyclerView.class);
        target.positioningFailedLl = Utils.findRequiredViewAsType(source, R.id.positioning_failed_ll, "field 'positioningFailedLl'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        // The description string only appears in the error raised when the view is missing. This
        // view gets both a fragment field and a click handler.
        view = Utils.findRequiredView(source, R.id.return_top_btn, "field 'returnTopBtn' and method 'onViewClicked'");
        target.returnTopBtn = Utils.castView(view, R.id.return_top_btn, "field 'returnTopBtn'", ImageView.class);
        returnTopBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled
        // it, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvBody = Utils.findRequiredViewAsType(source, R.id.rv_body, "field 'rvBody'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.position_filter_btn, "method 'onViewClicked'");
        positionFilterBtnView = view;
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
        view = Utils.findRequiredView(source, R.id.add_square_btn, "method 'onViewClicked'");
        addSquareBtnView = view;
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
        WishFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        // The fragment's view fields are nulled so it keeps no references to views of a destroyed
        // layout.
        target.homeScroll = null;
        target.smartRefreshLayout = null;
        target.smartRefreshLayout2 = null;
        target.wishLabelRv = null;
        target.wishHomeRv = null;
        target.positioningFailedLl = null;
        target.banner = null;
        target.locationTv = null;
        target.returnTopBtn = null;
        target.rvBody = null;

        // Removing the listeners drops the views' path back to the fragment through the click
        // handlers.
        returnTopBtnView.setOnClickListener(null);
        returnTopBtnView = null;
        positionFilterBtnView.setOnClickListener(null);
        positionFilterBtnView = null;
        openPositionBtnView.setOnClickListener(null);
        openPositionBtnView = null;
        addSquareBtnView.setOnClickListener(null);
        addSquareBtnView = null;
    }
}
