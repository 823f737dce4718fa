/*
 * Renders label chips whose look follows each LabelBean's isMyTab flag. That flag sets the text
 * view's selected state, text colour and rounded background together.
 */
package com.quavitix.yinqu.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.LabelBean;

import java.util.List;

public class ChooseLabelMineAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public ChooseLabelMineAdapter(@Nullable List<LabelBean> data) {
        super(R.layout.item_choose_label_mine, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.item_label_content, item.getName());
        TextView textView = helper.getView(R.id.item_label_content);
        // Both branches set all three properties because a recycled row may still carry the other
        // branch's style. For example, a row bound as a tab and then reused for a non-tab label is
        // fully reset here.
        if (item.isMyTab()) {
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF8A00));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_10_ffffff));
        } else {
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_10_33ffffff));
        }
    }
}
