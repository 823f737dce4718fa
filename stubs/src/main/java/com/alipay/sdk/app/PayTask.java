// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment is ever made; every call
// answers as if the user cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers unpaid: resultStatus "6001", memo "用户取消", result "".
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
