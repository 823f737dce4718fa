package com.quavitix.yinqu.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.MyFocusBean;

import java.util.List;

import unnamed.p6;

public class MyFocusAdapter extends BaseQuickAdapter<MyFocusBean, BaseViewHolder> {


    public MyFocusAdapter(@Nullable List<MyFocusBean> data) {
        super(R.layout.item_follow_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyFocusBean item) {

        ImageView imageView = helper.getView(R.id.user_avatar);

        helper
                .a(R.id.user_name, item.getNickname())
                .a(R.id.follow_btn, "取消关注")
                .a(new int[]{R.id.follow_btn});

        p6.d(mContext).a(item.getHeadimg()).a(imageView);

    }
}
