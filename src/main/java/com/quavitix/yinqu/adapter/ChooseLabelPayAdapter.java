package com.quavitix.yinqu.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.LabelBean;

import java.util.List;

public class ChooseLabelPayAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public ChooseLabelPayAdapter(@Nullable List<LabelBean> data) {
        super(R.layout.item_choose_label, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelBean item) {
        TextView textView = helper.getView(R.id.item_label_content);

        helper.setText(R.id.item_label_content,item.getName());

        // Only the labels whose name is exactly "助力" or "赏金" are highlighted and disabled. Other
        // rows get the layout's plain look back, since the view may have shown one of those.
        if (item.getName().equals("助力") || item.getName().equals("赏金")){
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_10_main_color));

            textView.setEnabled(false);
        } else {
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_10_eeeeee));
            textView.setEnabled(true);
        }
    }
}
