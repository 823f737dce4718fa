/*
 * Holds a list entry's id, image string and thumbsup count, with public fields plus getters and
 * setters.
 */
package com.quavitix.yinqu.bean;

public class FindListBean {

    /**
     * {"id":55,"image":"IMAGE.JPG","thumbsup":0}
     */
    public int id;
    public String image;
    public int thumbsup;

    public FindListBean(int id, String image, int thumbsup) {
        this.id = id;
        this.image = image;
        this.thumbsup = thumbsup;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getThumbsup() {
        return thumbsup;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setThumbsup(int thumbsup) {
        this.thumbsup = thumbsup;
    }
}
