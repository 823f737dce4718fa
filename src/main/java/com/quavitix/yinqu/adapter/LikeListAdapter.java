package com.quavitix.yinqu.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.LikeListBean;

import java.util.List;

import unnamed.p6;

public class LikeListAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {

    public LikeListAdapter(@Nullable List<LikeListBean> data) {
        super(R.layout.item_follow_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {

        ImageView imageView = helper.getView(R.id.user_avatar);
        // Registers follow_btn as a child click target even though the button is hidden further
        // down.
        helper
                .a(R.id.user_name, item.getNickname())
                .a(new int[]{R.id.follow_btn});

        p6.d(mContext).a(item.getHeadimg()).a(imageView);

        // The follow button is always hidden in this list.
        helper.getView(R.id.follow_btn).setVisibility(View.GONE);
    }
}
