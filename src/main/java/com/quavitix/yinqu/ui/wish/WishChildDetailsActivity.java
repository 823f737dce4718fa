/*
 * Shows one applicant for a wish and lets the wish owner accept or pay them. initView reads the
 * applicant bean, wish id, wish type, list position and amount from the intent and picks the free
 * or paid panel; initData fills the prompt, avatar and name; initPlay pops up the applicant's
 * leave message. In onViewClicked the agree button posts /App/Wish/newOverTowish, and the pay
 * button posts /App/Wish/newPay, whose order string is paid through Alipay's PayTask on a worker
 * thread and handed back to mHandler on the main thread. On success both paths open
 * WishDetailsSuccessfullyActivity with the wish id and position and close this screen.
 */
package com.quavitix.yinqu.ui.wish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.WishChildBean;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.quavitix.yinqu.utils.ALiPay.PayResult;
import com.quavitix.yinqu.utils.View.SWImageView;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;

/**
 * 接单详情页
 */
public class WishChildDetailsActivity extends BaseActivity {

    /**
     * View fields filled by the generated binding class; only one of the two panels is visible,
     * chosen by wishType.
     */
    public TextView topPromptContent;
    public SWImageView userAvatar;
    public TextView userName;
    public LinearLayout releaseFreeLl;
    public TextView wishPrice;
    public LinearLayout releasePayLl;

    /**
     * Applicant passed in the intent; it is null when the extra is missing, and then the prompt,
     * avatar, name and every click are skipped.
     */
    public WishChildBean wishChildBean;
    public int wishId;//许愿id
    public int wishType;//许愿类型：1为付费帮你完成，否则为寻求好玩
    public int position;//所在的位置
    public double money;//金额

    @Override
    public Object getLayout() {
        return R.layout.activity_wish_child_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackLister();

        Intent intent = getIntent();
        // Missing int and double extras default to 0, so a screen opened without them sends wishId
        // 0 to both requests and shows an amount of 0.0.
        wishChildBean = (WishChildBean) intent.getSerializableExtra("wishChildBean");
        wishId = intent.getIntExtra("wishId", 0);//许愿id
        wishType = intent.getIntExtra("wishType", 0);//1为付费帮你完成，否则为寻求好玩
        position = intent.getIntExtra("position", 0);//所在的位置
        money = intent.getDoubleExtra("money", 0.00);//金额

        if (wishType == 1) {//1为付费帮你完成
            releaseFreeLl.setVisibility(View.GONE);
            releasePayLl.setVisibility(View.VISIBLE);
            // Concatenating the double prints Java's default form, so 12.5 becomes "12.5 " and 12
            // becomes "12.0 ".
            wishPrice.setText(money + " ");
        } else {//寻求好玩
            releaseFreeLl.setVisibility(View.VISIBLE);
            releasePayLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        if (wishChildBean != null) {
            String stringPrompt = "点击下方按钮“" + wishChildBean.getNickname() + "”将助你完成卡片";
            topPromptContent.setText(stringPrompt);

            //头像
            if (wishChildBean.getHeadimg().isEmpty()) {
                Glide.with(this).load(R.mipmap.user_default_avatar).into(userAvatar);
            } else {
                Glide.with(this).load(wishChildBean.getHeadimg()).into(userAvatar);
            }

            userName.setText(wishChildBean.getNickname());//用户名
        }
    }

    @Override
    public void initPlay() {
        // The message dialog is shown only when there is a bean and it carries a non-empty leave
        // message.
        if (wishChildBean != null && wishChildBean.getLeaveMessage() != null && !wishChildBean.getLeaveMessage().isEmpty()) {
            // showMessage only builds the dialog, so it is shown here.
            showMessage(wishChildBean.getLeaveMessage()).show();
        }

    }

    @Override
    public void initListener() {

    }

    public void onViewClicked(View view) {
        // Without the applicant there is no one to choose, pay or show.
        if (wishChildBean == null) return;
        switch (view.getId()) {
            case R.id.agree_btn:

                // Both requests carry the same pair of values: the wish id and the applicant's
                // towishId.
                Map<String, Object> mHashMap = new HashMap<>();
                mHashMap.put("wishId", wishId);
                mHashMap.put("towishId", wishChildBean.getTowishId());
                request("/App/Wish/newOverTowish", mHashMap, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        // An errcode of 1 means success; any other code shows the server's errmsg
                        // as a toast and the user stays on this screen.
                        if (jsonObject.get("errcode").getAsInt() == 1) {
                            startActivity(new Intent(WishChildDetailsActivity.this, WishDetailsSuccessfullyActivity.class)
                                    .putExtra("wishId", wishId)
                                    .putExtra("position", position));
                            finish();
                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {

                    }
                });

                break;
            case R.id.user_avatar:
                // Opens the applicant's profile, keyed by their user id rather than by the
                // applicant record id.
                startActivity(new Intent(this, PersonalCenterActivity.class).putExtra("userId", wishChildBean.getToUserid()));
                break;
            case R.id.news_btn_1:
            case R.id.news_btn_2:
                // Chat is refused here with a toast until both sides have chosen each other.
                showToast("需要双方互选后才可以聊天哦~");
                break;
            case R.id.to_pay_btn:

                Map<String, Object> mHashMap2 = new HashMap<>();
                mHashMap2.put("wishId", wishId);
                mHashMap2.put("towishId", wishChildBean.getTowishId());
                request("/App/Wish/newPay", mHashMap2, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        if (jsonObject.get("errcode").getAsInt() == 1) {

                            // The data field holds the order string that Alipay's payV2 takes as
                            // its input.
                            final String orderInfo = jsonObject.get("data").getAsString();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 blocks until the payment flow ends, which is why it
                                    // runs on the worker thread started below rather than on the
                                    // main thread; passing true asks the SDK to show its loading
                                    // view.
                                    PayTask alipay = new PayTask(WishChildDetailsActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    result.toString();
                                    // The result map goes back through mHandler so that the UI
                                    // work in handleMessage runs on the main thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中调起支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } else {
                            showToast(jsonObject.get("errmsg").getAsString());
                        }
                    }

                    @Override
                    public void onFailed(JsonObject jsonObject) {

                    }
                });

                break;
        }
    }


    /**
     * Tag set on the payment result message; handleMessage does not read it and treats every
     * message as a payment result.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Created in a field initializer, so it attaches to the looper of the thread that builds the
     * activity, which is the main thread where startActivity and toasts run.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                startActivity(new Intent(WishChildDetailsActivity.this, WishDetailsSuccessfullyActivity.class)
                        .putExtra("wishId", wishId)
                        .putExtra("position", position));
                finish();
            } else {
                // Any status other than 9000 shows the SDK's memo text after the failure prefix
                // and leaves the screen open.
                showToast("支付失败：" + payResult.getMemo());
            }
        }
    };


    /**
     * 留言弹窗
     */
    public Dialog showMessage(String message) {

        // Builds, but does not show, a non-cancelable dialog, so only the button dismisses it. Its
        // width is four fifths of the screen width (for example, 1080 px gives 864), and its
        // height wraps the content.
        final Dialog mDialog = new Dialog(this, R.style.mdialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_show_message, null);
        mDialog.setContentView(view);

        TextView messageTv = view.findViewById(R.id.message_tv);
        messageTv.setText(message);
        TextView iKnowBtn = view.findViewById(R.id.i_know_btn);

        //设置居中并控制Dialog的宽度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dialogWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = dialogWidth * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//WRAP_CONTENT
        window.setGravity(Gravity.CENTER);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The size is applied in onShow, on top of a copy of the window's own attributes,
                // so it takes effect on the dialog window as it appears.
                window.setAttributes(params);
            }
        });

        iKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        return mDialog;
    }
}
