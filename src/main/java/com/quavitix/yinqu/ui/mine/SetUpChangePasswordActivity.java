/*
 * Lets the user either set a first password or change an existing one, chosen by UserBean's setPwd
 * flag: 0 hides the old-password row and sends no old password, while any other value requires it.
 * Text watchers copy each trimmed input into a String field and call displayBtn, which enables the
 * submit button only when every field the current mode needs is filled. The ViewBinding class
 * sends button taps to onViewClicked. That method checks that the two new entries match and differ
 * from the old one, then posts them to /App/User/editPsw. On success it reloads the user from
 * /App/User/get, saves it locally and closes the screen.
 */
package com.quavitix.yinqu.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
 * 设置/修改密码
 */
public class SetUpChangePasswordActivity extends BaseActivity {

    /**
     * Label for the old-password input; initView hides it together with that input in set mode.
     */
    public TextView _enterOldPassword;
    public EditText enterOldPassword;
    public EditText enterNewPassword;
    public EditText enterNewPasswordAgain;
    public TextView carryOutBtn;
    /**
     * Trimmed copies of the three inputs, kept current by the watchers. They start empty so
     * displayBtn and onViewClicked can compare them before any typing.
     */
    public String oldPassword = "";
    public String newPassword = "";
    public String rePassword = "";
    public Dialog mDialog;

    /**
     * Applies enabled state and background together. For example, in change mode old "abc", new
     * "x" and re-entry "" give a disabled button with the pale background; typing "x" into the
     * re-entry field enables it.
     */
    public void displayBtn() {
        if (UserBean.getInstance().setPwd == 0) {
            if (!newPassword.isEmpty() && !rePassword.isEmpty()) {
                carryOutBtn.setEnabled(true);
                carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
            } else {
                carryOutBtn.setEnabled(false);
                carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_ffe5c6));
            }
        } else {
            if (!newPassword.isEmpty() && !oldPassword.isEmpty() && !rePassword.isEmpty()) {
                carryOutBtn.setEnabled(true);
                carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
            } else {
                carryOutBtn.setEnabled(false);
                carryOutBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_ffe5c6));
            }
        }


    }

    @Override
    public Object getLayout() {
        return R.layout.activity_set_up_change_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserBean.getInstance().setPwd == 0) {
            setTitle("设置密码");
            _enterOldPassword.setVisibility(View.GONE);
            enterOldPassword.setVisibility(View.GONE);
        } else {
            setTitle("修改密码");
        }

        // Starts disabled because all inputs are empty; the first edit hands control to
        // displayBtn.
        carryOutBtn.setEnabled(false);
    }


    @Override
    public void initPlay() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //输入旧密码
        enterOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means an input of only spaces counts as empty and keeps the button
                // disabled.
                oldPassword = s.toString().trim();
                displayBtn();
            }
        });
        //输入新密码
        enterNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString().trim();
                displayBtn();
            }
        });
        //请再次输入新密码
        enterNewPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rePassword = s.toString().trim();
                displayBtn();
            }
        });


    }

    public void onViewClicked() {
        if (newPassword.equals(rePassword)) {
            // In set mode oldPassword stays "", and newPassword is non-empty whenever the enabled
            // button is tapped, so this check passes there.
            if (!oldPassword.equals(newPassword)) {
                mDialog = DialogUtils.showLoadingDialog(this, "修改中...");
                Map<String, Object> map = new HashMap<>();
                // The old password is sent only when setPwd is exactly 1.
                if (UserBean.getInstance().setPwd == 1) {
                    map.put("oldPsw", oldPassword);
                }
                map.put("newPsw", newPassword);
                map.put("rePsw", rePassword);

                request("/App/User/editPsw", map, new OnDZHttpListener() {
                    @Override
                    public void onSucceed(JsonObject result) {
                        // Dismissed before the errcode is read, so the loading dialog closes on
                        // every server reply.
                        mDialog.dismiss();
                        // Errcode 1 means the change succeeded. The profile is then fetched again
                        // so the cached and saved user data match the server's before the screen
                        // closes.
                        if (result.get("errcode").getAsInt() == 1) {
                            HashMap<String, Object> map = new HashMap<>();
                            request("/App/User/get", map, new OnDZHttpListener() {
                                @Override
                                public void onSucceed(JsonObject result) {
                                    UserBean.getInstance().setUserLogin(result.get("data").getAsJsonObject());

                                    UserBean.getInstance().saveToLocal(SetUpChangePasswordActivity.this);
                                    finish();
                                }

                                @Override
                                public void onFailed(JsonObject result) {

                                }
                            });
                        } else if (result.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                            // Opens the login screen without finishing this one.
                            startActivity(new Intent(SetUpChangePasswordActivity.this, LogInActivity.class));
                        }
                        // The server's errmsg is shown for every errcode, including success.
                        showToast(result.get("errmsg").getAsString());
                    }

                    @Override
                    public void onFailed(JsonObject result) {
                        mDialog.dismiss();
                    }
                });
            } else {
                showToast("新密码与旧密码不能一致");
            }


        } else {
            showToast("输入的两个密码不一致");
        }
    }
}
