/*
 * Connects MineFragment's annotated view fields and click handlers to a root view, and later
 * clears them. The constructor looks up each required view by id, casts the ones that back fields,
 * and routes clicks on nine views to the fragment's onViewClicked through
 * DebouncingOnClickListener. The avatar and the top title are both fields and click targets. Each
 * clickable view is kept in its own field so unbind can remove its listener. unbind works once: a
 * second call throws because target is already null.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and a null value means the bindings are
     * cleared.
     */
    public MineFragment target;

    /**
     * Each of these fields holds one clickable view so unbind can detach its listener.
     */
    public View view7f090352;
    public View view7f0901e1;
    public View view7f0902a7;
    public View view7f0901ee;
    public View view7f09014f;
    public View view7f0901e2;
    public View view7f0901da;
    public View view7f0901d9;
    public View view7f0901db;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        View view;
        // The avatar is found once, then both cast into the fragment field and kept for its
        // listener.
        view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
        target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
        view7f090352 = view;
        // Clicks go through DebouncingOnClickListener, not straight to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These views are fields only, with no click handler.
        target.userInformation = Utils.findRequiredViewAsType(source, R.id.user_information, "field 'userInformation'", TextView.class);
        target.myAttentionNum = Utils.findRequiredViewAsType(source, R.id.my_attention_num, "field 'myAttentionNum'", TextView.class);
        target.followedMeNum = Utils.findRequiredViewAsType(source, R.id.followed_me_num, "field 'followedMeNum'", TextView.class);
        target.mineNsv = Utils.findRequiredViewAsType(source, R.id.mine_nsv, "field 'mineNsv'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.mine_top_title, "field 'mineTopTitle' and method 'onViewClicked'");
        target.mineTopTitle = Utils.castView(view, R.id.mine_top_title, "field 'mineTopTitle'", ConstraintLayout.class);
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining seven ids have click handlers only, so their views are not stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.set_up_btn, "method 'onViewClicked'");
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_attention_btn, "method 'onViewClicked'");
        view7f0901ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.followed_me_btn, "method 'onViewClicked'");
        view7f09014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_wish_list_btn, "method 'onViewClicked'");
        view7f0901e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_help_wish_list_btn, "method 'onViewClicked'");
        view7f0901da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fulfill_btn, "method 'onViewClicked'");
        view7f0901d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_label_btn, "method 'onViewClicked'");
        view7f0901db = view;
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
        // Reads target into a local before nulling the field, so the fragment's views can still be
        // cleared.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to views from the old layout.
        target.userName = null;
        target.userAvatar = null;
        target.userInformation = null;
        target.myAttentionNum = null;
        target.followedMeNum = null;
        target.mineNsv = null;
        target.mineTopTitle = null;

        // Each listener is removed before its view reference is dropped, so these views no longer
        // call back into the fragment.
        view7f090352.setOnClickListener(null);
        view7f090352 = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f0901ee.setOnClickListener(null);
        view7f0901ee = null;
        view7f09014f.setOnClickListener(null);
        view7f09014f = null;
        view7f0901e2.setOnClickListener(null);
        view7f0901e2 = null;
        view7f0901da.setOnClickListener(null);
        view7f0901da = null;
        view7f0901d9.setOnClickListener(null);
        view7f0901d9 = null;
        view7f0901db.setOnClickListener(null);
        view7f0901db = null;
    }
}
