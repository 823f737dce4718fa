// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager): keeps every message
// sent in this process in memory, per pair of users, and tells the message listeners about each
// one on the sending thread.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, List<EMMessage>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * The messages are in memory already.
     */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        synchronized (conversations) {
            conversations.computeIfAbsent(key(message.getFrom(), message.getTo()), k -> new ArrayList<>())
                    .add(message);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    /**
     * The conversation of the current user with the given user (empty when they have not written).
     */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            List<EMMessage> messages = conversations.get(key(EMClient.getInstance().getCurrentUser(), username));
            return new EMConversation(messages == null ? new ArrayList<>() : new ArrayList<>(messages));
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private static String key(String a, String b) {
        return String.valueOf(a).compareTo(String.valueOf(b)) < 0 ? a + "\n" + b : b + "\n" + a;
    }
}
