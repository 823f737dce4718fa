// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMClient): an in-process chat server.
// The first login of a username registers it with that password; later logins must give the same
// password. Callbacks come on a background thread, as from the SDK.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    /**
     * Registered usernames and their passwords, for the life of the process.
     */
    private final Map<String, String> users = new HashMap<>();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        new Thread(() -> {
            if (username == null || username.isEmpty()) {
                callback.onError(101, "username is empty");
                return;
            }
            synchronized (users) {
                String known = users.putIfAbsent(username, password);
                if (known != null && !known.equals(password)) {
                    callback.onError(202, "invalid username or password");
                    return;
                }
                currentUser = username;
            }
            callback.onSuccess();
        }, "EMClient-login").start();
    }

    /**
     * The username of the last successful login, or null.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
