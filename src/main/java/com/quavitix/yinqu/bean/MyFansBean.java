/*
 * Holds one entry in a list of fans: collectId, userId, cuserId, status, nickname, avatar and an
 * isCollect flag. All fields are public and also have getters and setters.
 */
package com.quavitix.yinqu.bean;

public class MyFansBean {
//    {"id":1,"userId":1,"cuserId":1,"status":1,"nickname":"XXXX","headimg":"IMAGE.JPG","isCollect":1}
    public int collectId;
    public int userId;
    public int cuserId;
    public int status;
    public String nickname;
    public String headimg;
    /**
     * isCollect() reads this flag and setCollect() writes it.
     */
    public boolean isCollect;

    /**
     * Stores each argument as given, without null checks.
     */
    public MyFansBean(int collectId, int userId, int cuserId, int status, String nickname, String headimg, boolean isCollect) {
        this.collectId = collectId;
        this.userId = userId;
        this.cuserId = cuserId;
        this.status = status;
        this.nickname = nickname;
        this.headimg = headimg;
        this.isCollect = isCollect;
    }

    public int getCollectId() {
        return collectId;
    }

    public int getCuserId() {
        return cuserId;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public void setCuserId(int cuserId) {
        this.cuserId = cuserId;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
