/*
 * Shows child wishes as avatars with a finish marker, loading the default avatar when the URL is
 * empty.
 */
package com.quavitix.yinqu.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishChildBean;
import com.quavitix.yinqu.utils.View.SWImageView;

import java.util.List;

import com.bumptech.glide.Glide;

public class WishChildAdapter extends BaseQuickAdapter<WishChildBean, BaseViewHolder> {

    public WishChildAdapter(@Nullable List<WishChildBean> data) {
        super(R.layout.item_wish_child, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WishChildBean item) {
        //愿望头像

        SWImageView avatarView = helper.getView(R.id.user_avatar);
        if (item.getHeadimg().isEmpty()) {
            Glide.with(mContext).load(R.mipmap.user_default_avatar).into(avatarView);
        }else {
            Glide.with(mContext).load(item.getHeadimg()).into(avatarView);
        }
        //完成标识
        View finishView = helper.getView(R.id.finish_view);
        // The marker needs both a nonzero overtime and status 3, so status 3 with overtime 0
        // leaves it hidden. The else branch clears it on reused rows.
        if (item.getOvertime()!=0 && item.getStatus()==3 ){
            finishView.setVisibility(View.VISIBLE);
        }else {
            finishView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal the row position, so an item's id changes whenever it moves.
        return position;
    }
}
