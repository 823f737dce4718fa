/*
 * Shows the accept area for a free wish card and lets the signed-in user take the card. The host
 * must pass the wish through setWishDetailsBeans before initData runs, because initData reads the
 * wish's status and recipient id to pick one of three label states. The binding class fills the
 * view fields and sends clicks to onViewClicked. A bottom-button click posts the wish id to the
 * take endpoint and, on errcode 1, moves the views into the accepted state. The news button opens
 * a chat.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.news.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

public class AcceptFreeFragmentCopy extends BaseFragment {
    public TextView wishBottomPrompt;
    public TextView bottomButton;
    public TextView acceptPromptTv;
    public ImageView newsBtn;

    /**
     * Set only through setWishDetailsBeans; initData and both click paths dereference it, so it
     * must be non-null by then.
     */
    public WishDetailsBean wishDetailsBeans;

    public AcceptFreeFragmentCopy() {
    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_accept_free_copy;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initData() {
        // Status 1 keeps the button live with the choose/accept labels. Any other status is split
        // on whether the wish's recipient id equals the signed-in user's id: a match shows the
        // accepted state with the prompt text visible, and anything else shows the already-chosen
        // state. Both of those branches make the button non-clickable.
        if (wishDetailsBeans.getStatus() == 1) {
            wishBottomPrompt.setText("选择这张卡片");
            bottomButton.setText("接受");
        } else if (wishDetailsBeans.getToUserid() == UserBean.getInstance().userId) {
            wishBottomPrompt.setText("接受成功");
            bottomButton.setText("接受成功");
            acceptPromptTv.setVisibility(View.VISIBLE);
            bottomButton.setClickable(false);
        } else {
            wishBottomPrompt.setText("卡片已被选择");
            bottomButton.setText("卡片已被选择");
            bottomButton.setClickable(false);
        }
    }

    /**
     * Reached through the binding's debounced listeners; it dispatches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_button:
                Map<String,Object>params=new HashMap<>();
                params.put("wishId",wishDetailsBeans.getWishId());
                // The request goes through BaseFragment, with the wish id as the only parameter.
                // Only the success callback changes the UI.
                request("/App/Wish/take", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        // errcode 1 means the take worked, and the views switch to the same state
                        // initData shows for the recipient. Any other code shows the server's
                        // errmsg as a toast and leaves the button usable.
                        if (result.get("errcode").getAsInt() == 1) {
                            wishBottomPrompt.setText("接受成功");
                            bottomButton.setText("接受成功");
                            acceptPromptTv.setVisibility(View.VISIBLE);
                            bottomButton.setClickable(false);
                        }else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
                break;
            case R.id.news_btn:
                // The extra is keyed "userId" but carries the wish's username value.
                startActivity(new Intent(getActivity(), ChatActivity.class)
                .putExtra("userId",wishDetailsBeans.getUsername()));
                break;
        }
    }

    public void setWishDetailsBeans(WishDetailsBean wishDetailsBeans) {
        this.wishDetailsBeans = wishDetailsBeans;
    }
}
