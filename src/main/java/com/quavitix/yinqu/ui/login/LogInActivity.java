/*
 * Shows the login entry screen. It lets the user continue to the captcha login screen only after
 * they accept the user agreement and privacy policy. Until the stored agree_status flag is true, a
 * non-cancelable dialog built in initView asks for consent; confirming it saves the flag, ticks
 * agreeBtn and requests the needed permissions. The register button opens LogInCaptchaActivity
 * with request code 100, and a result of 101 marks a finished login: the username is bound as the
 * push alias, then either MainActivity opens or five refresh broadcasts are sent and the screen
 * closes. Exiting the app with the back key takes two presses.
 */
package com.quavitix.yinqu.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.mine.SetUpPrivacyPolicyActivity;
import com.quavitix.yinqu.utils.Util.PermissionUtil;
import com.quavitix.yinqu.utils.Util.SharedPreferencesHelper;
import com.igexin.sdk.PushManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.blankj.utilcode.util.AppUtils;

/**
 * @description : 登录界面.
 */
public class LogInActivity extends BaseActivity {

    /**
     * Taken from the "isLogin" intent extra. After a successful login, true opens MainActivity and
     * false sends refresh broadcasts and finishes. It is separate from the inherited isLogin()
     * method checked in onStart.
     */
    public boolean isLogin = false;

    /**
     * Built once in initView and reused. initPlay and the register button show it whenever
     * agree_status is false, so it must exist before either of them runs.
     */
    public Dialog promptDialog = null;

    /**
     * Set only when initPlay finds a permission missing and null otherwise, which is why
     * onBackPressed checks it before removing mRunnable.
     */
    public Handler mHandler;

    public Runnable mRunnable;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Counts how many times this screen has been set up; onActivityResult resets it to 1 after
        // a successful login.
        Constant.loginCount += 1;
        UserBean.getInstance().loginOk = false;

        isLogin = getIntent().getBooleanExtra("isLogin", false);

        //隐私协议弹框
        promptDialog = createPrivacyPolicyDialog();
    }


    @Override
    public void initData() {

    }


    @Override
    public void initListener() {

    }


    @Override
    public Object getLayout() {
        return R.layout.activity_log_in;
    }

    @Override
    public void initPlay() {
        // agree_status becomes true when the consent dialog's confirm button is pressed, which
        // also writes it to shared preferences.
        if (UserBean.getInstance().agree_status) {
            //获取必须权限
            if (!PermissionUtil.checkPermission(this, PermissionUtil.needPermissions)) {
                mHandler = new Handler();
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //申请权限
                        PermissionUtil.requestPermission(LogInActivity.this, PermissionUtil.needPermissions);
                    }
                };
                // The permission request runs 500 ms later rather than at once, and a back press
                // before then removes it.
                mHandler.postDelayed(mRunnable, 500);
            }
            agreeBtn.setChecked(true);
        } else {
            promptDialog.show();
        }
    }

    /**
     * Time of the last back press that showed the hint. Starting at 0 means the first press always
     * shows the hint, because the current time is far more than 2500 ms past 0.
     */
    public long mPressedTime = 0;//返回键点击时间

    @Override
    public void onBackPressed() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        long mNowTime = System.currentTimeMillis();//获取当前按键时间
        // Example: a press at t=10000 stores 10000. A second press at 11800 is 1800 ms later and
        // exits the app, while one at 13000 is 3000 ms later and only shows the hint again and
        // restarts the window.
        if ((mNowTime - mPressedTime) > 2500) {//比较两次按键时间差
            showToast("再按一次返回键退出因趣");
            mPressedTime = mNowTime;
        } else {
            //退出程序
            AppUtils.exitApp();
        }
    }

    public TextView UserAgreement;
    public TextView PrivacyPolicy;
    public CheckBox agreeBtn;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id._user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id._privacy_policy:
                startActivity(new Intent(this, SetUpPrivacyPolicyActivity.class));
                break;
            case R.id.log_in_register_btn:
                LogI("agree_status", "" + UserBean.getInstance().agree_status);
                // Consent comes first: without the stored flag the dialog reappears and nothing
                // else happens, even if the check box is ticked.
                if (!UserBean.getInstance().agree_status) {
                    promptDialog.show();
                    return;
                }
                if (agreeBtn.isChecked()) {
                    // Request code 100 is the one onActivityResult matches when the login chain
                    // returns.
                    startActivityForResult(new Intent(LogInActivity.this, LogInCaptchaActivity.class), 100);
                } else {
                    showToast("请先阅读并同意《用户协议》和《隐私政策》");
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogI("isLoginStatus", "" + isLogin() + "，loginCount：" + Constant.loginCount);
        // When the inherited isLogin() check reports true, the screen closes as soon as it starts,
        // so it is not shown again once logged in.
        if (isLogin()) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LogInCaptchaActivity sets 101 only after its own child screen returned 101, so this
        // branch runs only for a completed login.
        if (requestCode == 100 && resultCode == 101) {

            //绑定别名
            PushManager.getInstance().bindAlias(this, UserBean.getInstance().username);
            // Resets the counter that initView increments.
            Constant.loginCount = 1;
            LogI("gerenxinxi", "" + isLogin);
            if (isLogin) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                sendBroadcast(this, "refreshMineFragment");
                sendBroadcast(this, "refreshMineFindFragment");
                sendBroadcast(this, "refreshWishFragment");
                sendBroadcast(this, "refreshNewsFragment");
                sendBroadcast(this, "refreshFindFragment");
                finish();
            }
        }
    }

    public Dialog createPrivacyPolicyDialog() {
        final Dialog mDialog = new Dialog(this, R.style.mdialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither back nor an outside touch dismisses it; only the two buttons
        // close it.
        mDialog.setCancelable(false);
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_privacy_policy, null);
        mDialog.setContentView(view);

        TextView mPrompt_content = view.findViewById(R.id.prompt_content);
        TextView mCancel_btn = view.findViewById(R.id.cancel_btn);
        TextView mConfirm_btn = view.findViewById(R.id.confirm_btn);

        String contentStr = "欢迎登录 因趣 ！\n因趣重视与保障您的个人隐私，我们依据最新的监管要求更新了 因趣 《用户协议》和《隐私政策》，特向您说明。";

        SpannableString spannable = new SpannableString(contentStr);
        String title1 = "用户协议";
        // The titles contain no regex metacharacters, so the pattern matches them literally.
        Pattern p1 = Pattern.compile(title1);
        final Matcher m1 = p1.matcher(contentStr);
        // Every match gets a span that opens the agreement screen. The text and LinkMovementMethod
        // are set inside the loop because a ClickableSpan receives taps only through that movement
        // method.
        while (m1.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(LogInActivity.this, UserAgreementActivity.class));
                }
            }, m1.start(), m1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文本
            mPrompt_content.setText(spannable);
            //设置Movement
            mPrompt_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        String title2 = "隐私政策";
        Pattern p2 = Pattern.compile(title2);
        final Matcher m2 = p2.matcher(contentStr);
        while (m2.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(LogInActivity.this, SetUpPrivacyPolicyActivity.class));
                }
            }, m2.start(), m2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文本
            mPrompt_content.setText(spannable);
            //设置Movement
            mPrompt_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final Window window = mDialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());
        // The dialog is three quarters of the screen width, e.g. a 1080 px screen gives 810 px,
        // and its height wraps the content.
        layoutParams.width = screenWidth * 3 / 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The size and attributes copied above are applied when the dialog is shown, onto
                // its displayed window.
                window.setAttributes(layoutParams);
            }
        });

        mConfirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                // Updates both the in-memory UserBean flags and shared preferences, so the consent
                // is recorded beyond this dialog.
                UserBean.getInstance().APP_status = false;
                UserBean.getInstance().agree_status = true;
                SharedPreferencesHelper.put(LogInActivity.this, "APP_status", false);
                SharedPreferencesHelper.put(LogInActivity.this, "agree_status", true);
                LogI("agree_status", UserBean.getInstance().agree_status + "");

                agreeBtn.setChecked(true);
                // Unlike initPlay, this asks for the permissions immediately, without the 500 ms
                // delay.
                if (!PermissionUtil.checkPermission(LogInActivity.this, PermissionUtil.needPermissions)) {
                    //申请权限
                    PermissionUtil.requestPermission(LogInActivity.this, PermissionUtil.needPermissions);
                }
            }
        });
        mCancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only closes the dialog. agree_status stays false, so the register
                // button shows the dialog again.
                mDialog.dismiss();
            }
        });
        return mDialog;
    }
}
