/*
 * Binds FindDetailsActivity's fields to views found by id and sends clicks on the avatar,
 * thumbs-up, options and like-list views to its onViewClicked. Each of these four clickable views
 * is also kept in a field of its own, so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.quavitix.yinqu.ui.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.stx.xhb.androidx.XBanner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindDetailsActivity_ViewBinding implements Unbinder {
    public FindDetailsActivity target;

    public View userAvatarView;
    public View followBtnView;
    public View optionsBtnView;
    public View likeListBtnView;

    /**
     * Used with the activity alone: the window's decor view is the root that all views are looked
     * up under.
     */
    @UiThread
    public FindDetailsActivity_ViewBinding(FindDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindDetailsActivity_ViewBinding(final FindDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with the description text, if the id is not in the layout.
        // castView throws if the view is not the expected type.
        view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
        target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
        userAvatarView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // which keeps a fast double tap from sending two thumbs-up or delete requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'userPosition'", TextView.class);
        target.publicationTimeAgo = Utils.findRequiredViewAsType(source, R.id.publication_time_ago, "field 'publicationTimeAgo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onViewClicked'");
        target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", CheckBox.class);
        followBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.publicationContent = Utils.findRequiredViewAsType(source, R.id.publication_content, "field 'publicationContent'", TextView.class);
        target.followedNum = Utils.findRequiredViewAsType(source, R.id.followed_num, "field 'followedNum'", TextView.class);
        target.topPositionLl = Utils.findRequiredViewAsType(source, R.id.top_position_ll, "field 'topPositionLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.options_btn, "field 'optionsBtn' and method 'onViewClicked'");
        target.optionsBtn = Utils.castView(view, R.id.options_btn, "field 'optionsBtn'", ImageView.class);
        optionsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        view = Utils.findRequiredView(source, R.id.like_list_btn, "field 'likeListBtn' and method 'onViewClicked'");
        target.likeListBtn = Utils.castView(view, R.id.like_list_btn, "field 'likeListBtn'", ImageView.class);
        likeListBtnView = view;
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
        // target is nulled first, so a second call fails fast with IllegalStateException instead
        // of touching views that were already released.
        FindDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.userAvatar = null;
        target.userName = null;
        target.userPosition = null;
        target.publicationTimeAgo = null;
        target.followBtn = null;
        target.publicationContent = null;
        target.followedNum = null;
        target.topPositionLl = null;
        target.optionsBtn = null;
        target.banner = null;
        target.likeListBtn = null;

        // The listeners are removed so the views no longer hold anonymous classes that reference
        // the activity.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        followBtnView.setOnClickListener(null);
        followBtnView = null;
        optionsBtnView.setOnClickListener(null);
        optionsBtnView = null;
        likeListBtnView.setOnClickListener(null);
        likeListBtnView = null;
    }
}
