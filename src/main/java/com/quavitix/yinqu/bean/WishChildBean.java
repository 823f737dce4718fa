/*
 * Holds one helper entry of a wish: the wish and helper ids, the helper's phone and profile
 * fields, a left message, status and payment codes, and several timestamps. It implements
 * Serializable, so instances can go through Java serialization, and WishDetailsBean keeps a list
 * of them.
 */
package com.quavitix.yinqu.bean;

import java.io.Serializable;

/**
 * No constructor or defaults are given, so strings start as null and numbers as 0 until set.
 */
public class WishChildBean implements Serializable {
    public int wishId; // 许愿id
    /**
     * status and paying are plain ints; their codes are not defined in this class.
     */
    public int status ; // 许愿状态
    public int paying ; // 支付状态
    /**
     * The times are plain longs whose unit is not fixed here, so compare them only with values
     * from the same source.
     */
    public long paytime ; // 支付时间
    public long payendtime ; // 支付倒计时
    public long taketime ; // 开始帮忙时间
    public long overtime ; // 完成时间
    public int toUserid ; // 帮助人ID
    public String toPhone ; // 帮助人手机
    public int towishId ; // 帮助人许愿ID
    public String headimg ; // 头像
    public String nickname ; // 昵称
    public String username ; // 用户名
    public String leaveMessage; //留言

    /**
     * The accessors store and return fields as given, with no null or range checks.
     */
    public String getHeadimg() {
        return headimg;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public String getNickname() {
        return nickname;
    }

    public long getOvertime() {
        return overtime;
    }

    public long getPayendtime() {
        return payendtime;
    }

    public int getPaying() {
        return paying;
    }

    public long getPaytime() {
        return paytime;
    }

    public int getStatus() {
        return status;
    }

    public long getTaketime() {
        return taketime;
    }

    public String getToPhone() {
        return toPhone;
    }

    public int getToUserid() {
        return toUserid;
    }

    public int getTowishId() {
        return towishId;
    }

    public String getUsername() {
        return username;
    }

    public int getWishId() {
        return wishId;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public void setPayendtime(long payendtime) {
        this.payendtime = payendtime;
    }

    public void setPaying(int paying) {
        this.paying = paying;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaketime(long taketime) {
        this.taketime = taketime;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public void setToUserid(int toUserid) {
        this.toUserid = toUserid;
    }

    public void setTowishId(int towishId) {
        this.towishId = towishId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }
}
