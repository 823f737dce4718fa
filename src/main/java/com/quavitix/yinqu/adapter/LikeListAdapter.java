/*
 * Lists users in the shared follow-list row, showing nickname and Glide-loaded avatar with the
 * follow button hidden.
 */
package com.quavitix.yinqu.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.LikeListBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class LikeListAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {

    public LikeListAdapter(@Nullable List<LikeListBean> data) {
        super(R.layout.item_follow_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {

        ImageView imageView = helper.getView(R.id.user_avatar);
        // The follow button's click is still registered with the base adapter, but the button is
        // set to GONE below, so it cannot be tapped in this list.
        helper
                .setText(R.id.user_name, item.getNickname())
                .addOnClickListener(R.id.follow_btn);

        Glide.with(mContext).load(item.getHeadimg()).into(imageView);

        helper.getView(R.id.follow_btn).setVisibility(View.GONE);
    }
}
