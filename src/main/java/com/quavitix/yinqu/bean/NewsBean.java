/*
 * Links a chatroomId, leaderId and toUserid with one Child message. The Child is stored by
 * reference, so changes made through getChild show in this bean.
 */
package com.quavitix.yinqu.bean;

public class NewsBean {

    public int chatroomId;
    public int leaderId;
    public int toUserid;
    public Child child;

    public NewsBean(int chatroomId, int leaderId, int toUserid, Child child) {
        this.chatroomId = chatroomId;
        this.leaderId = leaderId;
        this.toUserid = toUserid;
        this.child = child;
    }

    public int getChatroomId() {
        return chatroomId;
    }

    public Child getChild() {
        return child;
    }

    public int getLeaderId() {
        return leaderId;
    }

    public int getToUserid() {
        return toUserid;
    }

    public void setChatroomId(int chatroomId) {
        this.chatroomId = chatroomId;
    }

    public void setChild(Child child) {
        this.child = child;
    }

    public void setLeaderId(int leaderId) {
        this.leaderId = leaderId;
    }

    public void setToUserid(int toUserid) {
        this.toUserid = toUserid;
    }
}
