/*
 * Binds WishDetailsBean rows with a ringed avatar coloured by gender, the wish title, and a reply
 * area that switches between two layouts. When a reply avatar URL is present, the
 * avatar-and-content block is shown. Otherwise only a prompt text view carries the content.
 */
package com.quavitix.yinqu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.View.OvalImageView;
import com.quavitix.yinqu.utils.View.SWImageView;

import java.util.List;

import com.bumptech.glide.Glide;

public class NewNewsAdapter extends BaseQuickAdapter<WishDetailsBean, BaseViewHolder> {


    public NewNewsAdapter(@Nullable List<WishDetailsBean> data) {
        super(R.layout.item_new_news, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WishDetailsBean item) {
        //愿望头像
        OvalImageView avatarView = helper.getView(R.id.user_avatar_iv);
        avatarView.setStrokeWidth(DisplayUtils.dp2px(mContext, 2.5f));
        // Gender 1 picks the man ring colour; any other value, such as 0 or 2, picks the woman
        // colour.
        avatarView.setStrokeColor(item.getGender() == 1 ? mContext.getResources().getColor(R.color.man_avatar_color) :
                mContext.getResources().getColor(R.color.woman_avatar_color));
        avatarView.setRingSpacing(DisplayUtils.dp2px(mContext, 1.5f));
        // An empty avatar URL loads the bundled default avatar instead of requesting an empty
        // path.
        if (item.getHeadimg().isEmpty()) {
            Glide.with(mContext).load(R.mipmap.user_default_avatar).into(avatarView);
        }else {
            Glide.with(mContext).load(item.getHeadimg()).into(avatarView);
        }
        //愿望标题
        helper.setText(R.id.new_news_title, item.getTitle());
        //回复人头像
        SWImageView toAvatar = helper.getView(R.id.to_user_avatar);
        //有回复人ui布局
        View haveAvaLL = helper.getView(R.id.have_avatar_ll);
        //无回复人提示
        TextView promptContent = helper.getView(R.id.prompt_content_tv);

        //回复人存在
        if (item.getToHeadimg() != null) {
            // A non-null reply avatar, even an empty string, selects the reply layout; only null
            // falls through to the prompt branch.
            haveAvaLL.setVisibility(View.VISIBLE);
            promptContent.setVisibility(View.GONE);
            //帮忙内容
            helper.setText(R.id.have_avatar_content, item.getContent());
            //回复人头像
            if (item.getToHeadimg().isEmpty()) {
                // An empty reply avatar still uses the reply layout, so toHeadimg "" gives the
                // reply block with user_default_avatar.
                Glide.with(mContext).load(R.mipmap.user_default_avatar).into(toAvatar);
            }else {
                Glide.with(mContext).load(item.getToHeadimg()).into(toAvatar);
            }
        }else {

            // Both branches set both views' visibility because recycled rows may carry the other
            // layout. The content goes into whichever text view is visible.
            haveAvaLL.setVisibility(View.GONE);
            promptContent.setVisibility(View.VISIBLE);

            //帮忙内容
            helper.setText(R.id.prompt_content_tv, item.getContent());

        }

    }
}
