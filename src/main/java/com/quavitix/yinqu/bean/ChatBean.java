/*
 * Holds one chat message: its ids, text, sender nickname and avatar, a display time string, and
 * whether the local user sent it. All fields are public and can also be reached through getters
 * and setters. ChatItem reads isMyself when it is built to pick the send or receive layout.
 */
package com.quavitix.yinqu.bean;

public class ChatBean {

    //{"childId":1,"cid":1,"userId":2,"content":"说赛我说","nickname":"索拉卡","dateStr":"四分钟前"}
    public int childId;
    public int cid;
    public int userId;
    public String content;
    public String nickname;
    public String headimg;
    public String dateStr;
    /**
     * Read by ChatItem only in its constructor, so changing this flag later does not change the
     * type of an existing ChatItem.
     */
    public boolean isMyself;

    /**
     * Stores each argument as given, without checks, so null strings stay null.
     */
    public ChatBean(int childId, int cid, int userId, String content, String nickname, String headimg, String dateStr, boolean isMyself) {
        this.childId = childId;
        this.cid = cid;
        this.userId = userId;
        this.content = content;
        this.nickname = nickname;
        this.headimg = headimg;
        this.dateStr = dateStr;
        this.isMyself = isMyself;
    }

    public int getChildId() {
        return childId;
    }

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isMyself() {
        return isMyself;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Writes the isMyself field, which isMyself() reads.
     */
    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
