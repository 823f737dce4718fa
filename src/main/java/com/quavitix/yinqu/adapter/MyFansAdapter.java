/*
 * Lists followers in the shared follow-list row, showing nickname and Glide-loaded avatar, with
 * the follow button's text chosen by the bean's isCollect flag.
 */
package com.quavitix.yinqu.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.MyFansBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class MyFansAdapter extends BaseQuickAdapter<MyFansBean, BaseViewHolder> {


    public MyFansAdapter(@Nullable List<MyFansBean> data) {
        super(R.layout.item_follow_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyFansBean item) {

        ImageView imageView = helper.getView(R.id.user_avatar);

        // isCollect true labels the button "取消关注" and false labels it "关注". The tap itself goes to
        // the base adapter's child-click listener.
        helper
                .setText(R.id.user_name, item.getNickname())
                .setText(R.id.follow_btn, item.isCollect() ? "取消关注" : "关注")
                .addOnClickListener(R.id.follow_btn);

        Glide.with(mContext).load(item.getHeadimg()).into(imageView);

    }
}
