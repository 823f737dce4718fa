/*
 * Binds FindListBean images into the item_find cell through Glide, with center crop and a
 * DisplayUtils rounding transform. The constructor keeps the list it is given in the public data
 * field as well as handing it to the base adapter.
 */
package com.quavitix.yinqu.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class FindAdapter extends BaseQuickAdapter<FindListBean, BaseViewHolder> {
    /**
     * Holds the same list reference passed to the constructor; the constructor replaces the
     * initial empty ArrayList with that argument.
     */
    public List<FindListBean> data = new ArrayList<>();

    public FindAdapter(@Nullable List<FindListBean> data) {
        super(R.layout.item_find, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, FindListBean item) {
        // Rows whose image is null start no Glide request.
        if (item.getImage() != null){
            RequestBuilder request = Glide.with(mContext).load(item.getImage());
            request.apply(RequestOptions.centerCropTransform());
            ((RequestBuilder) request
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.loading_failed_picture)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.NORMAL)
                    .transform(DisplayUtils.roundedDisplay(mContext, 10)))
                    .into((ImageView) helper.getView(R.id.find_iv));
        }


    }
}
