/*
 * Binds each LabelBean's name into the item_choose_label row and applies no selection state or
 * styling, so every row keeps the layout's own look.
 */
package com.quavitix.yinqu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.LabelBean;

import java.util.List;

public class ChooseLabelFreeAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public ChooseLabelFreeAdapter(@Nullable List<LabelBean> data) {
        super(R.layout.item_choose_label, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.item_label_content,item.getName());

    }
}
