// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMMessageListener): told of each message
// sent in this process.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
