package com.quavitix.yinqu.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.NewsBean;

import java.util.List;

import unnamed.ImageLoader;

/**
 * News list with a single layout; all fields come from the item's child bean.
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    public NewsAdapter(@Nullable List<NewsBean> data) {
        super(R.layout.item_news_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean item) {
        ImageView item_news_user_avatar = helper.getView(R.id.news_user_avatar);

        helper.setText(R.id.news_user_name,item.getChild().getNickname())
                .a(R.id.news_time,item.getChild().getDateStr())
                .a(R.id.news_news_content,item.getChild().getContent());
        // getHeadimg must not be null. An empty value shows the default avatar instead of loading
        // a URL.
        if (item.getChild().getHeadimg().isEmpty()){
            ImageLoader.d(mContext).a(R.mipmap.user_default_avatar).a(item_news_user_avatar);
        }else {
            ImageLoader.d(mContext).a(item.getChild().getHeadimg()).a(item_news_user_avatar);
        }
    }
}
