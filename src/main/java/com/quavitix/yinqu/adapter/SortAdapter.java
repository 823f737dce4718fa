/*
 * Binds plain strings into a layout chosen by the caller; that layout must contain the
 * PopupWindowText view, which receives each string.
 */
package com.quavitix.yinqu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SortAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.PopupWindowText, item);
    }
}
