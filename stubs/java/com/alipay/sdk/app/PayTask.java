package com.alipay.sdk.app;

// Stand-in for Alipay's PayTask: no payment service here, so payV2 answers "6001" (cancelled);
// only a test's own answerPaidForTest(true) makes it answer "9000".

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    /**
     * The activity is ignored, whereas Alipay's PayTask opens its payment screen from it.
     */
    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "用户中途取消");
        return result;
    }
}
