/*
 * Lets the user withdraw part of a balance, passed in by the caller, to an Alipay account.
 * initView reads the balance and initData fetches the withdrawal step from the cash rule endpoint,
 * deriving maxMoney from it. The two text watchers in initListener clamp the typed amount to
 * maxMoney and switch the submit button on only when both fields hold text, and onViewClicked
 * posts both values. The fields below are the state these callbacks share, and the view fields are
 * filled by WithdrawActivity_ViewBinding.
 */
package com.quavitix.yinqu.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.Util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

public class WithdrawActivity extends BaseActivity {


    public EditText enterWithdrawalAmount;
    public EditText enterAlipayAccount;
    public TextView applyForWithdrawalBtn;
    public TextView withdrawalAmountTv;
    /**
     * Last parsed amount, used only for the comparison with maxMoney; the submit request sends
     * withdrawalAmountText instead.
     */
    public double withdrawalAmount = 0;
    public String withdrawalAmountText = "";//输入的提现金额
    /**
     * Stays 0 until the cash rule response arrives, so any positive amount typed before then is
     * replaced by 0.0.
     */
    public double maxMoney;//最大提现金额
    public double money;   //当前用户余额
    public String AlipayAccount = ""; //支付宝账号
    public Dialog mDialog;
    public String withdrawalAmountNum; //提现金额须为此数的整数倍，后台返回

    @Override
    public Object getLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("提现金额");

        // Starts disabled; only the two text watchers turn it back on.
        applyForWithdrawalBtn.setEnabled(false);      //提现按钮默认不可用

          // A missing extra gives a balance of 0, which also makes maxMoney 0 once the rule
          // arrives.
          money = getIntent().getDoubleExtra("money", 0);

    }

    @Override
    public void initData() {

        // The rule request sends no parameters.
        Map<String, Object> params=new HashMap<>();
        request("/App/Cash/cashRule", params, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject response) {
                if (response.get("errcode").getAsInt() == 1) {
                    JsonObject data = response.get("data").getAsJsonObject();

                    // The step is kept as a string for the label and for the hint, and is parsed
                    // again only for the maximum below.
                    withdrawalAmountNum = data.get("other1").getAsString();
                    String amountTip="*提现金额（"+withdrawalAmountNum+"的整数倍）";
                    withdrawalAmountTv.setText(amountTip);
                    // Rounds the balance down to a whole number of steps: a balance of 105.5 with
                    // step "10" gives 105.5 % 10 = 5.5, so maxMoney is 100.0. Because it is a
                    // double, the hint reads 最多可提现金额100.0元.
                    maxMoney = money - money % Double.parseDouble(withdrawalAmountNum);
                    String hintText = "最多可提现金额" + maxMoney+"元";
                    enterWithdrawalAmount.setHint(hintText);

                } else if (response.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(WithdrawActivity.this, LogInActivity.class));
                } else {
                    showToast(response.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject error) {

            }
        });

    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initListener() {
        enterWithdrawalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is kept both for the enable check and as the amount sent on
                // submit.
                withdrawalAmountText = editable.toString().trim();
                if (!withdrawalAmountText.isEmpty()) {     //当输入框内有数字时

                    // Runs on every keystroke; the field takes digits only, so the text parses.
                    // The amount is checked against maxMoney only, not against the step.
                    withdrawalAmount = Double.parseDouble(withdrawalAmountText);

                    // setText runs this watcher again with the new text; that pass sees an amount
                    // equal to maxMoney and stops. For example, with maxMoney 100.0 an input of
                    // 150 becomes "100.0" with the cursor at position 5.
                    if (withdrawalAmount > maxMoney) {  //输入数字超出最大可提现金额时，保留最大金额
                        String selection = String.valueOf(maxMoney);
                        enterWithdrawalAmount.setText(selection);
                        enterWithdrawalAmount.setSelection(selection.length());
                        showToast( "最大提现金额为" + maxMoney);
                    }
                }

                // Same rule as in the account watcher: each field changes on its own, so each
                // watcher re-checks both. The button is enabled and gets the main colour
                // background only when neither trimmed text is empty.
                if (!withdrawalAmountText.isEmpty() && !AlipayAccount.isEmpty()) {
                    applyForWithdrawalBtn.setEnabled(true);
                    applyForWithdrawalBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                } else {
                    applyForWithdrawalBtn.setEnabled(false);
                    applyForWithdrawalBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_ffe5c6));
                }
            }
        });

        enterAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                AlipayAccount = editable.toString().trim();
                if (!withdrawalAmountText.isEmpty() && !AlipayAccount.isEmpty()) {
                    applyForWithdrawalBtn.setEnabled(true);
                    applyForWithdrawalBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_main_color));
                } else {
                    applyForWithdrawalBtn.setEnabled(false);
                    applyForWithdrawalBtn.setBackground(getResources().getDrawable(R.drawable.bg_round_ffe5c6));
                }
            }
        });
    }

    public void onViewClicked() {

        // The loading dialog is dismissed on each outcome of the request below: success, error
        // code or failure.
        mDialog = DialogUtils.showLoadingDialog(this,"提交中...");
        Map<String, Object> params = new HashMap<>();
        // The amount goes out as the typed string, not as the parsed double.
        params.put("money", withdrawalAmountText);
        params.put("other",AlipayAccount);

        request("/App/Cash/add", params, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject response) {
                if (response.get("errcode").getAsInt() == 1) {

                    mDialog.dismiss();
                    applyForWithdrawalBtn.setText("提现中...");
                    applyForWithdrawalBtn.setEnabled(false);    //提交成功后提现按钮不可用
                    hideSoftKeyboard();                         //隐藏软键盘
                    sendBroadcast(WithdrawActivity.this,"withdraw"); //发送提现广播


                } else {
                    mDialog.dismiss();
                    showToast(response.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject error) {
                // A failed request only closes the dialog; the button keeps its state, so the user
                // can submit again.
                mDialog.dismiss();
            }
        });

    }



}
