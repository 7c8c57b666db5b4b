// Stand-in for the Alipay payment SDK (a billing service: not rebuilt). It takes no payment:
// every order answers resultStatus "6001" (not paid). Only a test's own call to
// setPaidForTest(true) makes it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("memo", paidForTest ? "" : "未支付");
        result.put("result", "");
        return result;
    }
}
