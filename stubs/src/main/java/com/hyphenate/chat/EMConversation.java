// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMConversation): the messages between
// the current user and one other user, oldest first.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages;

    EMConversation(List<EMMessage> messages) {
        this.messages = messages;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
