/*
 * Wraps a ChatBean as a list entry whose type is fixed when the entry is built: CHAT_SEND for the
 * user's own messages and CHAT_RECEIVE otherwise.
 */
package com.quavitix.yinqu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatItem implements MultiItemEntity {

    // 自己
    public static final int CHAT_SEND = 0;
    // 对方
    public static final int CHAT_RECEIVE = 1;

    public ChatBean chatBean;
    public int itemType;

    public ChatItem(ChatBean chatBean) {
        this.chatBean = chatBean;
        if (chatBean.isMyself()) {
            itemType = CHAT_SEND;
        } else {
            itemType = CHAT_RECEIVE;
        }
    }

    public ChatBean getChatBean() {
        return chatBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Replaces the bean but keeps the current itemType, so setItemType must be called as well if
     * the sender side changes.
     */
    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
