/*
 * Keeps the signed-in user's profile, login token, two status flags, wish preferences and
 * notify_time in one shared object. setUserLogin copies fields in from a Gson JsonObject, and
 * saveToLocal writes them to SharedPreferences through the helper. readLocal loads them back, and
 * clear resets them in memory. The constructor, clear and readLocal repeat the same defaults, so a
 * changed default has to be changed in all three. Fields are public and unsynchronized, so callers
 * read and change the one instance directly.
 */
package com.quavitix.yinqu.bean;

import android.content.Context;
import android.text.TextUtils;

import com.quavitix.yinqu.utils.Util.SharedPreferencesHelper;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class UserBean {
    /**
     * getInstance returns this shared instance, but the constructor is still public, so separate
     * instances can also be created.
     */
    public static final UserBean instance = new UserBean();
    public static UserBean getInstance() {
        return instance;
    }

    /**
     * After setUserLogin this reflects whether the current token is non-empty; after readLocal it
     * is whatever was stored.
     */
    public boolean loginOk;
    public int userId;
    public String username;
    public String nickname;
    public String headimg;
    public String province;
    public String city;
    public String area;
    public int gender;
    public int age;
    public int myFocus;
    public int myFans;
    public String content;
    public int setPwd;
    public int perfect;
    public String token;
    public boolean APP_status;

    public boolean agree_status;

    public int wish_gender;
    public int wish_maxDistance;
    public int wish_maxDistance_index;
    public int wish_maxAge;
    public int wish_maxAge_index;
    public long notify_time;

    public UserBean() {
        loginOk = false;

        this.userId = 0;
        this.username = "";
        this.nickname = "";
        this.headimg = "";
        this.province = "";
        this.city = "";
        this.area = "";
        this.gender = 0;
        this.age = 0;
        this.myFocus = 0;
        this.myFans = 0;
        this.content = "";
        this.setPwd = 0;
        this.perfect = 0;
        this.token = "";
        APP_status = true;

        agree_status = false;

        wish_gender = 0;
        wish_maxDistance = 0;
        wish_maxDistance_index = 7;
        wish_maxAge = 100;
        wish_maxAge_index = 5;
        notify_time=0L;
    }

    //读取字段值，为null或出错时返回原值
    private <T> T setData(JsonObject object, String key, Object dflt) {
        // T is inferred from the field being assigned, so the unchecked cast only holds because
        // every call in setUserLogin passes that same field as dflt.
        try {
            // A type other than String, Integer, Long or Boolean skips all branches, so the
            // fallback is returned.
            if (object.get(key) instanceof JsonNull) return (T) dflt;
            if (dflt instanceof String) {
                dflt = object.get(key).getAsString();
            } else if (dflt instanceof Integer) {
                // Example: for "age" with dflt 0 and JSON {"age":"25"}, getAsInt parses the string
                // and yields 25; with {"age":"abc"} the parse throws and the old 0 is kept.
                dflt = object.get(key).getAsInt();
            } else if (dflt instanceof Long) {
                dflt = object.get(key).getAsLong();
            } else if (dflt instanceof Boolean) {
                dflt = object.get(key).getAsBoolean();
            }
        } catch (Exception e) {
        }
        // dflt holds the parsed value only if the matching branch finished without throwing.
        return (T) dflt;
    }

    //清空
    public void clear() {
        // Resets the same fields to the constructor's defaults but leaves APP_status and
        // agree_status as they are. Only memory changes; the stored copy stays until saveToLocal
        // runs.
        loginOk = false;

        this.userId = 0;
        this.username = "";
        this.nickname = "";
        this.headimg = "";
        this.province = "";
        this.city = "";
        this.area = "";
        this.gender = 0;
        this.age = 0;
        this.myFocus = 0;
        this.myFans = 0;
        this.content = "";
        this.setPwd = 0;
        this.perfect = 0;
        this.token = "";

        wish_gender = 0;
        wish_maxDistance = 0;
        wish_maxDistance_index=7;
        wish_maxAge = 100;
        wish_maxAge_index=5;
        notify_time=0L;
    }

    //从缓存里获取用户数据
    public void readLocal(Context context) {
        // Each result is cast to the field's boxed type, which throws ClassCastException if the
        // value comes back as another type. notify_time passes 0L, so its default is a Long, not
        // an Integer.
        loginOk = (Boolean) SharedPreferencesHelper.get(context, "loginOk", false);

        userId = (Integer) SharedPreferencesHelper.get(context, "userId", 0);
        username = (String) SharedPreferencesHelper.get(context, "username", "");
        nickname = (String) SharedPreferencesHelper.get(context, "nickname", "");
        headimg = (String) SharedPreferencesHelper.get(context, "headimg", "");
        province = (String) SharedPreferencesHelper.get(context, "province", "");
        city = (String) SharedPreferencesHelper.get(context, "city", "");
        area = (String) SharedPreferencesHelper.get(context, "area", "");
        gender = (Integer) SharedPreferencesHelper.get(context, "gender", 0);
        age = (Integer) SharedPreferencesHelper.get(context, "age", 0);
        myFocus = (Integer) SharedPreferencesHelper.get(context, "myFocus", 0);
        myFans = (Integer) SharedPreferencesHelper.get(context, "myFans", 0);
        content = (String) SharedPreferencesHelper.get(context, "content", "");
        setPwd = (Integer) SharedPreferencesHelper.get(context, "setPwd", 0);
        perfect = (Integer) SharedPreferencesHelper.get(context, "perfect", 0);
        token = (String) SharedPreferencesHelper.get(context, "token", "");

        // The defaults passed here match the constructor's: true for APP_status and false for
        // agree_status.
        APP_status = (Boolean) SharedPreferencesHelper.get(context, "APP_status", true);
        agree_status = (Boolean) SharedPreferencesHelper.get(context, "agree_status", false);

        wish_gender = (Integer) SharedPreferencesHelper.get(context, "wish_gender", 0);
        wish_maxDistance = (Integer) SharedPreferencesHelper.get(context, "wish_maxDistance", 0);
        wish_maxDistance_index = (Integer) SharedPreferencesHelper.get(context, "wish_maxDistance_index", 7);
        wish_maxAge = (Integer) SharedPreferencesHelper.get(context, "wish_maxAge", 100);
        wish_maxAge_index = (Integer) SharedPreferencesHelper.get(context, "wish_maxAge_index", 5);
        notify_time = (Long) SharedPreferencesHelper.get(context, "notify_time", 0L);
    }

    //写入缓存
    public void saveToLocal(Context context) {
        // Each key must match the one readLocal uses, or readLocal will not find the value written
        // here.
        SharedPreferencesHelper.put(context, "loginOk", loginOk);

        SharedPreferencesHelper.put(context, "userId", userId);
        SharedPreferencesHelper.put(context, "username", username);
        SharedPreferencesHelper.put(context, "nickname", nickname);
        SharedPreferencesHelper.put(context, "headimg", headimg);
        SharedPreferencesHelper.put(context, "province", province);
        SharedPreferencesHelper.put(context, "city", city);
        SharedPreferencesHelper.put(context, "area", area);
        SharedPreferencesHelper.put(context, "gender", gender);
        SharedPreferencesHelper.put(context, "age", age);
        SharedPreferencesHelper.put(context, "myFocus", myFocus);
        SharedPreferencesHelper.put(context, "myFans", myFans);
        SharedPreferencesHelper.put(context, "content", content);
        SharedPreferencesHelper.put(context, "setPwd", setPwd);
        SharedPreferencesHelper.put(context, "perfect", perfect);
        SharedPreferencesHelper.put(context, "token", token);

        SharedPreferencesHelper.put(context, "wish_gender", wish_gender);
        SharedPreferencesHelper.put(context, "wish_maxDistance", wish_maxDistance);
        SharedPreferencesHelper.put(context, "wish_maxDistance_index", wish_maxDistance_index);
        SharedPreferencesHelper.put(context, "wish_maxAge", wish_maxAge);
        SharedPreferencesHelper.put(context, "wish_maxAge_index", wish_maxAge_index);
        SharedPreferencesHelper.put(context, "notify_time", notify_time);
    }

    //登录
    public void setUserLogin(JsonObject object) {
        // Each field passes its own current value as the fallback, so a key that is absent, null
        // or unparsable leaves that field unchanged rather than resetting it.
        userId = setData(object, "userId", userId);
        username = setData(object, "username", username);
        nickname = setData(object, "nickname", nickname);
        headimg = setData(object, "headimg", headimg);
        province = setData(object, "province", province);
        city = setData(object, "city", city);
        area = setData(object, "area", area);
        gender = setData(object, "gender", gender);
        age = setData(object, "age", age);
        myFocus = setData(object, "myFocus", myFocus);
        myFans = setData(object, "myFans", myFans);
        content = setData(object, "content", content);
        setPwd = setData(object, "setPwd", setPwd);
        perfect = setData(object, "perfect", perfect);
        token = setData(object, "token", token);
        // This runs after token is updated. A response without a token keeps the old one, so
        // loginOk stays as before, while an empty token string makes loginOk false.
        loginOk = !TextUtils.isEmpty(token);

        // The wish preferences and notify_time follow the same rule. notify_time passes a long, so
        // the Long branch parses it.
        wish_gender = setData(object, "wish_gender", wish_gender);
        wish_maxDistance = setData(object, "wish_maxDistance", wish_maxDistance);
        wish_maxDistance_index = setData(object, "wish_maxDistance_index", wish_maxDistance_index);
        wish_maxAge = setData(object, "wish_maxAge", wish_maxAge);
        wish_maxAge_index = setData(object, "wish_maxAge_index", wish_maxAge_index);
        notify_time = setData(object, "notify_time", notify_time);
    }
}
