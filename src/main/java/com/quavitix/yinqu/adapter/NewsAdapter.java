/*
 * Binds each NewsBean to one row layout, filling nickname, date string and content from the bean's
 * child object and loading its avatar with Glide.
 */
package com.quavitix.yinqu.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.NewsBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    public NewsAdapter(@Nullable List<NewsBean> data) {
        super(R.layout.item_news_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean item) {
        ImageView item_news_user_avatar = helper.getView(R.id.news_user_avatar);

        helper.setText(R.id.news_user_name,item.getChild().getNickname())
                .setText(R.id.news_time,item.getChild().getDateStr())
                .setText(R.id.news_news_content,item.getChild().getContent());
        // An empty avatar address loads the bundled default image, so every row starts a load and
        // a recycled row never keeps the previous user's picture.
        if (item.getChild().getHeadimg().isEmpty()){
            Glide.with(mContext).load(R.mipmap.user_default_avatar).into(item_news_user_avatar);
        }else {
            Glide.with(mContext).load(item.getChild().getHeadimg()).into(item_news_user_avatar);
        }
    }
}
