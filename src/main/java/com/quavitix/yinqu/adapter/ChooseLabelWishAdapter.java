/*
 * Shows label chips in the item_choose_label_mine layout. Only the row at adapter position 0 is
 * styled as selected, and every other row gets the plain f4f6fb-backed look.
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

public class ChooseLabelWishAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public ChooseLabelWishAdapter(@Nullable List<LabelBean> data) {
        super(R.layout.item_choose_label_mine, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.item_label_content, item.getName());
        TextView textView = helper.getView(R.id.item_label_content);
        // Each row is first reset to the plain look, so a recycled view that last sat at position
        // 0 does not keep the highlight.
        textView.setSelected(false);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_10_f4f6fb));

        // Position, not item content, decides the highlight. Whatever label is first in the data
        // is the one drawn as selected.
        if (helper.getAdapterPosition() == 0){
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_10_main_color));
        }
    }
}
