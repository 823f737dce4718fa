/*
 * Binds chat messages into a list with two row layouts, one for sent and one for received
 * messages, chosen by each ChatItem's type. The constructor registers both layouts, and convert
 * then fills the matching row with the message text, its date string and an avatar loaded through
 * Glide. When the avatar address is empty, a bundled default image is used instead.
 */
package com.quavitix.yinqu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.ChatItem;

import java.util.List;

import com.bumptech.glide.Glide;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatItem,BaseViewHolder> {
    public ChatAdapter(List<ChatItem> data) {
        super(data);
        // Each addItemType pairs a ChatItem type value with the layout that rows of that type
        // inflate.
        addItemType(ChatItem.CHAT_SEND, R.layout.item_chat_send);
        addItemType(ChatItem.CHAT_RECEIVE, R.layout.item_chat_receive);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatItem item) {
        // The view type comes from the item's type, so each branch only touches view ids that
        // exist in its own layout.
        switch (helper.getItemViewType()) {
            case ChatItem.CHAT_SEND:
                ImageView send_head_img = helper.getView(R.id.user_avatar_send);
                helper.setText(R.id.send_content,item.getChatBean().getContent())
                        .setText(R.id.send_time,item.getChatBean().getDateStr());
                if (item.getChatBean().getHeadimg().isEmpty()){
                    Glide.with(mContext).load(R.mipmap.user_default_avatar).into(send_head_img);
                }else {
                    Glide.with(mContext).load(item.getChatBean().getHeadimg()).into(send_head_img);
                }
                break;

            case ChatItem.CHAT_RECEIVE:
                ImageView receive_head_img = helper.getView(R.id.user_avatar_receive);
                helper.setText(R.id.receive_content,item.getChatBean().getContent())
                        .setText(R.id.receive_time,item.getChatBean().getDateStr())
                        .addOnClickListener(R.id.user_avatar_receive);
                if (item.getChatBean().getHeadimg().isEmpty()){
                    Glide.with(mContext).load(R.mipmap.user_default_avatar).into(receive_head_img);
                }else {
                    Glide.with(mContext).load(item.getChatBean().getHeadimg()).into(receive_head_img);
                }
                break;
        }
    }
}
