/*
 * Shows the requester's side of a paid wish and drives its payment and completion. initData maps
 * the wish status (1 waiting, 2 chosen, 3 accepted) onto the panels, texts and bottom button, and
 * sets btnStatus. A bottom-button click then either asks the server for an Alipay order and pays
 * it on a worker thread, whose result mHandler applies to the views, or opens a popup that tells
 * the server the help is finished. setWishDetailsBeans must run before initView or initData, since
 * both read the wish.
 */
package com.quavitix.yinqu.ui.wish.wishCopy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishDetailsBean;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.ui.news.ChatActivity;
import com.quavitix.yinqu.utils.ALiPay.PayResult;
import com.quavitix.yinqu.utils.Util.AndroidUtil;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;

public class ReleasePayFragmentCopy extends BaseFragment {
    /**
     * Message.what tag the payment thread sets; mHandler does not check it.
     */
    public static final int SDK_PAY_FLAG = 1;
    public TextView bottomButton;
    public TextView wishPrice;
    public LinearLayout waitingLl;
    public ImageView announcerAvatar;
    public TextView announcerName;
    public LinearLayout successLl;
    public TextView wishBottomPrompt;
    public ImageView newsBtn_1;
    public TextView acceptPromptTv;
    public WishDetailsBean wishDetailsBeans;
    /**
     * Set to 0 in status 2, to 1 in status 3 with zero overtime, and to 1 by mHandler after a
     * successful payment; onViewClicked reads it to pick pay or confirm.
     */
    public int btnStatus = 0;  //0，去支付按钮	1，确认完成

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_release_pay_copy;
    }

    @Override
    public void initView(View view) {
        // The listener reads wishDetailsBeans when tapped, so the wish may be set after initView
        // as long as it is set before the first tap.
        announcerName.setOnClickListener(v -> {
            AndroidUtil.openCallIntent(getActivity(), wishDetailsBeans.getToPhone());
        });
    }

    @Override
    public void initData() {
        // Any status other than 1, 2 or 3 leaves the views exactly as the layout inflated them.
        switch (wishDetailsBeans.getStatus()) {
            case 1:
                waitingLl.setVisibility(View.VISIBLE);
                successLl.setVisibility(View.GONE);
                // The trailing space is appended before the amount goes through
                // DisplayUtils.replace.
                wishPrice.setText(DisplayUtils.replace(wishDetailsBeans.getMoney() + " "));
                wishBottomPrompt.setText("等待ta选择您的卡片");
                bottomButton.setText("等待ta选择您的卡片");
                newsBtn_1.setVisibility(View.GONE);
                // Disabled while waiting, so a click cannot reach the pay branch with btnStatus
                // still at its default of 0.
                bottomButton.setEnabled(false);
                acceptPromptTv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                waitingLl.setVisibility(View.VISIBLE);
                successLl.setVisibility(View.GONE);
                newsBtn_1.setVisibility(View.VISIBLE);
                if (wishPrice != null)
                    wishPrice.setText(DisplayUtils.replace(wishDetailsBeans.getMoney() + " "));
                if (wishBottomPrompt != null)
                    wishBottomPrompt.setText("ta选择了您的卡片");
                // Reset explicitly so a bottom-button click in this state always starts payment.
                btnStatus = 0;
                bottomButton.setText("去支付");
                bottomButton.setEnabled(true);
                acceptPromptTv.setVisibility(View.INVISIBLE);
                break;
            case 3:
                newsBtn_1.setVisibility(View.VISIBLE);
                waitingLl.setVisibility(View.GONE);
                successLl.setVisibility(View.VISIBLE);
                // An empty avatar URL falls back to the bundled default image.
                if (wishDetailsBeans.getToHeadimg().isEmpty()) {
                    Glide.with(getActivity())
                            .load(R.mipmap.user_default_avatar)
                            .into(announcerAvatar);
                } else {
                    Glide.with(getActivity())
                            .load(wishDetailsBeans.getToHeadimg())
                            .into(announcerAvatar);
                }
                announcerName.setText(wishDetailsBeans.getToPhone());
                // Only an overtime of 0 enables confirmation; any other value shows the final
                // label with the button disabled, so btnStatus keeps its earlier value but cannot
                // be reached.
                if (wishDetailsBeans.getOvertime() == 0) {
                    btnStatus = 1;
                    bottomButton.setText("确认完成");
                    bottomButton.setEnabled(true);
                    acceptPromptTv.setVisibility(View.VISIBLE);
                    acceptPromptTv.setText("如对方已帮助您完成助力请点击“确认”对方才能收到赏金!\n(若未确认，系统将在24小时后默认确认)");

                } else {
                    acceptPromptTv.setVisibility(View.INVISIBLE);
                    bottomButton.setText("助力完愿");
                    bottomButton.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives every click the binding wires up and dispatches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.announcer_avatar:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class)
                        .putExtra("userId", wishDetailsBeans.getToUserid()));
                break;
            case R.id.news_btn_1:
            // Both message buttons open the same chat, keyed by getUsername rather than
            // getToUserid.
            case R.id.news_btn_2:
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra("userId", wishDetailsBeans.getUsername()));
                break;
            case R.id.bottom_button:
                switch (btnStatus) {
                    case 0:
                        Map<String, Object> payMap = new HashMap<>();
                        payMap.put("wishId", wishDetailsBeans.getWishId());
                        // The server answers with errcode 1 and the order string in "data"; any
                        // other errcode shows errmsg, and a failed request does nothing.
                        request("/App/Wish/pay", payMap, new OnDZHttpListener() {
                            @Override
                            public void onSucceed(JsonObject json) {
                                boolean status = json.get("errcode").getAsInt() == 1;
                                if (status) {
                                    final String orderInfo = json.get("data").getAsString();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // payV2 waits for the payment to finish, so it runs on
                                            // its own thread, and the result map is handed to
                                            // mHandler instead of touching views here.
                                            PayTask alipay = new PayTask(getActivity());
                                            Map<String, String> result = alipay.payV2(orderInfo, true);
                                            result.toString();
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    showToast(json.get("errmsg").getAsString());
                                }
                            }

                            @Override
                            public void onFailed(JsonObject json) {
                            }
                        });
                        break;
                    case 1:
                        popupConfirm();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            payResult.getResult();// 同步返回需要验证的信息
            // Only the status string "9000" switches the views; any other status keeps the current
            // layout and shows the SDK memo.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                showToast("支付成功");
                // Repeats the accepted layout from initData status 3 locally, without reloading
                // the wish, and moves btnStatus to 1 so the next click opens the confirmation
                // popup.
                waitingLl.setVisibility(View.GONE);
                successLl.setVisibility(View.VISIBLE);
                if (wishDetailsBeans.getToHeadimg().isEmpty()) {
                    Glide.with(getActivity())
                            .load(R.mipmap.user_default_avatar)
                            .into(announcerAvatar);
                } else {
                    Glide.with(getActivity())
                            .load(wishDetailsBeans.getToHeadimg())
                            .into(announcerAvatar);
                }
                announcerName.setText(wishDetailsBeans.getToPhone());
                btnStatus = 1;
                bottomButton.setText("确认完成助力");
                bottomButton.setEnabled(true);
                acceptPromptTv.setVisibility(View.VISIBLE);
                acceptPromptTv.setText("如对方已帮助您完成助力请点击“确认”对方才能收到助力金!\n(若未确认，系统将在24小时后默认确认)");
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                showToast("支付失败：" + payResult.getMemo());
            }
        }
    };

    /**
     * Builds a full-width bottom popup whose confirm button posts /App/Wish/over; the activity
     * window is dimmed while it is open.
     */
    public void popupConfirm() {
        final View root = View.inflate(getActivity(), R.layout.popup_confirm_prompt, null);
        TextView confirmBtn = root.findViewById(R.id.confirm_btn);
        TextView cancelBtn = root.findViewById(R.id.cancel_btn);
        TextView promptContent = root.findViewById(R.id.prompt_content);
        promptContent.setText("点击“确认”后，将确认完成助力");
        root.setFocusable(true);
        root.setFitsSystemWindows(true);
        final PopupWindow myPopup;
        myPopup = new PopupWindow(getActivity());
        myPopup.setContentView(root);
        int width = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(width);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        // With a transparent background, focus and outside touches enabled, a tap outside or the
        // back key dismisses the popup and so runs the dismiss listener.
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Alpha 0.6 dims the whole activity window; the dismiss listener puts it back to 1 on
        // every way of closing.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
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
                Map<String, Object> overMap = new HashMap<>();
                overMap.put("wishId", wishDetailsBeans.getWishId());
                // On errcode 1 the button is disabled with its final label, so no second
                // confirmation can be sent from this screen.
                request("/App/Wish/over", overMap, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        boolean status = json.get("errcode").getAsInt() == 1;
                        if (status) {
                            showToast("确认成功，助力已完成");
                            acceptPromptTv.setVisibility(View.INVISIBLE);
                            bottomButton.setText("助力完愿");
                            bottomButton.setEnabled(false);
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {
                    }
                });
                // Dismisses right away, without waiting for the response; the callback updates the
                // views later.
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

    public void setWishDetailsBeans(WishDetailsBean wishDetailsBean) {
        this.wishDetailsBeans = wishDetailsBean;
    }
}
