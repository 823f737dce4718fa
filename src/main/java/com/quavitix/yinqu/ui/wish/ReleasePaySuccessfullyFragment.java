/*
 * Shows a paid helper's card after payment. It adds the helper's phone, which opens the dialer
 * when tapped, and a button that asks the server to end the wish. initView must run before
 * initData, because initData writes to views that initView looks up. setWishId must be called
 * before the button is tapped, since the request sends whatever wishId holds (0 by default).
 */
package com.quavitix.yinqu.ui.wish;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.utils.Util.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 付费许愿已支付：the paid helper with the phone they left; confirming completion ends the wish,
 * which hands them the reward.
 */
public class ReleasePaySuccessfullyFragment extends ReleaseFreeSuccessfullyFragment {
    /**
     * Sent as the only parameter of the end-wish request and set through setWishId.
     */
    public int wishId;
    public TextView announcerPhone;
    public TextView bottomButton;

    @Override
    public void initView(View view) {
        super.initView(view);
        announcerPhone = view.findViewById(R.id.announcer_phone);
        bottomButton = view.findViewById(R.id.bottom_button);
        announcerPhone.setOnClickListener(v -> AndroidUtil.openCallIntent(getActivity(), wishChildBean.getToPhone()));
        bottomButton.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("wishId", wishId);
            request("/App/Wish/newOverWish", map, new OnDZHttpListener() {
                @Override
                public void onSucceed(JsonObject jsonObject) {
                    // An errcode of 1 counts as success: the prompt switches to the finished text
                    // and the button hides, so it cannot be tapped again from this screen. Any
                    // other code shows the server's errmsg instead.
                    if (jsonObject.get("errcode").getAsInt() == 1) {
                        showToast("卡片已结束");
                        wishBottomPrompt.setText("卡片已完成");
                        bottomButton.setVisibility(View.GONE);
                    } else {
                        showToast(jsonObject.get("errmsg").getAsString());
                    }
                }

                @Override
                public void onFailed(JsonObject jsonObject) {

                }
            });
        });
    }

    @Override
    public void initData() {
        super.initData();
        announcerPhone.setVisibility(View.VISIBLE);
        announcerPhone.setText(wishChildBean.getToPhone());
        // The helper counts as paid once Alipay's notice reached the server.
        if (wishChildBean.getPaying() != 1) {
            wishBottomPrompt.setText("等待支付结果");
        }
        // Both conditions must hold for the button to show: paying is 1 and overtime is 0. For
        // example, paying 1 with overtime 1 hides it.
        bottomButton.setVisibility(wishChildBean.getPaying() == 1 && wishChildBean.getOvertime() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }
}
