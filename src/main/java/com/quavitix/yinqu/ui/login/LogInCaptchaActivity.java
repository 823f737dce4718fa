/*
 * Collects an 11-character phone number and posts it to /App/User/send to start code login. Text
 * changes keep phoneNumber and the continue button's enabled state and styling in step with the
 * field. The button or the keyboard's Done or Enter key calls carryOn. On errcode 1 the returned
 * data value becomes loginType and InputCaptchaActivity opens with request code 100; the
 * account-password button opens LogInPasswordActivity with the same code. A 101 result from either
 * child is passed back to the caller and this screen closes.
 */
package com.quavitix.yinqu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * @description : 验证码登录界面.
 */
public class LogInCaptchaActivity extends BaseActivity {

    /**
     * Trimmed text of the number field, refreshed on every edit; carryOn sends it and forwards it
     * to the next screen.
     */
    public String phoneNumber = "";
    /**
     * Read from the data field of a successful send response and passed to InputCaptchaActivity as
     * an extra.
     */
    public int loginType = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackLister();
        // Starts disabled because the field is empty; the text watcher enables it once the field
        // reaches 11 characters.
        carryOnBtn.setEnabled(false);

    }


    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        enterYourMobilePhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length test counts the raw text, while phoneNumber below stores the trimmed
                // text.
                if (editable.length() == 11) {
                    carryOnBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                    carryOnBtn.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    carryOnBtn.setEnabled(true);
                } else {
                    carryOnBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_70ffffff));
                    carryOnBtn.setTextColor(getResources().getColor(R.color.color_A0A0A0));
                    carryOnBtn.setEnabled(false);
                }
                phoneNumber = editable.toString().trim();

            }
        });

        enterYourMobilePhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter calls carryOn only while the button is enabled, so neither a
                // number that is not 11 characters nor a second request while one is running is
                // sent. Returning false lets the default IME handling run too.
                if (carryOnBtn.isEnabled() && (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN))) {
                    carryOn();
                }
                return false;

            }
        });

    }


    @Override
    public Object getLayout() {
        return R.layout.activity_log_in_captcha;
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from a child screen.
        showKeyboard(enterYourMobilePhoneNumber);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the 101 login result up to LogInActivity, which started this screen with code
        // 100, and closes so the whole chain of login screens unwinds.
        if (requestCode == 100 && resultCode == 101) {
            setResult(101, getIntent());
            finish();
        }
    }

    public EditText enterYourMobilePhoneNumber;
    public TextView carryOnBtn;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carry_on_btn:
                carryOn();
                break;
            case R.id.account_password_log_in_btn:
                //使用账号登录
                startActivityForResult(new Intent(this, LogInPasswordActivity.class), 100);
                break;
        }
    }


    public void carryOn() {
        // Disabled while the request is running so it cannot be sent twice; both callbacks enable
        // it again if the field still holds 11 characters.
        carryOnBtn.setEnabled(false);
        hideSoftKeyboard();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNumber);
        request("/App/User/send", paramsMap, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject dzResponse) {
                carryOnBtn.setEnabled(enterYourMobilePhoneNumber.length() == 11);
                // Only errcode 1 counts as success. Any other code shows the server's errmsg and
                // stays on this screen.
                if (dzResponse.get("errcode").getAsInt() == 1) {
                    loginType = dzResponse.get("data").getAsInt();
                    LogI("登录type：" + loginType);
                    startActivityForResult(new Intent(LogInCaptchaActivity.this, InputCaptchaActivity.class)
                            .putExtra("phoneNumber", phoneNumber)
                            .putExtra("loginType", loginType), 100);
                } else {
                    showToast(dzResponse.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject dzResponse) {
                // A failed request only re-enables the button, and only if the field still holds
                // 11 characters.
                carryOnBtn.setEnabled(enterYourMobilePhoneNumber.length() == 11);
            }
        });
    }
}
