/*
 * Holds the full record of one wish for display: the poster's profile, title, content, tag,
 * distance, reward, status and payment codes, images, addresses and the helper's details. It also
 * holds the helper entries as a list of WishChildBean. wishType also serves as the list row type,
 * since WishItem copies it into its item type. Values are set through the public fields or the
 * setters and returned as stored, with no further logic.
 */
package com.quavitix.yinqu.bean;

import java.util.List;

/**
 * Only gender is initialized, so strings and lists start as null and numbers as 0. Callers reading
 * images or towishList must allow for null.
 */
public class WishDetailsBean {
    public int wishId; // 许愿ID
    public String username ; // 用户名
    public String nickname ; // 昵称
    public String headimg ; // 头像
    /**
     * gender starts at 1 here, unlike OtherUserBean and UserBean, which start it at 0, so a fresh
     * object reports 1.
     */
    public int gender = 1; // 性别
    public String title ; // 标题
    public String content ; // 许愿内容
    public String tabsName ; // 标签名称
    /**
     * distance is a String, not a number, so any numeric comparison needs parsing first.
     */
    public String distance; // 距离
    public String phone ; // 电话
    public String dateStr ; // 时间描述
    /**
     * money is a double, so sums of rewards can carry binary rounding error; format it before
     * display.
     */
    public double money ; // 许愿赏金
    public int status ; // 许愿状态
    public int paying ; // 支付状态
    public int toDel ; // 被许愿是否删除
    public int userId ; // 用户ID
    public int toUserid ; // 帮助人ID
    public int isReport ; // 是否举报过
    public boolean isJoin; //是否帮助过
    public List<String> images; // 图片
    public String date; // 发布时间
    public List<WishChildBean> towishList ; // 被许愿数组
    public long overtime ; // 完成时间
    public String toPhone ; // 帮助人手机
    public long paytime ; // 支付时间
    public String receivingAddress;//寄件地址
    public String targetAddress;//目的地
    public String addressName;//物品
    /**
     * WishItem copies this value as its row type when the item is built.
     */
    public int wishType;//帮忙类型
    public String toHeadimg;//被许愿头像

    public String getAddressName() {
        return addressName;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadimg() {
        return headimg;
    }

    /**
     * getImages and getTowishList return the stored list itself, so changes made through them
     * alter this bean.
     */
    public List<String> getImages() {
        return images;
    }

    public int getIsReport() {
        return isReport;
    }

    public double getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public long getOvertime() {
        return overtime;
    }

    public int getPaying() {
        return paying;
    }

    public long getPaytime() {
        return paytime;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public int getStatus() {
        return status;
    }

    public String getTabsName() {
        return tabsName;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public String getTitle() {
        return title;
    }

    public int getToDel() {
        return toDel;
    }

    public String getToHeadimg() {
        return toHeadimg;
    }

    public String getToPhone() {
        return toPhone;
    }

    public int getToUserid() {
        return toUserid;
    }

    public List<WishChildBean> getTowishList() {
        return towishList;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getWishId() {
        return wishId;
    }

    public int getWishType() {
        return wishType;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    /**
     * setJoin writes isJoin, whose getter is isJoin().
     */
    public void setJoin(boolean join) {
        isJoin = join;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public void setPaying(int paying) {
        this.paying = paying;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTabsName(String tabsName) {
        this.tabsName = tabsName;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDel(int toDel) {
        this.toDel = toDel;
    }

    public void setToHeadimg(String toHeadimg) {
        this.toHeadimg = toHeadimg;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public void setToUserid(int toUserid) {
        this.toUserid = toUserid;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this bean.
     */
    public void setTowishList(List<WishChildBean> towishList) {
        this.towishList = towishList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    /**
     * Changes only this bean; a WishItem already built from it keeps the earlier type.
     */
    public void setWishType(int wishType) {
        this.wishType = wishType;
    }
}
