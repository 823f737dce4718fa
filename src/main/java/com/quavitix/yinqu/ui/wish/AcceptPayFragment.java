/*
 * Shows a wish card to a user who can take it. The display covers the reward amount, a bottom
 * button that switches between taking and cancelling, and, once matched, a panel with the
 * publisher's avatar and phone. The caller hands in the card through setWishDetailsBeans, and
 * initData then picks a display from the card's status, its isJoin flag and the current user's
 * entry in the take list. Clicks reach onViewClicked, which opens other screens or one of two
 * bottom popups. Each popup posts to the server and, on errcode 1, moves the display between the
 * not-selected and selected states, which also set bottomButtonStatus.
 */
package com.quavitix.yinqu.ui.wish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.bean.WishChildBean;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.ui.mine.SetUpPersonalAccountActivity;
import com.quavitix.yinqu.ui.news.ChatActivity;
import com.quavitix.yinqu.utils.Util.AndroidUtil;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.View.OvalImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;

public class AcceptPayFragment extends BaseFragment {
    /**
     * View fields are filled by AcceptPayFragment_ViewBinding and set back to null by its unbind,
     * so code that may run after unbinding has to check them.
     */
    public LinearLayout acceptPayLl;
    public TextView wishPrice;
    public TextView wishBottomPrompt;
    public ImageView bottomButton;
    public LinearLayout waitingLl;
    public OvalImageView announcerAvatar;
    public TextView announcerName;
    public LinearLayout successLl;
    /**
     * Card being shown; it must be set through setWishDetailsBeans before initData runs, since
     * initData and the click handlers read it without a null check.
     */
    public WishDetailsBean wishDetailsBeans;
    /**
     * Last text typed into the phone popup, sent as the phone parameter on confirm; it keeps its
     * value across popups and stays null if nothing was ever typed in this fragment.
     */
    public String phoneNumber;

    //底部按钮状态 1接单    2取消
    public int bottomButtonStatus = 1;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_accept_pay;
    }

    @Override
    public void initView(View view) {
        // The number is read from the card at tap time, so it follows whatever card is set when
        // the user taps; AndroidUtil.openCallIntent does the dialing.
        announcerName.setOnClickListener(v -> {
            //拨打电话
            AndroidUtil.openCallIntent(getActivity(), wishDetailsBeans.getPhone());
        });
    }

    @Override
    public void initData() {
        //如果当前用户没有选中该卡片
        if (!wishDetailsBeans.isJoin() && wishDetailsBeans.getStatus() != 3) {
            notSelectedState();
        } else {
            //如果当前卡片已关闭并且用户没有接单
            if (wishDetailsBeans.getStatus() == 3 && !wishDetailsBeans.isJoin()) {
                waitingLl.setVisibility(View.VISIBLE);
                wishPrice.setText(wishDetailsBeans.getMoney() + "");
                wishBottomPrompt.setText("该卡片已关闭");
                // On a closed card the bottom button is hidden, so neither popup can be opened
                // from it.
                bottomButton.setVisibility(View.GONE);
                successLl.setVisibility(View.GONE);
            } else {
                //正常流程
                List<WishChildBean> towishList = wishDetailsBeans.getTowishList();
                // Scans the whole take list; only entries whose receiver id equals the logged-in
                // user's id change the display. An empty list or no match leaves the views as laid
                // out, and with several matches the last one processed decides.
                for (int i = 0; i < towishList.size(); i++) {
                    if (towishList.get(i).getToUserid() == UserBean.getInstance().userId) {
                        // Status 2 leads to selectedState, the waiting display with the cancel
                        // button; any other status on a matching entry shows the success panel
                        // instead.
                        if (towishList.get(i).getStatus() == 2) {
                            selectedState();
                        } else {
                            waitingLl.setVisibility(View.GONE);
                            successLl.setVisibility(View.VISIBLE);
                            // An empty avatar URL falls back to the bundled default avatar; Glide
                            // loads either into the oval image view.
                            if (wishDetailsBeans.getHeadimg().isEmpty()) {
                                Glide.with(getActivity()).load(R.mipmap.user_default_avatar).into(announcerAvatar);
                            } else {
                                Glide.with(getActivity()).load(wishDetailsBeans.getHeadimg()).into(announcerAvatar);
                            }
                            // The phone is shown only when present; otherwise announcerName keeps
                            // its layout text.
                            if (wishDetailsBeans.getPhone() != null && !wishDetailsBeans.getPhone().isEmpty()) {
                                announcerName.setText(wishDetailsBeans.getPhone());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 未选中状态
     */
    private void notSelectedState() {
        // Each view is checked for null because this method also runs from the cancel request's
        // callback, which may run after unbind has cleared the bound views.
        if (waitingLl != null) {
            waitingLl.setVisibility(View.VISIBLE);
        }
        if (wishPrice != null) {
            wishPrice.setText(wishDetailsBeans.getMoney() + "");
        }
        if (wishBottomPrompt != null) {
            wishBottomPrompt.setText("选择这张卡片你可以获得" + wishDetailsBeans.getMoney() + "元赏金！");
        }
        if (bottomButton != null) {
            bottomButton.setImageResource(R.mipmap.wish_confirm_icon);
        }
        // Status 1 makes the next bottom-button tap open the phone popup.
        bottomButtonStatus = 1;
        if (successLl != null) {
            successLl.setVisibility(View.GONE);
        }
    }

    /**
     * 选中状态
     */
    private void selectedState() {
        if (waitingLl != null) {
            waitingLl.setVisibility(View.VISIBLE);
        }
        if (wishPrice != null) {
            wishPrice.setText(wishDetailsBeans.getMoney() + "");
        }
        if (wishBottomPrompt != null) {
            wishBottomPrompt.setText("等待对方互选中");
        }
        if (bottomButton != null) {
            bottomButton.setImageResource(R.mipmap.wish_cancel_icon);
        }
        // Status 2 makes the next bottom-button tap open the cancel popup.
        bottomButtonStatus = 2;
        if (successLl != null) {
            successLl.setVisibility(View.GONE);
        }
    }

    /**
     * Single click handler for the five views wired in AcceptPayFragment_ViewBinding; it branches
     * on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bottom_success_button:
                //设置个人收款账户
                startActivity(new Intent(getActivity(), SetUpPersonalAccountActivity.class));
                break;
            case R.id.bottom_button:
                //底部按钮
                switch (bottomButtonStatus) {
                    case 1:
                        //弹出获取电话弹窗
                        popup();
                        break;
                    case 2:
                        //取消
                        popupCancel();
                        break;
                }
                break;
            case R.id.announcer_avatar:
                //发布者详情
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class).putExtra("userId", wishDetailsBeans.getUserId()));
                break;
            case R.id.news_btn_1:
                showToast("需要双方互选后才可以聊天哦~");
                break;
            case R.id.news_btn_2:
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", wishDetailsBeans.getUsername()));
                break;
        }
    }

    /**
     * 获取用户电话的弹窗
     */
    public void popup() {
        // Builds a fresh PopupWindow on every call; no field keeps it, so the listeners below
        // capture the local to dismiss it.
        View popView = View.inflate(getActivity(), R.layout.popup_input_phone_number, null);
        EditText editText = popView.findViewById(R.id.popup_et);
        TextView cancelButton = popView.findViewById(R.id.popup_cancel_button);
        TextView confirmButton = popView.findViewById(R.id.popup_confirm_button);
        // Confirm is enabled and fully opaque from the start, whatever the field holds.
        confirmButton.setAlpha(1.0f);
        confirmButton.setEnabled(true);
        popView.setFocusable(true);
        popView.setFitsSystemWindows(true);
        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popView);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Height is the bottom panel's current height plus 2 dp converted to pixels by
        // DisplayUtils, so the popup covers acceptPayLl; getHeight returns 0 before that panel is
        // laid out.
        popupWindow.setHeight(acceptPayLl.getHeight() + DisplayUtils.dp2px(getActivity(), 2.0f));
        popupWindow.setWidth(width);
        // A background drawable is needed for outside touches to dismiss the window; a transparent
        // one keeps the popup layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowBottomAnim);
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        // Sets the activity window to full opacity, unlike popupCancel, which dims to 0.6; the
        // dismiss listener restores 1.0 in both popups.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        editText.setOnClickListener(v -> editText.setFocusable(true));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged stores the text, copying the whole field into phoneNumber
                // on each edit.
                phoneNumber = s.toString();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends wishId and the typed phone to /App/Wish/newTake. An errcode of 1 closes
                // the popup and switches to the selected state, so the bottom button becomes
                // cancel. Any other errcode leaves the popup open and shows errmsg as a toast, and
                // onFailed does nothing.
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishDetailsBeans.getWishId());
                map.put("phone", phoneNumber);
                request("/App/Wish/newTake", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        if (jsonObject.get("errcode").getAsInt() == 1) {
                            popupWindow.dismiss();
                            selectedState();
                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {

                    }
                });
            }
        });
    }

    /**
     * 取消接单的弹窗
     */
    public void popupCancel() {
        View popView = View.inflate(getActivity(), R.layout.popup_confirm_prompt, null);
        TextView confirmButton = popView.findViewById(R.id.confirm_btn);
        TextView cancelButton = popView.findViewById(R.id.cancel_btn);
        TextView promptContent = popView.findViewById(R.id.prompt_content);
        promptContent.setText("正在等待对方支付，是否取消");
        popView.setFocusable(true);
        popView.setFitsSystemWindows(true);
        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popView);
        int width = getResources().getDisplayMetrics().widthPixels;
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(width);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowBottomAnim);
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity behind the popup to 60% opacity until the popup is dismissed.
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts wishId to /App/Wish/newCancel; on errcode 1 the display returns to the
                // not-selected state with status 1, otherwise errmsg is shown as a toast.
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishDetailsBeans.getWishId());
                request("/App/Wish/newCancel", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        if (jsonObject.get("errcode").getAsInt() == 1) {
                            notSelectedState();

                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {

                    }
                });
                // The popup closes as soon as the request is sent, without waiting for its result,
                // so the state change or toast comes later from the callback.
                popupWindow.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Stores the reference only; the display does not change until initData runs.
     */
    public void setWishDetailsBeans(WishDetailsBean wishDetailsBeans) {
        this.wishDetailsBeans = wishDetailsBeans;
    }
}
