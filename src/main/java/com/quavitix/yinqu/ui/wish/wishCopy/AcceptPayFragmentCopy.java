/*
 * Drives the accept area for a paid wish card. initData branches on the wish's status (1, 2 or 3)
 * and on whether the signed-in user is the recipient. From that it picks the waiting or success
 * panel, sets the texts and sets bottomButtonStatus. onViewClicked then routes the bottom button
 * by that state: to a phone-number popup that posts take, to a confirmation popup that posts
 * cancel, or to the account setup screen. Successful take and cancel responses flip the label and
 * bottomButtonStatus between 2 and 1 directly, without rerunning initData. wishDetailsBeans must
 * be set before initData or any click.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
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
import java.util.Map;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;

public class AcceptPayFragmentCopy extends BaseFragment {

    /**
     * Its measured height sizes the phone-number popup, so it must be laid out before popup is
     * opened.
     */
    public LinearLayout acceptPayLl;
    public TextView wishPrice;
    public TextView wishBottomPrompt;
    public TextView bottomButton;
    public TextView acceptPromptTv;
    public LinearLayout waitingLl;
    public OvalImageView announcerAvatar;
    public TextView announcerName;
    public LinearLayout successLl;

    /**
     * Supplied by the host through setWishDetailsBeans; every branch and request reads it.
     */
    public WishDetailsBean wishDetailsBeans;
    // 1: accept (phone input popup), 2: cancel, 3: go to account setup
    public int bottomButtonStatus = 1;
    /**
     * Rewritten by the popup's text watcher on every edit and sent by the confirm button. Confirm
     * stays disabled until non-empty text is typed, so the value sent is whatever the field held
     * at that moment.
     */
    public String phoneNumber;

    public AcceptPayFragmentCopy() {
    }


    @Override
    public Object getContentLayout() {
        return R.layout.fragment_accept_pay_copy;
    }

    @Override
    public void initView(View v) {
        // Tapping the name passes the wish's phone to AndroidUtil.openCallIntent. In status 3 this
        // is the same number shown as the name.
        announcerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.openCallIntent(getActivity(), wishDetailsBeans.getPhone());
            }
        });
    }

    @Override
    public void initData() {
        // A status other than 1, 2 or 3 matches no case. The layout defaults then remain, and
        // bottomButtonStatus stays at its initial 1.
        switch (wishDetailsBeans.getStatus()) {
            case 1:
                waitingLl.setVisibility(View.VISIBLE);
                successLl.setVisibility(View.GONE);
                // Concatenating with an empty string turns the money value into text for setText.
                wishPrice.setText(wishDetailsBeans.getMoney() + "");
                wishBottomPrompt.setText("帮助ta您可以获得" + wishDetailsBeans.getMoney() + "元的报酬");
                bottomButton.setText("接受");
                bottomButtonStatus = 1;
                acceptPromptTv.setVisibility(View.GONE);
                break;
            case 2:
                waitingLl.setVisibility(View.VISIBLE);
                successLl.setVisibility(View.GONE);
                acceptPromptTv.setVisibility(View.GONE);
                // In status 2 only the recipient gets a live cancel button. Everyone else sees a
                // disabled button, and a disabled view delivers no clicks, so bottomButtonStatus
                // is left alone.
                if (wishDetailsBeans.getToUserid() == UserBean.getInstance().userId) {
                    wishPrice.setText(wishDetailsBeans.getMoney() + "");
                    wishBottomPrompt.setText("帮助ta您可以获得" + wishDetailsBeans.getMoney() + "元的报酬");
                    bottomButton.setText("取消");
                    bottomButtonStatus = 2;
                } else {
                    wishPrice.setText(wishDetailsBeans.getMoney() + "");
                    wishBottomPrompt.setText("选择这张卡片您可以获得" + wishDetailsBeans.getMoney() + "元赏金！");
                    bottomButton.setText("卡片正在助力中...");
                    bottomButton.setEnabled(false);
                }
                break;
            case 3:
                // The recipient in status 3 sees the success panel with the announcer's avatar and
                // phone, and the button leads to account setup. Everyone else sees the waiting
                // panel with a disabled button.
                if (wishDetailsBeans.getToUserid() == UserBean.getInstance().userId) {
                    waitingLl.setVisibility(View.GONE);
                    successLl.setVisibility(View.VISIBLE);
                    // An empty avatar URL falls back to the bundled default image, so the avatar
                    // view is never left unloaded.
                    if (wishDetailsBeans.getHeadimg().isEmpty()) {
                        Glide.with(getActivity()).load(R.mipmap.user_default_avatar).into(announcerAvatar);
                    } else {
                        Glide.with(getActivity()).load(wishDetailsBeans.getHeadimg()).into(announcerAvatar);
                    }
                    announcerName.setText(wishDetailsBeans.getPhone());
                    acceptPromptTv.setVisibility(View.VISIBLE);
                    bottomButton.setText("对方完成支付");
                    bottomButtonStatus = 3;
                } else {
                    waitingLl.setVisibility(View.VISIBLE);
                    successLl.setVisibility(View.GONE);
                    wishPrice.setText(wishDetailsBeans.getMoney() + "");
                    wishBottomPrompt.setText("选择这张卡片您可以获得" + wishDetailsBeans.getMoney() + "元赏金！");
                    bottomButton.setText("卡片已被助力");
                    bottomButton.setEnabled(false);
                }
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_button:
                // Values other than 1, 2 or 3 do nothing. A button disabled in initData never gets
                // here.
                switch (bottomButtonStatus) {
                    case 1:
                        popup();
                        break;
                    case 2:
                        popupCancel();
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), SetUpPersonalAccountActivity.class));
                        break;
                }
                break;
            case R.id.announcer_avatar:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class)
                        .putExtra("userId", wishDetailsBeans.getUserId()));
                break;
            // Both chat buttons share one branch and open the chat with the wish's username under
            // the "userId" extra.
            case R.id.news_btn_1:
            case R.id.news_btn_2:
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra("userId", wishDetailsBeans.getUsername()));
                break;
        }
    }

    /**
     * Shows a bottom popup for entering a phone number. Confirm posts take with the wish id and
     * the phone. On errcode 1 it toasts, closes the popup and puts the button into the cancel
     * state (2). On an error code the popup stays open with the server message, so the number can
     * be changed and resent.
     */
    public void popup() {

        View popupView = View.inflate(this.getActivity(), R.layout.popup_input_phone_number, null);
        EditText phoneNumberEt = popupView.findViewById(R.id.popup_et);
        TextView popupCancelButton = popupView.findViewById(R.id.popup_cancel_button);
        TextView popupConfirmButton = popupView.findViewById(R.id.popup_confirm_button);

        // Starts dimmed and disabled because the text field starts empty. The text watcher lifts
        // both once text exists.
        popupConfirmButton.setAlpha(0.5f);
        popupConfirmButton.setEnabled(false);
        popupView.setFocusable(true);
        popupView.setFitsSystemWindows(true);
        final PopupWindow myPopup = new PopupWindow(this.getActivity());
        myPopup.setContentView(popupView);

        // The popup spans the full screen width. Its height is the panel height plus 2 dp, so it
        // covers the panel; for example, a 300 px panel with 2 dp converted to 6 px gives 306 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(acceptPayLl.getHeight() + DisplayUtils.dp2px(getActivity(), 2f));
        myPopup.setWidth(width);
        // A background drawable is what lets setOutsideTouchable dismiss the popup on a tap
        // outside it.
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // The activity window is set to full opacity while this popup shows, and the dismiss
        // listener sets it back to 1 as well.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        phoneNumberEt.setOnClickListener(v -> phoneNumberEt.setFocusable(true));
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the text and toggles confirm: empty text gives alpha 0.5 and
                // disabled, anything else gives alpha 1 and enabled.
                phoneNumber = s.toString();
                if (phoneNumber.isEmpty()) {
                    popupConfirmButton.setAlpha(0.5f);
                    popupConfirmButton.setEnabled(false);
                } else {
                    popupConfirmButton.setAlpha(1f);
                    popupConfirmButton.setEnabled(true);
                }
            }
        });

        popupCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();
            }
        });
        popupConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("wishId", wishDetailsBeans.getWishId());
                params.put("phone", phoneNumber);
                request("/App/Wish/take", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            showToast("接受成功");
                            // The popup is dismissed only on success. On failure it stays up
                            // behind the toast.
                            myPopup.dismiss();
                            bottomButton.setText("取消");
                            // Updating the label and state here lets the next bottom-button click
                            // open the cancel confirmation without reloading the wish.
                            bottomButtonStatus = 2;
                        }else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation before cancelling an accepted wish. Confirm posts cancel with the wish
     * id, and on errcode 1 the button returns to the accept state (1). The cancel button simply
     * closes the popup.
     */
    public void popupCancel() {

        View popupView = View.inflate(this.getActivity(), R.layout.popup_confirm_prompt, null);
        TextView confirmBtn = popupView.findViewById(R.id.confirm_btn);
        TextView cancelBtn = popupView.findViewById(R.id.cancel_btn);
        TextView promptText = popupView.findViewById(R.id.prompt_content);

        promptText.setText("正在等待对方支付，是否确认取消");

        popupView.setFocusable(true);
        popupView.setFitsSystemWindows(true);
        final PopupWindow myPopup = new PopupWindow(this.getActivity());
        myPopup.setContentView(popupView);

        int width = getResources().getDisplayMetrics().widthPixels;
        // Unlike the phone popup, this one takes its content's own height rather than matching the
        // panel.
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to 0.6 while the prompt is open. The dismiss listener restores
        // full opacity however the popup closes.
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params=new HashMap<>();
                params.put("wishId",wishDetailsBeans.getWishId());
                request("/App/Wish/cancel", params, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result.get("errcode").getAsInt() == 1) {
                            showToast("取消成功");
                            bottomButton.setText("接受");
                            // Returning to state 1 means the next bottom-button click opens the
                            // phone-number popup again.
                            bottomButtonStatus = 1;
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
                // The popup closes as soon as the request is sent, before any response arrives.
                // The outcome shows only through the toast and the button label.
                myPopup.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopup.dismiss();
            }
        });
    }

    public void setWishDetailsBeans(WishDetailsBean wishDetailsBeans) {
        this.wishDetailsBeans = wishDetailsBeans;
    }
}
