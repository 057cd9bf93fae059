/*
 * Starts an Alipay app payment for one order. pay builds the order string, calls PayTask.payV2 on
 * a new thread because that call blocks until the user finishes, and posts the outcome back to the
 * main looper. Only the result status STATUS_PAID counts as paid. The outcome goes to the listener
 * or, when there is none, to a toast.
 */
package com.velvara.dz.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import custom.base.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付：按订单号和金额调起支付宝，支付在子线程中进行，结果回到主线程
 */
public class AlipayUtil {
    /**
     * 支付成功的结果码
     */
    private static final String STATUS_PAID = "9000";

    private Activity activity;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AlipayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付订单。listener为空时只提示结果；订单状态由调用界面重新请求刷新
     *
     * @param price   金额（元）
     * @param orderNo 订单号
     */
    public void pay(String price, String orderNo, final OnPayResultListener listener) {
        final String orderInfo = buildOrderInfo(price, orderNo);
        new Thread() {
            @Override
            public void run() {
                // The second argument asks the SDK to show its loading view while it starts.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Any other status, including a missing one, counts as not paid, so cancelled and
                // pending results are reported the same way.
                final boolean paid = STATUS_PAID.equals(result.get("resultStatus"));
                final String memo = result.get("memo");
                // Posted to the main looper so that the listener and the toast run on the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPayResult(paid, memo);
                        } else {
                            ToastUtil.releaseShow(activity, paid ? "支付成功" : "支付未完成");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 订单信息：key=value以&连接，值经URL编码；biz_content带订单号和金额
     */
    private String buildOrderInfo(String price, String orderNo) {
        JSONObject biz = new JSONObject();
        biz.put("out_trade_no", orderNo);
        biz.put("total_amount", price);
        // The subject embeds the order number, so order A1 gives "充电订单A1".
        biz.put("subject", "充电订单" + orderNo);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The fixed values need no encoding. The JSON body and the timestamp, which contain
        // braces, quotes, spaces and colons, are URL-encoded.
        return "biz_content=" + encode(biz.toJSONString())
                + "&charset=utf-8"
                + "&method=alipay.trade.app.pay"
                + "&timestamp=" + encode(timestamp)
                + "&version=1.0";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this fallback is not reached in practice.
            return value;
        }
    }

    /**
     * 支付结果
     */
    public interface OnPayResultListener {
        /**
         * @param paid 是否已支付
         * @param memo 支付宝返回的说明
         */
        void onPayResult(boolean paid, String memo);
    }
}
