/*
 * Second step of password login. It takes the phone number from the launching intent and enables
 * the login button only while the password field is non-empty. logIn posts the phone, the trimmed
 * password and type "2" to the login endpoint. On errcode 1 the returned token is used to fetch
 * the profile, which is stored in UserBean, persisted, cached by phone number, and reported to the
 * caller as result 101 before the screen finishes. A chat-server login starts at the same time. An
 * error from the login call shows its errmsg as a toast, and a network failure does nothing.
 */
package com.quavitix.yinqu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.cache.UserCacheManager;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

public class InputPasswordActivity extends BaseActivity {

    public EditText enterYourPassword;
    public TextView logInBtn;

    /**
     * Overwritten in initView by the "phoneNumber" extra, which is null when the caller passes
     * none.
     */
    public String phoneNumber = "";
    public String password = "";

    @Override
    public Object getLayout() {
        return R.layout.activity_input_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackLister();
        logInBtn.setEnabled(false);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
    }

    @Override
    public void initListener() {
        enterYourPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button follows the raw length, while password keeps the trimmed text. So a
                // field of only spaces enables the button and sends "" as the password.
                if (s.length() != 0) {
                    logInBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                    logInBtn.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    logInBtn.setEnabled(true);
                } else {
                    logInBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_70ffffff));
                    logInBtn.setTextColor(getResources().getColor(R.color.color_A0A0A0));
                    logInBtn.setEnabled(false);
                }
                password = s.toString().trim();
            }
        });

        enterYourPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Done action or an Enter key-down call logIn even while the button is
                // disabled. logIn has no length check, so an empty password is sent.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    logIn();
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        showKeyboard(enterYourPassword);
    }

    /**
     * Called by the binding when the login button is clicked.
     */
    public void onViewClicked() {
        logIn();
    }

    public void logIn() {
        hideSoftKeyboard();
        Map<String, Object> loginParams = new HashMap<>();
        loginParams.put("phone", phoneNumber);
        loginParams.put("password", password);
        // Type "2" goes with a password; the captcha screen uses the same endpoint with type "1"
        // and a code.
        loginParams.put("type", "2");
        //登录
        //存ID
        //保存用户信息
        request("/App/Login/login", loginParams, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject result) {
                int ret = result.get("errcode").getAsInt();
                if (ret == 1) {
                    // On success, "data" holds the token as a plain string and is passed straight
                    // to the profile request.
                    String token = result.get("data").getAsString();
                    Map<String, Object> getUserParams = new HashMap<>();
                    getUserParams.put("token", token);
                    request("/App/User/get", getUserParams, new OnDZHttpListener() {
                        @Override
                        public void onSucceed(JsonObject result) {
                            // This inner handler does not check errcode; it reads "data" as an
                            // object directly.
                            UserBean.getInstance().setUserLogin(result.get("data").getAsJsonObject());
                            UserBean.getInstance().saveToLocal(InputPasswordActivity.this);
                            //保存用户缓存信息
                            UserCacheManager.save(phoneNumber,UserBean.getInstance().userId,UserBean.getInstance().nickname,UserBean.getInstance().headimg);
                            Intent intent = getIntent();
                            // The caller receives resultCode 101 with the intent that launched
                            // this screen.
                            setResult(101, intent);
                            finish();
                        }

                        @Override
                        public void onFailed(JsonObject result) {

                        }
                    });

                    //环信登录
                    //调用sdk登录方法登录聊天服务器
                    EMClient.getInstance().login(phoneNumber, "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {

                        // The chat login starts as soon as the profile request is queued, with
                        // phoneNumber as the user name. On success it loads groups and
                        // conversations, and it never affects the activity's result.
                        @Override
                        public void onSuccess() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            //登录成功回调代码
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        // A chat login failure only shows a toast, posted through runOnUiThread so
                        // it is shown from the main thread.
                        @Override
                        public void onError(int code, String error) {
                            //登录失败回调代码

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "login failed", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } else {
                    // Any errcode other than 1 shows the server's errmsg, and the screen stays
                    // open.
                    String message = result.get("errmsg").getAsString();
                    showToast(message);
                }
            }

            // On network failure nothing happens and no message is shown.
            @Override
            public void onFailed(JsonObject result) {

            }
        });
    }
}
