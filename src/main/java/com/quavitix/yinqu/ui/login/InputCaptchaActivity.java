/*
 * Runs the second step of phone login: it shows the number passed in, collects a four-character
 * SMS code and exchanges it for a token. Each edit of the EditText rebuilds codes. showCode copies
 * codes into four TextViews, and setColor uses it to highlight one underline. The login button is
 * enabled only while the field holds exactly four characters. logIn posts to a register or a login
 * endpoint, chosen by loginType, then getUserBean fetches the profile with the token, saves it,
 * returns result 101 and finishes, while a chat-server login runs alongside. A 60-second
 * CountDownTimer keeps the resend button disabled; it starts in initView and restarts after each
 * successful resend.
 */
package com.quavitix.yinqu.ui.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.cache.UserCacheManager;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

public class InputCaptchaActivity extends BaseActivity {

    public TextView phone_number;
    public EditText enterYourVerificationCode;
    public TextView logInBtn;
    public TextView tvCode1;
    public View v1;
    public TextView tvCode2;
    public View v2;
    public TextView tvCode3;
    public View v3;
    public TextView tvCode4;
    public View v4;
    public TextView captchaBtn;

    /**
     * Read from the "loginType" extra. 1 posts to /App/User/add, and 2 posts to /App/Login/login
     * with type "1". Any other value makes logIn do nothing once the length check passes.
     */
    public int loginType = 0;
    public String phoneNumber = "";
    /**
     * Trimmed text of the input, rewritten on every edit; logIn checks only its length.
     */
    public String verificationCode = "";

    /**
     * Created in initView, so onDestroy's cancel and the resend handler's start both need initView
     * to have run.
     */
    public CountDownTimer timer;
    /**
     * One single-character string per character of the untrimmed input, in order. It is cleared
     * and refilled on every edit, so its size always equals the input length.
     */
    public List<String> codes = new ArrayList<>();

    @Override
    public Object getLayout() {
        return R.layout.activity_input_captcha;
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
        // Overwrites the "" default; if the launching intent has no "phoneNumber" extra,
        // getStringExtra returns null and null is shown and sent.
        phoneNumber = intent.getStringExtra("phoneNumber");
        phone_number.setText(phoneNumber);
        loginType = intent.getIntExtra("loginType", 0);



        // Counts down 60 000 ms in 1000 ms steps. onTick shows whole seconds by integer division,
        // e.g. 42 500 ms left gives "42s".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = (millisUntilFinished / 1000) + "s";
                captchaBtn.setText(text);
                // The grey background and disabled state are reapplied on every tick, so the
                // button stays inert for the whole countdown.
                captchaBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_d2d2d2));
                captchaBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button reads "重发", turns main-colour and can be
                // tapped again.
                captchaBtn.setText("重发");
                captchaBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                captchaBtn.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public void initListener() {
        enterYourVerificationCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // verificationCode is trimmed, but codes and the four-character check below use
                // the raw text. So " 123" fills four boxes and enables the button, yet logIn sees
                // "123" and asks for four digits.
                verificationCode = s.toString().trim();
                codes.clear();
                // Splits the text into single characters, e.g. "12" becomes ["1","2"], which
                // showCode spreads over the boxes.
                for(int i=0;i<s.length();i++){
                    codes.add(s.toString().substring(i,i+1));
                }
                showCode();
                // Exactly four characters enable the button with the main-colour background and
                // white text. Any other length greys it out and disables it.
                if (s.length() == 4) {
                    logInBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                    logInBtn.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    logInBtn.setEnabled(true);
                } else {
                    logInBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_70ffffff));
                    logInBtn.setTextColor(getResources().getColor(R.color.color_A0A0A0));
                    logInBtn.setEnabled(false);
                }
            }
        });


        enterYourVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Done action or an Enter key-down both call logIn, even while the button
                // is disabled. Returning false lets the default editor action still run.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    logIn();
                }
                return false;
            }
        });
        enterYourVerificationCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the paste popup. Returning false leaves the default
                // long-click handling in place.
                popup();
                return false;
            }
        });

        // onCreateActionMode returns false, so the text-selection toolbar never starts and the
        // popup is the only paste route.
        enterYourVerificationCode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Coordinates of the last ACTION_DOWN, recorded before any view handles the touch. popup uses
     * the x value to place its window.
     */
    public float[] clickLocation = new float[2];
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN stores anything; move and up are just logged. Every event still goes to
        // super, so normal touch dispatch is unchanged.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                clickLocation[0] = ev.getX();
                clickLocation[1] = ev.getY();
                LogI("起始位置：(" + ev.getX() + "," + ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                LogI("实时位置：(" + ev.getX() + "," + ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                LogI("结束位置：(" + ev.getX() + "," + ev.getY());
                break;

        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the keyboard is requested again each time the screen comes
        // back into view.
        showKeyboard(enterYourVerificationCode);
    }

    /**
     * Resets all four underlines to grey, then highlights the slot for the next character. Size 0
     * highlights v1, 1 highlights v2, 2 highlights v3, and 3 or more highlight v4. With a full
     * four-character code, v4 stays highlighted.
     */
    private void setColor(){
        int normalColor = Color.parseColor("#999999");
        int currentColor = Color.parseColor("#3F8EED");
        v1.setBackgroundColor(normalColor);
        v2.setBackgroundColor(normalColor);
        v3.setBackgroundColor(normalColor);
        v4.setBackgroundColor(normalColor);

        if(codes.size()==0){
            v1.setBackgroundColor(currentColor);
        }
        if(codes.size()==1){
            v2.setBackgroundColor(currentColor);
        }
        if(codes.size()==2){
            v3.setBackgroundColor(currentColor);
        }
        if(codes.size()>=3){
            v4.setBackgroundColor(currentColor);
        }
    }

    /**
     * Positions beyond the list's size get "", so deleting a character blanks its box. Characters
     * after the fourth are never shown.
     */
    private void showCode(){
        String c1="";
        String c2="";
        String c3="";
        String c4="";
        if(codes.size()>=1){
            c1=codes.get(0);
        }
        if(codes.size()>=2){
            c2=codes.get(1);
        }
        if(codes.size()>=3){
            c3=codes.get(2);
        }
        if(codes.size()>=4){
            c4=codes.get(3);
        }
        tvCode1.setText(c1);
        tvCode2.setText(c2);
        tvCode3.setText(c3);
        tvCode4.setText(c4);


        setColor();
    }
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.captcha_btn:
                // Disabled before the request so repeated taps cannot send twice while it is
                // pending. Failure or a non-1 errcode re-enables it; success hands control to the
                // timer.
                captchaBtn.setEnabled(false);
                Map<String, Object> smsParams = new HashMap<>();
                smsParams.put("phone", phoneNumber);
                request("/App/User/send", smsParams, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        // errcode 1 is treated as success here and in every other response handled
                        // in this file.
                        int ret = result.get("errcode").getAsInt();
                        if (ret == 1) {
                            // Restarts the countdown; onTick keeps the button disabled until
                            // onFinish.
                            timer.start();
                        } else {
                            captchaBtn.setEnabled(true);
                            String message = result.get("errmsg").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {
                        captchaBtn.setEnabled(true);
                    }
                });
                break;
            case R.id.log_in_btn:
                logIn();
                break;
        }
    }

    /**
     * Fetches the profile with the token from logIn. On errcode 1 it fills the UserBean singleton,
     * persists it, caches it under phoneNumber, returns 101 and finishes. The chat login below
     * starts as soon as the profile request is queued, not after it succeeds. It uses phoneNumber
     * as the user name, and its outcome does not change the activity's result.
     */
    public void getUserBean(String token) {
        Map<String, Object> getUserParams = new HashMap<>();
        getUserParams.put("token", token);
        request("/App/User/get", getUserParams, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject result) {
                int ret = result.get("errcode").getAsInt();
                if (ret == 1) {
                    UserBean.getInstance().setUserLogin(result.get("data").getAsJsonObject());
                    UserBean.getInstance().saveToLocal(InputCaptchaActivity.this);
                    //保存用户缓存信息
                    UserCacheManager.save(phoneNumber,UserBean.getInstance().userId,UserBean.getInstance().nickname,UserBean.getInstance().headimg);
                    Intent intent = getIntent();
                    // The caller receives resultCode 101 with the intent that launched this
                    // screen, extras included.
                    setResult(101, intent);
                    finish();
                } else {
                    String message = result.get("errmsg").getAsString();
                    showToast(message);
                }
            }

            // On network failure nothing happens: the screen stays open and no message is shown.
            @Override
            public void onFailed(JsonObject result) {

            }
        });


        //环信登录
        //调用sdk登录方法登录聊天服务器
        EMClient.getInstance().login(phoneNumber, "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {
                // After the chat login succeeds, groups and conversations are loaded into the
                // SDK's memory.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                //登录成功回调代码
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            // A chat login failure only shows a toast. It is posted through runOnUiThread so it is
            // shown from the main thread whatever thread calls back.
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
    }

    public void logIn() {
        hideSoftKeyboard();
        // Checks the trimmed code, because logIn can be reached from the keyboard's Done action
        // while the button is disabled.
        if (verificationCode.length() != 4) {
            showToast("请输入4位的验证码");
        } else {
            if (loginType == 1) {
                Map<String, Object> loginParams = new HashMap<>();
                loginParams.put("phone", phoneNumber);
                loginParams.put("code", verificationCode);
                request("/App/User/add", loginParams, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        int ret = result.get("errcode").getAsInt();
                        if (ret == 1) {
                            // On success, "data" holds the token as a plain string.
                            String token = result.get("data").getAsString();
                            getUserBean(token);
                        } else {
                            String message = result.get("errmsg").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
            } else if (loginType == 2) {
                Map<String, Object> loginParams = new HashMap<>();
                loginParams.put("phone", phoneNumber);
                loginParams.put("code", verificationCode);
                // Type "1" goes with a code. The password screen posts to the same endpoint with
                // type "2" and a password.
                loginParams.put("type", "1");
                request("/App/Login/login", loginParams, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        int ret = result.get("errcode").getAsInt();
                        if (ret == 1) {
                            String token = result.get("data").getAsString();
                            getUserBean(token);
                        } else {
                            String message = result.get("errmsg").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onFailed(JsonObject result) {

                    }
                });
            }
        }
    }


    /**
     * Shows a 120×120 px popup with a paste icon just below the input field. Tapping the icon
     * replaces the input with the clipboard's first item text. That fires afterTextChanged, which
     * updates the boxes and the button.
     */
    public void popup() {

        ImageView imageView = new ImageView(this);
        imageView.setBackground(getResources().getDrawable(R.mipmap.paste_icon));
        imageView.setFocusable(true);
        imageView.setFitsSystemWindows(true);


        final PopupWindow myPopup = new PopupWindow(this);
        myPopup.setContentView(imageView);
        myPopup.setHeight(120);
        myPopup.setWidth(120);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 去除黑色边框
        myPopup.setFocusable(true);
        // With focusable and outside-touchable both set, a touch outside the popup dismisses it.
        myPopup.setOutsideTouchable(true);

        int[] location = new int[2];
        int heightP = enterYourVerificationCode.getHeight();
        enterYourVerificationCode.getLocationOnScreen(location);
        int y = location[1];
        // With NO_GRAVITY, x is the last touch-down x and y is the field's screen top plus its
        // height. For example, a field at top 400 with height 120 puts the popup at y 520.
        myPopup.showAtLocation(enterYourVerificationCode, Gravity.NO_GRAVITY, (int) clickLocation[0],
                y + heightP);

        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });


        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = clipboard.getPrimaryClip();
                    // A missing clipboard, empty clip or non-text item leaves the input unchanged.
                    // The popup is dismissed in every case.
                    if (clip != null && clip.getItemCount() > 0) {
                        ClipData.Item item = clip.getItemAt(0);
                        CharSequence text = item != null ? item.getText() : null;
                        if (text != null) {
                            enterYourVerificationCode.setText(text.toString());
                        }
                    }
                }
                myPopup.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops any further onTick or onFinish from touching captchaBtn after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
