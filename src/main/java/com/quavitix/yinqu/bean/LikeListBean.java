package com.quavitix.yinqu.bean;

/**
 * A user who liked a post (items of /App/Release/getThumbsupList).
 */
public class LikeListBean {

    public int userId;
    public String nickname;
    public String headimg;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
