/*
 * Binds location search results. An empty name is replaced by a fixed no-location label, and the
 * address line is hidden when the address is empty.
 */
package com.quavitix.yinqu.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.SearchResultBean;

import java.util.List;

public class SearchLocationAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {


    public SearchLocationAdapter(@Nullable List<SearchResultBean> data) {
        super(R.layout.item_search_location, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchResultBean item) {
        helper
                .setText(R.id.search_result_name, item.getName().isEmpty()?"暂不设置地点":item.getName())
                .setText(R.id.search_result_address, item.getAddress());
        // Visibility is set on every bind, so a reused row whose last address was hidden shows
        // again for a non-empty one.
        helper.getView(R.id.search_result_address).setVisibility(item.getAddress().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
