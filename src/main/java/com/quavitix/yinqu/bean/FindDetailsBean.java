/*
 * Holds one post's detail data: its ids, text, a single image plus a list of images, a thumbsup
 * count and flag, the author's nickname and avatar, a distance and a display time. All fields are
 * public and also have getters and setters.
 */
package com.quavitix.yinqu.bean;

import java.util.ArrayList;
import java.util.List;

public class FindDetailsBean {

//    {"id":1,"userId":1,"content":"XXXX","image":"IMAGE_.JPG","images":"IMAGE_.JPG","thumbsup":3,"isthumbsup":0,"nickname":"XXX","headimg":"IMAGE_.JPG","distance":3,"dateStr":"3小时前"}
    public int id;
    public int userId;
    public String content;
    public String image;
    /**
     * The constructor replaces this initial list with its argument, and setImages and getImages
     * pass the same list reference without copying, so changes the caller makes to that list show
     * here.
     */
    public List<String> images = new ArrayList<>();
    public int thumbsup;
    public boolean isThumbsup;
    public String nickname;
    public String headimg;
    /**
     * Stored as a double, unlike the other numeric fields.
     */
    public double distance;
    public String dateStr;

    public FindDetailsBean(int id, int userId, String content, String image, List<String> images, int thumbsup, boolean isThumbsup, String nickname, String headimg, double distance, String dateStr) {
        this.id = id;
        this.userId = userId;
        this.content = content;
        this.image = image;
        this.images = images;
        this.thumbsup = thumbsup;
        this.isThumbsup = isThumbsup;
        this.nickname = nickname;
        this.headimg = headimg;
        this.distance = distance;
        this.dateStr = dateStr;
    }

    public String getContent() {
        return content;
    }

    public String getDateStr() {
        return dateStr;
    }

    public double getDistance() {
        return distance;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String getNickname() {
        return nickname;
    }

    public int getThumbsup() {
        return thumbsup;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isThumbsup() {
        return isThumbsup;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * setThumbsup has two overloads chosen by argument type: an int sets the count field thumbsup,
     * and a boolean sets the flag isThumbsup. For example, setThumbsup(3) changes the count and
     * setThumbsup(true) changes the flag.
     */
    public void setThumbsup(int thumbsup) {
        this.thumbsup = thumbsup;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setThumbsup(boolean thumbsup) {
        isThumbsup = thumbsup;
    }
}
