/*
 * Wraps a WithdrawalDetailsBean as a list row whose view type starts as the bean's type: 1 for
 * income and 2 for expenses.
 */
package com.quavitix.yinqu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WithdrawalDetailsItem implements MultiItemEntity {

    public static final int INCOME=1;
    public static final int EXPENSES=2;

    public WithdrawalDetailsBean bean;
    public int itemType;


    public WithdrawalDetailsItem(WithdrawalDetailsBean bean) {
        this.bean = bean;
        this.itemType = bean.getType();
    }

    public WithdrawalDetailsBean getBean() {
        return bean;
    }

    public void setBean(WithdrawalDetailsBean bean) {
        this.bean = bean;
    }

    /**
     * Overrides the copied type; setBean alone leaves itemType as it was.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
