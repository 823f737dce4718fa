package com.quavitix.yinqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.List;

import unnamed.fc;
import unnamed.fd;
import unnamed.p6;
import unnamed.u7;
import unnamed.w6;
import unnamed.y8;

public class MineMovingAdapter extends BaseQuickAdapter<FindListBean, BaseViewHolder> {

    public boolean isShow = true;

    public MineMovingAdapter(@Nullable List<FindListBean> data) {
        super(R.layout.item_mine_moving, data);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public void convert(BaseViewHolder helper, FindListBean item) {

        ImageView imageView = helper.getView(R.id.moving_image);
        TextView subscript = helper.getView(R.id.subscript);
        int star = item.getThumbsup();

        w6 request = (w6) ((w6) ((w6) p6.d(mContext).a(item.getImage())
                .a(true))
                .a(R.mipmap.loading_failed_picture))
                .a(y8.b);
        request.a(fd.d());
        ((w6) request.a(new u7[]{new fc(), DisplayUtils.roundedDisplay(mContext, 8)}))
                .a(imageView);

        // When isShow is false the subscript is always hidden, whatever the thumbs-up count is.
        if (isShow){

            if (star == 0){
                subscript.setVisibility(View.GONE);
            }else if (star <= 99){
                subscript.setVisibility(View.VISIBLE);
                // The result is discarded, so the subscript text is never set here. Only its
                // visibility depends on the count: 0 hides it, and any other value shows it.
                String.valueOf(star);
            }else {
                subscript.setVisibility(View.VISIBLE);
            }

        }else {
            subscript.setVisibility(View.GONE);
        }

    }
}
