package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (Alipay SDK). No payment is made here: payV2 answers that the
 * order is unpaid (resultStatus "6001", cancelled by the user). Only a test's own call to
 * payNextOrder makes the next payV2 answer paid ("9000").
 */
public class PayTask {

    private static final String STATUS_PAID = "9000";
    private static final String STATUS_CANCELLED = "6001";

    private static volatile boolean payNext = false;

    public PayTask(Activity activity) {
    }

    /** For tests: the next payV2, and only that one, answers paid. */
    public static void payNextOrder() {
        payNext = true;
    }

    /**
     * Pays the order described by {@code orderInfo}. Answers "resultStatus" and "memo".
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Answers at once, and with no "result" entry; the SDK's payV2 blocks while the payment
        // runs and fills resultStatus, result and memo.
        Map<String, String> answer = new HashMap<>();
        boolean paid = payNext;
        payNext = false;
        answer.put("resultStatus", paid ? STATUS_PAID : STATUS_CANCELLED);
        answer.put("memo", paid ? "" : "用户中途取消");
        return answer;
    }
}
