/*
 * Shows the bottom bar of a free wish card and lets the current user take the card or cancel
 * taking it. initData picks the starting state from the wish's join flag, its status (3 is shown
 * as closed when not joined) and the current user's entry in the towish list. notSelectedState and
 * selectedState always set the join flag together with the views. The bottom button reads that
 * flag: when not joined it opens a message dialog that posts to newTake, and when joined it opens
 * a confirm popup that posts to newCancel. A reply with errcode 1 switches the state. The view
 * fields are filled and cleared by AcceptFreeFragment_ViewBinding, and setWishDetailsBeans must
 * run before initData.
 */
package com.quavitix.yinqu.ui.wish;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.quavitix.yinqu.ui.news.ChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * 免费许愿接受
 */
public class AcceptFreeFragment extends BaseFragment {

    /**
     * These five view fields are assigned by AcceptFreeFragment_ViewBinding and set back to null
     * by its unbind, so code that can run after unbinding has to check them.
     */
    public TextView wishBottomPrompt;
    public ImageView bottomButton;
    public TextView acceptPromptTv;
    public LinearLayout waitingLl;
    public ImageView newsBtn2;

    /**
     * initData dereferences this without a null check. Its join flag is rewritten by
     * notSelectedState and selectedState and decides whether the bottom button takes or cancels.
     */
    public WishDetailsBean wishDetailsBeans;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_accept_free;
    }

    @Override
    public void initView(View view) {

    }

    /**
     * Not joined and status other than 3 gives the take prompt. Not joined with status 3 gives the
     * closed notice. Any joined wish, including one with status 3, is resolved from the current
     * user's entry in the towish list.
     */
    @Override
    public void initData() {
        //自己未加入该卡片的情况
        if (!wishDetailsBeans.isJoin() && wishDetailsBeans.getStatus() != 3) {
            notSelectedState();
        } else {
            if (wishDetailsBeans.getStatus() == 3 && !wishDetailsBeans.isJoin()) {
                wishBottomPrompt.setText("该卡片已关闭");
                waitingLl.setVisibility(View.VISIBLE);
                bottomButton.setVisibility(View.GONE);
                newsBtn2.setVisibility(View.GONE);
                acceptPromptTv.setVisibility(View.GONE);//提示我正在接
            } else {
                // The loop does not stop at the first match, so if several entries carry the
                // current user's id the last one decides. If none matches, no view is changed
                // here.
                List<WishChildBean> list = wishDetailsBeans.getTowishList();
                for (int i = 0; i < list.size(); i++) {
                    //找到自己在列表的状态
                    if (list.get(i).getToUserid() == UserBean.getInstance().userId) {
                        //已加入，等待对方互选
                        if (list.get(i).getStatus() == 2) {
                            // An entry status of 2 shows the cancel icon with the waiting text.
                            // Any other status hides the button and shows the taking prompt
                            // instead.
                            selectedState();
                            //仍在等待中
                        } else {
                            wishBottomPrompt.setText("");
                            waitingLl.setVisibility(View.VISIBLE);
                            bottomButton.setVisibility(View.GONE);
                            newsBtn2.setVisibility(View.GONE);
                            acceptPromptTv.setVisibility(View.VISIBLE);//提示我正在接
                        }
                    }
                }
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_button:
                // The button acts on the join flag, which a successful take or cancel sets along
                // with the visible state.
                if (!wishDetailsBeans.isJoin()) {
                    // showSendMessage returns the dialog without showing it, so show() is called
                    // here.
                    showSendMessage().show();
                } else {
                    popupCancel();
                }
                break;
            case R.id.news_btn_1://聊天
                // This button has no field and is bound only for clicks, so it can only show this
                // toast.
                showToast("需要双方互选后才可以聊天哦~");
                break;
            case R.id.news_btn_2://聊天
                // The chat screen receives the wish's username under the extra key "userId".
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra("userId", wishDetailsBeans.getUsername()));
                break;
        }
    }

    /**
     * 取消卡片
     */
    public void popupCancel() {
        View mPopupView = View.inflate(getActivity(), R.layout.popup_confirm_prompt, null);
        TextView confirmBtn = mPopupView.findViewById(R.id.confirm_btn);
        TextView cancelBtn = mPopupView.findViewById(R.id.cancel_btn);
        TextView promptContent = mPopupView.findViewById(R.id.prompt_content);
        promptContent.setText("正在等待对方互选中，是否取消");

        mPopupView.setFocusable(true);
        mPopupView.setFitsSystemWindows(true);
        // The popup spans the full screen width, wraps its height and is anchored to the bottom.
        // Because it is focusable, outside-touchable and has a background, an outside tap
        // dismisses it.
        final PopupWindow myPopup = new PopupWindow(getActivity());
        myPopup.setContentView(mPopupView);
        // 设置弹出窗体的宽
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(screenWidth);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        myPopup.setBackgroundDrawable(dw);
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        // 设置弹出窗体动画
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(mPopupView, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to 60% opacity while the popup is up. The dismiss
        // listener below restores it to 1 however the popup closes, whether by a button or an
        // outside tap.
        WindowManager.LayoutParams params1 = getActivity().getWindow().getAttributes();
        params1.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params1);
        // 监听到 pop window 消失事件
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 更改屏幕opacity
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishDetailsBeans.getWishId());
                // Only the wish id is sent. Errcode 1 returns the bar to the untaken state, and
                // any other code shows the server's errmsg.
                request("/App/Wish/newCancel", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            notSelectedState();
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                // The popup closes as soon as the request is issued, before the reply arrives, so
                // the state changes later inside the callback.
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

    //    未点击我也要接状态
    private void notSelectedState() {
        // Clearing the flag makes the next bottom-button tap open the send-message dialog. The
        // null checks cover a reply that arrives after unbind has nulled the view fields.
        wishDetailsBeans.setJoin(false);
        if (waitingLl != null)
            waitingLl.setVisibility(View.VISIBLE);
        if (wishBottomPrompt != null)
            wishBottomPrompt.setText("选择这张卡片,帮助ta完成卡片内容");
        if (bottomButton != null) {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setImageResource(R.mipmap.wish_confirm_icon);
        }
        if (newsBtn2 != null)
            newsBtn2.setVisibility(View.GONE);
        if (acceptPromptTv != null)   //提示我正在接
            acceptPromptTv.setVisibility(View.GONE);
    }

    //   已点击我也要接，未选中状态
    private void selectedState() {
        // Setting the flag makes the next bottom-button tap open the cancel popup instead of the
        // message dialog.
        wishDetailsBeans.setJoin(true);
        if (waitingLl != null)
            waitingLl.setVisibility(View.VISIBLE);
        if (wishBottomPrompt != null)
            wishBottomPrompt.setText("等待对方互选中");
        if (bottomButton != null) {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setImageResource(R.mipmap.wish_cancel_icon);
        }
        if (newsBtn2 != null)
            newsBtn2.setVisibility(View.GONE);
        if (acceptPromptTv != null)   //提示我正在接
            acceptPromptTv.setVisibility(View.GONE);
    }

    //    发送留言弹窗
    public Dialog showSendMessage() {
        // Not cancelable, so the back key does not close it. Only the two buttons below dismiss
        // it.
        final Dialog mDialog = new Dialog(getActivity(), R.style.mdialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        //填充对话框的布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_send_message, null);
        //初始化控件
        mDialog.setContentView(view);

        final EditText send_message_et = view.findViewById(R.id.send_message_et);    //发送内容
        TextView notSayBtn = view.findViewById(R.id.not_say_btn);   //不发送内容
        TextView sendBtn = view.findViewById(R.id.send_btn);    //发送

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = mDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Example: on a screen 1080 px wide, 1080 * 4 / 5 = 864 px. The size is applied from the
        // show listener, so it takes effect when the dialog appears.
        lp.width = width * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                window.setAttributes(lp);
            }
        });

        notSayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishDetailsBeans.getWishId());
                // Skipping sends an empty leaveMessage through the same newTake call that the send
                // button uses.
                map.put("leaveMessage", "");
                request("/App/Wish/newTake", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            selectedState();
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });

                mDialog.dismiss();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("wishId", wishDetailsBeans.getWishId());
                // The text is trimmed, so "  hi  " is sent as "hi", and an all-blank entry is sent
                // empty, the same as skipping.
                map.put("leaveMessage", send_message_et.getText().toString().trim());
                request("/App/Wish/newTake", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject json) {
                        if (json.get("errcode").getAsInt() == 1) {
                            selectedState();
                        } else {
                            showToast(json.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject json) {

                    }
                });
                // The dialog closes right away. selectedState runs later, and only if the reply's
                // errcode is 1.
                mDialog.dismiss();
            }
        });
        return mDialog;
    }
}
