package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (Alipay SDK). No payment is made here: payV2 answers that the
 * order is unpaid (resultStatus "6001", cancelled by the user). Only a test's own call to
 * payNextOrder makes the next payV2 answer paid ("9000"), with the order's out_trade_no and
 * total_amount taken from its biz_content.
 */
public class PayTask {

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_CANCELLED = "6001";

    private static volatile boolean payNext = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the next payV2, and only that one, answers paid. */
    public static void payNextOrder() {
        payNext = true;
    }

    /**
     * Pays the order described by {@code orderInfo} (key=value pairs joined by &amp;, values URL
     * encoded). Answers "resultStatus", "memo" and "result".
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        boolean paid = payNext;
        payNext = false;
        if (!paid) {
            answer.put("resultStatus", STATUS_CANCELLED);
            answer.put("memo", "用户中途取消");
            answer.put("result", "");
            return answer;
        }
        answer.put("resultStatus", STATUS_PAID);
        answer.put("memo", "");
        answer.put("result", paidResult(orderInfo));
        return answer;
    }

    private static String paidResult(String orderInfo) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("trade_no", "stand-in" + System.currentTimeMillis());
            JSONObject biz = bizContent(orderInfo);
            if (biz != null) {
                response.put("out_trade_no", biz.optString("out_trade_no"));
                response.put("total_amount", biz.optString("total_amount"));
            }
            return new JSONObject().put("alipay_trade_app_pay_response", response).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static JSONObject bizContent(String orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "biz_content".equals(pair.substring(0, eq))) {
                try {
                    return new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
