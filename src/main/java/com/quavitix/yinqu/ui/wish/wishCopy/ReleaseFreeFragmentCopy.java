/*
 * Shows the requester's side of a free wish card, either a waiting panel or an accepted panel with
 * the other user's avatar, depending on the wish status. The view fields are filled by
 * ReleaseFreeFragmentCopy_ViewBinding, and setWishDetailsBeans must supply the wish before
 * initData reads it. Tapping the avatar opens that user's personal center.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;

import com.bumptech.glide.Glide;

public class ReleaseFreeFragmentCopy extends BaseFragment {
    public LinearLayout waitingLl;
    public ImageView announcerAvatar;
    public LinearLayout successLl;
    public TextView bottomButton;
    /**
     * Wish shown by this fragment, assigned only through setWishDetailsBeans; initData and
     * onViewClicked dereference it without a check.
     */
    public WishDetailsBean wishDetailsBeans;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_release_free_copy;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
        // Only status 1 counts as waiting; every other value, including 2 or 3, falls through to
        // the accepted layout.
        if (wishDetailsBeans.getStatus() == 1) {
            waitingLl.setVisibility(View.VISIBLE);
            successLl.setVisibility(View.GONE);
            bottomButton.setText("等待ta选择您的卡片");
        } else {
            waitingLl.setVisibility(View.GONE);
            successLl.setVisibility(View.VISIBLE);
            // An empty avatar URL loads the bundled default image instead, so the image view is
            // never left with an empty load.
            if (wishDetailsBeans.getToHeadimg().isEmpty()) {
                Glide.with(getActivity())
                        .load(R.mipmap.user_default_avatar)
                        .into(announcerAvatar);
            } else {
                Glide.with(getActivity())
                        .load(wishDetailsBeans.getToHeadimg())
                        .into(announcerAvatar);
            }
            bottomButton.setText("对方已接受");
        }
    }

    public void setWishDetailsBeans(WishDetailsBean wishDetailsBean) {
        this.wishDetailsBeans = wishDetailsBean;
    }

    /**
     * Called with no arguments by the binding's avatar click listener; getToUserid travels as the
     * "userId" extra.
     */
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), PersonalCenterActivity.class)
                .putExtra("userId", wishDetailsBeans.getToUserid()));
    }
}
