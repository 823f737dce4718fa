package com.quavitix.yinqu.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavitix.yinqu.application.BaseApplication;

/**
 * Chat users known to the app, keyed by their chat name (the phone number): yinqu id, nickname and
 * avatar, kept in the app's storage for a day.
 */
public class UserCacheManager {

    private static final long EXPIRY_MILLIS = 24 * 60 * 60 * 1000L;

    public static class UserCacheInfo {
        private int yinquId;
        private String nickname;
        private String headimg;
        private long savedAt;

        public int getYinquId() {
            return yinquId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    public static void save(String username, int yinquId, String nickname, String headimg) {
        UserCacheInfo info = new UserCacheInfo();
        info.yinquId = yinquId;
        info.nickname = nickname;
        info.headimg = headimg;
        info.savedAt = System.currentTimeMillis();
        preferences().edit().putString(username, new Gson().toJson(info)).apply();
    }

    /**
     * The saved entry, or null when none is saved.
     */
    public static UserCacheInfo get(String username) {
        String json = preferences().getString(username, null);
        return json == null ? null : new Gson().fromJson(json, UserCacheInfo.class);
    }

    public static boolean notExistedOrExpired(String username) {
        UserCacheInfo info = get(username);
        return info == null || System.currentTimeMillis() - info.savedAt > EXPIRY_MILLIS;
    }
}
