/*
 * Settings screen: initListener sends the six rows' clicks to onViewClicked, which opens the
 * matching screen or logs out. Only the bound-phone screen is started for a result. When it
 * answers 101, the user is fetched again from /App/User/get and stored locally, and this screen
 * then answers 101 to its own caller. Log out clears the stored user and replaces the whole task
 * with the login screen.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.login.UserAgreementActivity;

import java.util.HashMap;

/**
 * 设置: the account, password, bound phone, privacy policy and agreement screens, and log out.
 * Started by MineFragment with request 100; answers 101 when a screen it started changed the user.
 */
public class SetUpActivity extends BaseActivity {

    @Override
    public Object getLayout() {
        return R.layout.activity_set_up;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("设置");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Each id must exist in activity_set_up, or findViewById returns null and the
        // setOnClickListener call throws.
        int[] rows = {R.id.personal_account_btn, R.id.change_password_btn, R.id.modify_bound_phone_btn,
                R.id.privacy_policy_btn, R.id.user_agreement_btn, R.id.log_out_btn};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this::onViewClicked);
        }
    }

    @Override
    public void initPlay() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_account_btn:
                startActivity(new Intent(this, SetUpPersonalAccountActivity.class));
                break;
            case R.id.change_password_btn:
                // The password screen reloads the user itself before it closes.
                startActivity(new Intent(this, SetUpChangePasswordActivity.class));
                break;
            case R.id.modify_bound_phone_btn:
                // Request 100 is matched in onActivityResult; the other screens started here
                // return nothing to this screen.
                startActivityForResult(new Intent(this, SetUpModifyBoundPhoneActivity.class), 100);
                break;
            case R.id.privacy_policy_btn:
                startActivity(new Intent(this, SetUpPrivacyPolicyActivity.class));
                break;
            case R.id.user_agreement_btn:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.log_out_btn:
                // Cleared and then saved, so a later start of the app also finds no login.
                UserBean.getInstance().clear();
                UserBean.getInstance().saveToLocal(this);
                // As at a start without a login: the login screen opens the main screen again.
                startActivity(new Intent(this, LogInActivity.class).putExtra("isLogin", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone screen answers 101 after a change, which the user is reloaded for.
        if (requestCode == 100 && resultCode == 101) {
            request("/App/User/get", new HashMap<>(), new OnDZHttpListener() {
                @Override
                public void onSucceed(JsonObject result) {
                    // errcode 1 is the success answer. On any other answer the local user stays as
                    // it was and no result is set, so MineFragment gets no 101 from this path.
                    if (result.get("errcode").getAsInt() == 1) {
                        UserBean.getInstance().setUserLogin(result.get("data").getAsJsonObject());
                        UserBean.getInstance().saveToLocal(SetUpActivity.this);
                        // Answers MineFragment's request 100 with 101 so it can refresh too; the
                        // result reaches it only when this screen closes.
                        setResult(101);
                    }
                }

                @Override
                public void onFailed(JsonObject result) {

                }
            });
        }
    }
}
