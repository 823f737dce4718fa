/*
 * Changes the phone number bound to the account in two steps. The captcha button asks
 * /App/User/send to send a code to the entered number, and the submit button posts the number and
 * code to /App/User/editPhone. Text watchers keep phoneNumberToBeBound and captcha trimmed and
 * enable submit only when both are non-empty. A 60-second CountDownTimer built in initView starts
 * after a successful send, counts down on the captcha button and re-enables it at the end;
 * onDestroy cancels it. After a successful change the activity returns result code 101 and
 * finishes.
 */
package com.quavitix.yinqu.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * 更改绑定手机
 * 修改手机号
 */
public class SetUpModifyBoundPhoneActivity extends BaseActivity {

    public TextView originalPhoneNumber;
    public EditText enterPhoneNumberToBeBound;
    public EditText enterCaptcha;
    public TextView captchaBtn;
    public TextView carryOutBtn;
    public String phoneNumberToBeBound = "";
    public String captcha = "";
    public Dialog mDialog;
    /**
     * Created once in initView and restarted after each successful send; onDestroy depends on it
     * being non-null.
     */
    public CountDownTimer timer;

    @Override
    public Object getLayout() {
        return R.layout.activity_set_up_modify_bound_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.modify_bound_phone));
        carryOutBtn.setEnabled(false);
        // UserBean's username is shown as the current number.
        String str = "原手机号 " + UserBean.getInstance().username;
        originalPhoneNumber.setText(str);
        // Ticks every 1000 ms across 60000 ms. With 42300 ms left, integer division shows "42s".
        // Each tick also keeps the button disabled until onFinish.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String str = millisUntilFinished / 1000 + "s";
                captchaBtn.setText(str);
                captchaBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                captchaBtn.setText("重新获取");
                captchaBtn.setEnabled(true);
            }
        };
    }


    @Override
    public void initPlay() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        enterPhoneNumberToBeBound.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumberToBeBound = s.toString().trim();
                // Both watchers apply the same rule, so an edit to either field re-checks both
                // values.
                if (!phoneNumberToBeBound.isEmpty() && !captcha.isEmpty()) {
                    carryOutBtn.setEnabled(true);
                    carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                } else {
                    carryOutBtn.setEnabled(false);
                    carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_ffe5c6));
                }
            }
        });
        enterCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                captcha = s.toString().trim();
                if (!phoneNumberToBeBound.isEmpty() && !captcha.isEmpty()) {
                    carryOutBtn.setEnabled(true);
                    carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                } else {
                    carryOutBtn.setEnabled(false);
                    carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_ffe5c6));
                }
            }
        });
    }


    public void onViewClicked(View view) {
        // Both buttons route here and are told apart by view id.
        switch (view.getId()) {
            case R.id.captcha_btn:
                // Disabled before the request so a second send cannot start while this one is
                // pending; it is re-enabled when the send fails, except on an errcode of -1 with
                // loginCount 1.
                captchaBtn.setEnabled(false);
                Map<String, Object> sendParams = new HashMap<>();
                // The number goes out exactly as typed and trimmed; an empty value is not blocked
                // here.
                sendParams.put("phone", phoneNumberToBeBound);
                // The type value "3" is sent exactly as written.
                sendParams.put("type", "3");
                request("/App/User/send", sendParams, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        if(result.get("errcode").getAsInt()==1){
                            // On success the button stays disabled, and the timer's onFinish
                            // re-enables it after 60 seconds.
                            timer.start();
                        }else if (result.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                            startActivity(new Intent(SetUpModifyBoundPhoneActivity.this, LogInActivity.class));
                        }else{
                            captchaBtn.setEnabled(true);
                        }
                        showToast(result.get("errmsg").getAsString());
                    }

                    @Override
                    public void onFailed(JsonObject result) {
                        captchaBtn.setEnabled(true);
                    }
                });
                break;
            case R.id.carry_out_btn:
                // Shown before the request; every path through both callbacks dismisses it.
                mDialog = DialogUtils.showLoadingDialog(this, "修改中...");
                Map<String, Object> map = new HashMap<>();
                map.put("newPhone", phoneNumberToBeBound);
                map.put("code", captcha);
                request("/App/User/editPhone", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        mDialog.dismiss();
                        // Any errcode other than 1 shows errmsg and leaves the screen open to
                        // retry. Unlike the send call, errcode -1 does not open the login screen
                        // here.
                        if (result.get("errcode").getAsInt() == 1) {
                            Intent data = getIntent();
                            // getIntent() is the intent that started this activity, handed back as
                            // the result data with code 101.
                            setResult(101, data);
                            finish();
                        } else {
                            showToast(result.get("errmsg").getAsString());
                        }

                    }

                    @Override
                    public void onFailed(JsonObject result) {
                        // A transport failure only closes the dialog; no message is shown.
                        mDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so no further onTick or onFinish updates captchaBtn
        // after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
