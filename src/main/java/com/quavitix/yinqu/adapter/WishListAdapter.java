/*
 * Binds WishItem rows for a RecyclerView in two layouts, 1 and 2, chosen by the item type that the
 * base adapter reads from each item. Each bind fills the avatar, name, release time, content,
 * distance and an optional expected time from item.getBean(). It then sets the price for layout 1,
 * or the tab label for layout 2 when the adapter's type is 0. When the bean has images, it builds
 * a horizontal strip with its own WishImageAdapter, a count badge that fades as the strip scrolls,
 * and a tap handler that opens a full-screen Transferee viewer bound to that strip. The last
 * viewer is kept in transferee, and destroyTransferee releases it.
 */
package com.quavitix.yinqu.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishItem;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.View.OvalImageView;

import java.util.List;

import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.glideimageloader.GlideImageLoader;
import com.bumptech.glide.Glide;

public class WishListAdapter extends BaseMultiItemQuickAdapter<WishItem, BaseViewHolder> {

    /**
     * Last viewer opened by an image tap; null until the first tap, and replaced by a new viewer
     * on every later tap.
     */
    public Transferee transferee;
    /**
     * Mode set by the constructor: 1 gives each row side margins, plus a top margin after the
     * first row; 0 shows the tab label on layout-2 rows; any other value adds no margins and hides
     * that label.
     */
    public int type = 0;

    public WishListAdapter(List<WishItem> data, int type) {
        super(data);

        // Both layouts must contain every view id that convert sets outside the type switches
        // (avatar, name, time, content, distance, image block), because those views are looked up
        // for either type.
        addItemType(1, R.layout.item_wish_details);
        addItemType(2, R.layout.item_advisory_details);

        this.type = type;
    }

    /**
     * Releases the viewer from the most recent image tap; does nothing if no image was ever
     * tapped.
     */
    public void destroyTransferee() {
        if (transferee != null) {
            transferee.destroy();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void convert(final BaseViewHolder helper, final WishItem item) {
        switch (type) {
            case 0:

                break;
            case 1:
                // New params are built on each bind so that a recycled row takes the margin for
                // its current position: at position 3 it gets 15dp on the left, right and top, and
                // at position 0 only left and right.
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DisplayUtils.dp2px(mContext, 15);
                lp.rightMargin = DisplayUtils.dp2px(mContext, 15);
                if (helper.getAdapterPosition() != 0)
                    lp.topMargin = DisplayUtils.dp2px(mContext, 15);
                helper.itemView.setLayoutParams(lp);
                break;
        }

        OvalImageView userAvatar = helper.getView(R.id.user_avatar_iv);
        userAvatar.setStrokeWidth(DisplayUtils.dp2px(mContext, 2.5f));
        // Ring color by gender: 1 uses the man color, and any other value, including 0, uses the
        // woman color.
        userAvatar.setStrokeColor(item.getBean().getGender() == 1 ? mContext.getResources().getColor(R.color.man_avatar_color) : mContext.getResources().getColor(R.color.woman_avatar_color));
        userAvatar.setRingSpacing(DisplayUtils.dp2px(mContext, 1.5f));
        // A null or empty headimg loads the bundled default avatar, so a recycled view does not
        // keep the previous user's picture.
        if (item.getBean().getHeadimg() != null && !item.getBean().getHeadimg().isEmpty()) {
            Glide.with(mContext).load(item.getBean().getHeadimg()).into(userAvatar);
        } else {
            Glide.with(mContext).load(R.mipmap.user_default_avatar).into(userAvatar);
        }

        // The distance value is shown with a leading space and a trailing " km".
        String distance = " " + item.getBean().getDistance() + " km";
        // Taps on the suggestions button go to the child-click listener that the owner of this
        // adapter registers.
        helper.setText(R.id.user_name_tv, item.getBean().getNickname())
                .setText(R.id.wish_release_time, item.getBean().getDateStr())
                .setText(R.id.wish_content_tv, item.getBean().getContent())
                .setText(R.id.wish_distance_tv, distance)
                .addOnClickListener(R.id.suggestions_btn);

        /** 期望时间 */
        if (item.getBean().getDate() == null) {
            // Without an expected date the whole time row is hidden, and the other branch makes it
            // visible again because the row may be recycled from a hidden one.
            helper.getView(R.id.item_time_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_time_ll).setVisibility(View.VISIBLE);
            helper.setText(R.id.wish_time_tv, " " + item.getBean().getDate());
        }

        // This switch keys on the row's layout, while the earlier one keys on the adapter's mode.
        switch (helper.getItemViewType()) {
            case 2:
                if (type == 0) {
                    helper.getView(R.id.wish_tab_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.wish_tab_tv, item.getBean().getTabsName());
                } else
                    helper.getView(R.id.wish_tab_tv).setVisibility(View.GONE);
                break;
            case 1:
                // The money value is turned into text and passed through DisplayUtils.replace,
                // then a trailing space is added.
                helper.setText(R.id.wish_price_tv, DisplayUtils.replace(String.valueOf(item.getBean().getMoney())) + " ");
                break;
        }


        // A null image list hides the image block in the same way as an empty list.
        if (item.getBean().getImages() != null) {
            helper.getView(R.id.wish_image_cl).setVisibility(item.getBean().getImages().size() > 0 ? View.VISIBLE : View.GONE);

            if (item.getBean().getImages().size() > 0) {
                final RecyclerView recyclerView = helper.getView(R.id.wish_image_rv);
                // A new adapter and layout manager are set on each bind, so the strip never shows
                // images from an earlier item.
                WishImageAdapter pictureAdapter = new WishImageAdapter(item.getBean().getImages());
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(pictureAdapter);

                final TextView imageNum = helper.getView(R.id.wish_image_num);
                // The badge appears only with four or more images and shows their count; for
                // example, 5 images show "5".
                if (item.getBean().getImages().size() > 3) {
                    imageNum.setVisibility(View.VISIBLE);
                    imageNum.setText(String.valueOf(item.getBean().getImages().size()));
                    // The new strip starts unscrolled, so a recycled badge shows in full again.
                    imageNum.setAlpha(1);
                } else {
                    imageNum.setVisibility(View.GONE);
                }

                // With three or fewer images the strip can't scroll, so touches go on to the card
                // so the card still takes taps; a longer strip, perhaps on a recycled row, keeps
                // its own touches.
                if (item.getBean().getImages().size() < 4)
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Passes the event to the row's own touch handling and returns its
                            // result; when that result is true, the strip's own handling of the
                            // event is skipped.
                            return helper.itemView.onTouchEvent(event);
                        }
                    });
                else
                    recyclerView.setOnTouchListener(null);

                // A recycled row's strip still holds the listener of its earlier bind.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    /**
                     * This strip's own scroll total, from 0 at the bind.
                     */
                    float mDistance = 0;

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        mDistance += dx;

                        if (mDistance > 0) {
                            // The badge fades linearly over the first 160 pixels scrolled right:
                            // at 40 px the alpha is 1 - 40/160 = 0.75, and at 160 px it reaches 0.
                            // Scrolling back to 0 or further left restores full opacity.
                            float alpha = 1 - mDistance / 160;
                            imageNum.setAlpha(alpha);
                        } else {
                            imageNum.setAlpha(1);
                        }
                    }
                });

                pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Each tap creates a new viewer over all of this item's images, opens it
                        // at the tapped position, and overwrites the field.
                        transferee = Transferee.getDefault(mContext);
                        // bindRecyclerView ties the viewer to the wish_image_iv view of each item
                        // in this strip, so the strip's item layout must keep that id.
                        transferee.apply(
                                TransferConfig.build()
                                        .setSourceUrlList(item.getBean().getImages())
                                        .setMissPlaceHolder(R.mipmap.user_default_avatar)
                                        .setErrorPlaceHolder(R.mipmap.user_default_avatar)
                                        .setProgressIndicator(new ProgressPieIndicator())
                                        .setImageLoader(GlideImageLoader.with(mContext.getApplicationContext()))
                                        .setBackgroundColor(Color.parseColor("#000000"))
                                        .setDuration(300L)
                                        .setOffscreenPageLimit(2)
                                        .setNowThumbnailIndex(position)
                                        .enableJustLoadHitPage(true)
                                        .enableDragClose(true)
                                        .enableDragHide(false)
                                        .enableHideThumb(false)
                                        .enableScrollingWithPageChange(false)
                                        .setOnLongClickListener(new Transferee.OnTransfereeLongClickListener() {
                                            @Override
                                            public void onLongClick(ImageView imageView, String imageUri, int position) {
                                                // A long press in the viewer opens a save dialog for
                                                // the pressed image's URI.
                                                DialogUtils.saveImageDialog(mContext, imageUri);
                                            }
                                        })
                                        .bindRecyclerView(recyclerView, R.id.wish_image_iv)
                        ).show();
                    }
                });
            }
        } else {
            helper.getView(R.id.wish_image_cl).setVisibility(View.GONE);
        }
    }
}
