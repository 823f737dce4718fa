/*
 * Binds WishItem rows in two layouts, registered for type values 1 and 2, with one convert method
 * that switches on the item's view type. Both branches style a ringed avatar by gender, fill name,
 * release date, content and distance, show or hide a time row, and register the suggestions button
 * as a child click; only type 1 also shows a money amount. Avatars load through Glide, with a
 * bundled default image when the address is empty.
 */
package com.quavitix.yinqu.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishItem;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.View.OvalImageView;

import java.util.List;

import com.bumptech.glide.Glide;

public class WishHomeAdapter extends BaseMultiItemQuickAdapter<WishItem,BaseViewHolder> {
    public  WishHomeAdapter(@Nullable List<WishItem> data) {
        super(data);
        addItemType(1, R.layout.item_wish_details);
        addItemType(2, R.layout.item_advisory_details);
    }

    @Override
    public void convert(BaseViewHolder helper, WishItem item) {
        // The suggestions button is looked up before the switch, so both layouts must contain that
        // id; it is made visible on every bind.
        ImageView wish_suggestions_btn = helper.getView(R.id.suggestions_btn);
        wish_suggestions_btn.setVisibility(View.VISIBLE);
        switch (helper.getItemViewType()) {
            case 1:
                OvalImageView wish_item_user_avatar = helper.getView(R.id.user_avatar_iv);
                wish_item_user_avatar.setStrokeWidth(DisplayUtils.dp2px(mContext,2.8f));
                // A gender of 1 gives the man ring color; any other value, including 0, gives the
                // woman color.
                wish_item_user_avatar.setStrokeColor(item.getBean().getGender()==1?mContext.getResources().getColor(R.color.man_avatar_color):mContext.getResources().getColor(R.color.woman_avatar_color));
                wish_item_user_avatar.setRingSpacing(DisplayUtils.dp2px(mContext,1.5f));

                // The money value is turned into a string, passed through DisplayUtils.replace,
                // and given a trailing space before it is shown.
                String moneyStr = DisplayUtils.replace(String.valueOf(item.getBean().getMoney()))+" ";
                // With a distance of 3.5 the label reads " 3.5 km".
                String distanceStr = " " + item.getBean().getDistance() + " km";
                helper.setText(R.id.user_name_tv,item.getBean().getNickname())
                        .setText(R.id.wish_release_time,item.getBean().getDateStr())
                        .setText(R.id.wish_price_tv,moneyStr)
                        .setText(R.id.wish_content_tv,item.getBean().getContent())
                        .setText(R.id.wish_distance_tv,distanceStr)
                        .addOnClickListener(R.id.suggestions_btn);
                // Both visibility branches are set explicitly because a recycled row keeps the
                // visibility from its last bind; a null date hides the whole time row.
                if (item.getBean().getDate()==null){
                    helper.getView(R.id.item_time_ll).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.item_time_ll).setVisibility(View.VISIBLE);
                    // The date is shown with a leading space, in the same way as the distance
                    // label.
                    String wish_time_tv = " "+item.getBean().getDate();
                    helper.setText(R.id.wish_time_tv,wish_time_tv);
                }

                if (item.getBean().getHeadimg().isEmpty()){
                    Glide.with(mContext).load(R.mipmap.user_default_avatar).into(wish_item_user_avatar);
                }else {
                    Glide.with(mContext).load(item.getBean().getHeadimg()).into(wish_item_user_avatar);
                }

                break;

            // Type 2 repeats the avatar, text and time steps of type 1 but never sets a price
            // text.
            case 2:
                OvalImageView advisory_item_user_avatar = helper.getView(R.id.user_avatar_iv);
                advisory_item_user_avatar.setStrokeWidth(DisplayUtils.dp2px(mContext,2.8f));
                advisory_item_user_avatar.setStrokeColor(item.getBean().getGender()==1?mContext.getResources().getColor(R.color.man_avatar_color):mContext.getResources().getColor(R.color.woman_avatar_color));
                advisory_item_user_avatar.setRingSpacing(DisplayUtils.dp2px(mContext,1.5f));
                String distance_ts = " " + item.getBean().getDistance() + " km";
                helper.setText(R.id.user_name_tv,item.getBean().getNickname())
                        .setText(R.id.wish_release_time,item.getBean().getDateStr())
                        .setText(R.id.wish_content_tv,item.getBean().getContent())
                        .setText(R.id.wish_distance_tv,distance_ts)
                        .addOnClickListener(R.id.suggestions_btn);
                if (item.getBean().getDate()==null){
                    helper.getView(R.id.item_time_ll).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.item_time_ll).setVisibility(View.VISIBLE);
                    String wish_time_tv = " "+item.getBean().getDate();
                    helper.setText(R.id.wish_time_tv,wish_time_tv);
                }

                if (item.getBean().getHeadimg().isEmpty()){
                    Glide.with(mContext).load(R.mipmap.user_default_avatar).into(advisory_item_user_avatar);
                }else {
                    Glide.with(mContext).load(item.getBean().getHeadimg()).into(advisory_item_user_avatar);
                }
                break;
        }
    }
}
