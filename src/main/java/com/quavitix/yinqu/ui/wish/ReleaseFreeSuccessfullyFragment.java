/*
 * The host passes the chosen applicant through setWishChildBean, which repaints at once if the
 * view is up. initData loads the avatar, name and prompt from it. The avatar opens the helper's
 * page by getToUserid, and the chat button opens ChatActivity with getUsername.
 */
package com.quavitix.yinqu.ui.wish;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishChildBean;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.ui.news.ChatActivity;

/**
 * 免费许愿已选中：the publisher's panel with the chosen helper, to open their page or chat.
 */
public class ReleaseFreeSuccessfullyFragment extends BaseFragment {
    public ImageView announcerAvatar;
    public TextView announcerName;
    public TextView wishBottomPrompt;
    public WishChildBean wishChildBean;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_release_successfully;
    }

    @Override
    public void initView(View view) {
        announcerAvatar = view.findViewById(R.id.announcer_avatar);
        announcerName = view.findViewById(R.id.announcer_name);
        wishBottomPrompt = view.findViewById(R.id.wish_bottom_prompt);
        announcerAvatar.setOnClickListener(v -> startActivity(new Intent(getActivity(), PersonalCenterActivity.class)
                .putExtra("userId", wishChildBean.getToUserid())));
        view.findViewById(R.id.news_btn_2).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChatActivity.class)
                .putExtra("userId", wishChildBean.getUsername())));
    }

    @Override
    public void initData() {
        // An empty headimg loads the bundled default avatar instead of loading an empty address.
        if (wishChildBean.getHeadimg().isEmpty()) {
            Glide.with(this).load(R.mipmap.user_default_avatar).into(announcerAvatar);
        } else {
            Glide.with(this).load(wishChildBean.getHeadimg()).into(announcerAvatar);
        }
        announcerName.setText(wishChildBean.getNickname());
        // A nonzero overtime marks the card as finished; 0 means the helper is still working on
        // it.
        wishBottomPrompt.setText(wishChildBean.getOvertime() != 0 ? "卡片已完成" : "ta正在帮你完成卡片");
    }

    /**
     * The chosen entry of towishList; a reload of the host shows it again once the view exists.
     */
    public void setWishChildBean(WishChildBean wishChildBean) {
        this.wishChildBean = wishChildBean;
        // Otherwise initData runs when the fragment starts, reading the bean set here.
        if (isViewInitiated) {
            initData();
        }
    }
}
