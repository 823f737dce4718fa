package com.quavitix.yinqu.bean;

/**
 * An ad of the wish wall's banner (items of /App/Banner/bannerList).
 */
public class AdvertisingBean {

    public int bannerId;
    public String img;

    public int getBannerId() {
        return bannerId;
    }

    public String getImg() {
        return img;
    }
}
