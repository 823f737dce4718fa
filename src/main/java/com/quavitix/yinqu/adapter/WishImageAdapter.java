/*
 * Lays out a row of wish images where each cell is a third of the screen width minus fixed insets,
 * with 6dp margins between neighbours. Each path is loaded through Glide with center crop and a
 * DisplayUtils rounding transform.
 */
package com.quavitix.yinqu.adapter;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class WishImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Item count captured in the constructor; the last-item margin check uses this value, not the
     * live list size.
     */
    public int size = 0;

    public WishImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_wish_image, data);
        size = data.size();
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        //计算每个图片的宽
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // Takes screen width minus 54, 24 and 28 dp of insets and splits it into three. For
        // example, a 1080 px screen where the three dp2px results total 318 px gives 762 / 3 = 254
        // px per image.
        int textWidth = width - DisplayUtils.dp2px(mContext, 54) - DisplayUtils.dp2px(mContext, 24) - DisplayUtils.dp2px(mContext, 28);
        int imageWidth = textWidth / 3;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first cell lacks a left margin and only the last lacks a right one, so
        // neighbours sit 12dp apart (6 + 6).
        if (helper.getAdapterPosition() != 0) {
            layoutParams.leftMargin = DisplayUtils.dp2px(mContext, 6);
        }
        if (helper.getAdapterPosition() != size - 1) {
            layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 6);
        }
        helper.itemView.setLayoutParams(layoutParams);

        ImageView image = helper.getView(R.id.wish_image_iv);


        // The memory cache is skipped, but DiskCacheStrategy.DATA keeps the fetched source data on
        // disk for reuse.
        RequestBuilder request = Glide.with(mContext).load(item)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        request.apply(RequestOptions.centerCropTransform());
        ((RequestBuilder) request.transform(new Transformation[]{new CenterCrop(), DisplayUtils.roundedDisplay(mContext, 12)}))
                .into(image);

    }
}
