package com.quavitix.yinqu.ui.huanxin;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.EMLog;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.cache.UserCacheManager;

/**
 * Sets up the chat client for the app: the chat screens take nicknames and avatars from the user
 * cache, and a user still logged in from an earlier start gets the chat session back, as after the
 * login screens.
 */
public class DemoHelper {

    private static DemoHelper instance;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EaseUI.getInstance().setUserProfileProvider(username -> {
            UserCacheManager.UserCacheInfo info = UserCacheManager.get(username);
            if (info == null) {
                return null;
            }
            EaseUser user = new EaseUser(username);
            user.setNickname(info.getNickname());
            user.setAvatar(info.getHeadimg());
            return user;
        });
        UserBean user = UserBean.getInstance();
        if (!user.loginOk || user.username.isEmpty()) {
            return;
        }
        EMClient.getInstance().login(user.username, "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {
                EMLog.e("DemoHelper", "chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
