/*
 * Wraps a WishDetailsBean as a list row whose view type is the wish's wishType, read once when the
 * item is built.
 */
package com.quavitix.yinqu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WishItem implements MultiItemEntity {

    public WishDetailsBean bean;
    public int  itemType;

    public WishItem(WishDetailsBean bean) {
        this.bean = bean;
        // A null bean throws here, and setBean later does not refresh itemType.
        this.itemType =bean.getWishType();
    }

    public WishDetailsBean getBean() {
        return bean;
    }

    public void setBean(WishDetailsBean bean) {
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
