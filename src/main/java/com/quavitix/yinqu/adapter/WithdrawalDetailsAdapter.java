/*
 * Binds WithdrawalDetailsItem rows in two layouts, INCOME and EXPENSES. Each bind splits the
 * bean's createdate at its first space into a date and a time, then fills the reason and the
 * amount. Only income rows show the order-number line.
 */
package com.quavitix.yinqu.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WithdrawalDetailsItem;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.List;

public class WithdrawalDetailsAdapter extends BaseMultiItemQuickAdapter<WithdrawalDetailsItem, BaseViewHolder> {

    public WithdrawalDetailsAdapter(List<WithdrawalDetailsItem> data) {
        super(data);

        // Maps the item's type constants to their layouts; an item of any other type has no layout
        // here.
        addItemType(WithdrawalDetailsItem.INCOME, R.layout.item_wish_income);
        addItemType(WithdrawalDetailsItem.EXPENSES, R.layout.item_balance_withdrawal);
    }

    @Override
    public void convert(final BaseViewHolder helper, final WithdrawalDetailsItem item) {
        // createdate must contain a space. The text before the first space goes to the date view
        // and everything after it to the time view, so a second space stays inside the time text.
        String date = item.getBean().getCreatedate().substring(0, item.getBean().getCreatedate().indexOf(" "));
        String time = item.getBean().getCreatedate().substring(item.getBean().getCreatedate().indexOf(" ") + 1);
        // Built for every row but shown only on income rows.
        String orderNumber = "订单号 " + item.getBean().getOther();

        switch (helper.getItemViewType()) {
            case WithdrawalDetailsItem.INCOME:
                // Both types fill the same date, time, reason and amount views, and the amount
                // goes through DisplayUtils.replace before a trailing space is added.
                helper.setText(R.id.date, date)
                        .setText(R.id.time, time)
                        .setText(R.id.order_name, item.getBean().getReason())
                        .setText(R.id.order_number, orderNumber)
                        .setText(R.id.amount, DisplayUtils.replace(item.getBean().getMoneyStr()) + " ");
                break;
            case WithdrawalDetailsItem.EXPENSES:
                helper.setText(R.id.date, date)
                        .setText(R.id.time, time)
                        .setText(R.id.order_name, item.getBean().getReason())
                        .setText(R.id.amount, DisplayUtils.replace(item.getBean().getMoneyStr()) + " ");
                break;
        }
    }
}
