/*
 * Collects an 11-character phone number for password login and opens InputPasswordActivity with it
 * under request code 100. A text watcher keeps phoneNumber and the continue button's state and
 * styling in step with the field, and Done or Enter on the keyboard also calls carryOn. A 101
 * result from the password screen is passed back to the caller and this screen closes. That lets
 * LogInCaptchaActivity and then LogInActivity finish the login in turn.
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

import androidx.annotation.Nullable;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.ui.base.BaseActivity;

/**
 * @description : 密码登录界面.
 */
public class LogInPasswordActivity extends BaseActivity {

    /**
     * Trimmed field text, updated on each edit and checked again in carryOn before it is
     * forwarded.
     */
    public String phoneNumber = "";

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
                // This path does not check the button's state, so a short number still reaches
                // carryOn, whose own length check shows the hint instead of proceeding.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    carryOn();
                }
                return false;

            }
        });

    }


    @Override
    public Object getLayout() {
        return R.layout.activity_log_in_password;
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void onStart() {
        super.onStart();
        showKeyboard(enterYourMobilePhoneNumber);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the 101 result to the screen that started this one with code 100, then closes.
        if (requestCode == 100 && resultCode == 101) {
            setResult(101, getIntent());
            finish();
        }
    }

    public EditText enterYourMobilePhoneNumber;
    public TextView carryOnBtn;

    /**
     * Takes no view argument and always proceeds to carryOn.
     */
    public void onViewClicked() {
        carryOn();
    }

    public void carryOn() {
        hideSoftKeyboard();
        // Example: ten digits show the 11-digit hint and the screen stays put; eleven digits open
        // the password screen.
        if (phoneNumber.length() != 11) {
            showToast("请输入11位的手机号");
        } else {
            startActivityForResult(new Intent(this, InputPasswordActivity.class).putExtra("phoneNumber", phoneNumber), 100);
        }
    }
}
