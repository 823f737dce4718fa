package com.quavitix.yinqu.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.fd;
import unnamed.p6;
import unnamed.u6;
import unnamed.w6;
import unnamed.y8;

public class FindAdapter extends BaseQuickAdapter<FindListBean, BaseViewHolder> {
    public List<FindListBean> data = new ArrayList<>();

    public FindAdapter(@Nullable List<FindListBean> data) {
        super(R.layout.item_find, data);
        // Keeps the same list reference that was passed to the base adapter, so changes made
        // through either one are seen by both.
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, FindListBean item) {
        // Rows with a null image get no load, so a recycled view can still show the picture of an
        // earlier row.
        if (item.getImage() != null){
            w6 request = p6.d(mContext).a(item.getImage());
            request.a(fd.d());
            ((w6) ((w6) ((w6) ((w6) ((w6) request
                    .a(true))
                    .a(R.mipmap.loading_failed_picture))
                    .a(y8.b))
                    .a(u6.NORMAL))
                    .a(DisplayUtils.roundedDisplay(mContext, 10)))
                    .a((ImageView) helper.getView(R.id.find_iv));
        }


    }
}
