/*
 * Holds another user's public profile for display: identity, avatar, location, gender, age, follow
 * and fan counts, a text field, and whether this profile is collected. Values come in through the
 * public fields or the setters and go out through the getters. The class itself does no checks or
 * conversion.
 */
package com.quavitix.yinqu.bean;

public class OtherUserBean {

    public int userId;
    public String nickname;
    public String username;
    public String headimg;
    public String province;
    public String city;
    public String area;
    /**
     * gender and age are stored exactly as given, with no range checks here.
     */
    public int gender;
    public int age;
    public int imageCardsNum;
    public int myFocus;
    public int myFans;
    public String content;
    public boolean isCollect;

    /**
     * Every string starts as "" and every number as 0, so the getters return empty text rather
     * than null unless a setter is later given null. isCollect is not set here and keeps Java's
     * default of false.
     */
    public OtherUserBean() {
        this.userId = 0;
        this.nickname = "";
        this.username = "";
        this.headimg = "";
        this.province = "";
        this.city = "";
        this.area = "";
        this.gender = 0;
        this.age = 0;
        this.imageCardsNum = 0;
        this.myFocus = 0;
        this.myFans = 0;
        this.content = "";
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getImageCardsNum() {
        return imageCardsNum;
    }

    public int getMyFocus() {
        return myFocus;
    }

    public int getMyFans() {
        return myFans;
    }

    public String getContent() {
        return content;
    }

    /**
     * The boolean pair is named differently from the rest: the getter is isCollect() and the
     * setter is setCollect(), not setIsCollect().
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setImageCardsNum(int imageCardsNum) {
        this.imageCardsNum = imageCardsNum;
    }

    public void setMyFocus(int myFocus) {
        this.myFocus = myFocus;
    }

    public void setMyFans(int myFans) {
        this.myFans = myFans;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
