/*
 * Shows a user's posts as rounded, center-cropped images with a thumbs-up count badge. The public
 * isShow flag is read on each bind and decides whether the badge may appear at all. Changing it
 * through setShow affects rows only when they are bound again.
 */
package com.quavitix.yinqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class MineMovingAdapter extends BaseQuickAdapter<FindListBean, BaseViewHolder> {

    /**
     * Defaults to true, so badges are allowed until a caller turns them off.
     */
    public boolean isShow = true;

    public MineMovingAdapter(@Nullable List<FindListBean> data) {
        super(R.layout.item_mine_moving, data);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public void convert(BaseViewHolder helper, FindListBean item) {

        ImageView imageView = helper.getView(R.id.moving_image);
        TextView subscript = helper.getView(R.id.subscript);
        int star = item.getThumbsup();

        // Skipping the memory cache and using DiskCacheStrategy.NONE makes Glide fetch the image
        // again on every bind.
        RequestBuilder request = Glide.with(mContext).load(item.getImage())
                .skipMemoryCache(true)
                .placeholder(R.mipmap.loading_failed_picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        request.apply(RequestOptions.centerCropTransform());
        ((RequestBuilder) request.transform(new Transformation[]{new CenterCrop(), DisplayUtils.roundedDisplay(mContext, 8)}))
                .into(imageView);

        if (isShow){

            // With isShow on, a count of 0 hides the badge and 1 to 99 writes the number, so 42
            // shows "42". Anything above 99 only makes the badge visible without writing a number
            // here.
            if (star == 0){
                subscript.setVisibility(View.GONE);
            }else if (star <= 99){
                subscript.setVisibility(View.VISIBLE);
                subscript.setText(String.valueOf(star));
            }else {
                subscript.setVisibility(View.VISIBLE);
            }

        }else {
            subscript.setVisibility(View.GONE);
        }

    }
}
