/*
 * Turns a push message's extras JSON into a typed payload and rebroadcasts it inside the app.
 * analysisMsg reads the action code and drops the message once its timeout has passed. Otherwise
 * it parses the data field with fastjson into the matching DTO and sends that as the "data" extra.
 * init must be given a Context first, since every broadcast goes through the stored context.
 */
package com.velvara.dz.push.analysis;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvara.dz.push.domain.ChargeDto;
import com.velvara.dz.push.domain.ErrorDto;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.push.domain.ReservationDto;
import com.velvara.dz.utils.TxtUtil;

import custom.base.data.Global;
import custom.base.utils.BroadcastUtil;
import custom.base.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送数据解析
 */
public class PushAnalysis implements PushAction {
    /**
     * Shared instance created lazily by getInstance; the context set through init lives on it.
     */
    private static PushAnalysis instance = null;

    public void init(Context context) {
        this.context = context;
    }

    private Context context = null;
    private String ACTION_ENTITY = "action";//动作类型
    private String TIMEOUT = "timeout";//过期时间
    private String DATA_ENTITY = "data";//数据实体

    public static PushAnalysis getInstance() {
        if (instance == null) {
            instance = new PushAnalysis();
        }
        return instance;
    }

    /**
     * extras carries the routing keys, while msg is only toasted and logged in debug mode; a
     * malformed extras string throws JSONException to the caller before anything is sent.
     */
    public void analysisMsg(String msg, String extras) throws JSONException {
        if (Global.getInstance().isDebugMode()) {
            if (context != null) {
                ToastUtil.releaseShow(context, msg + "", 1);
                Log.i("test", "收到推送消息:" + msg + "=====extras:" + extras);
            }
        }
        JSONObject jsonObject = new JSONObject(extras);
        // optString yields an empty string when the key is missing, which matches no case, so such
        // a message is ignored.
        String action = jsonObject.optString(ACTION_ENTITY);
        if (action != null) {
            switch (action) {
                case BOOK://预约
                    if (!isTimeOut(jsonObject)) {
                        ReservationDto reservationDto = JSON.parseObject(jsonObject.optString(DATA_ENTITY), ReservationDto.class);
                        BroadcastUtil.getInstance().sendBoradcast(context, new Intent().putExtra("data", reservationDto),
                                "com.velvara.dzbook_callback");
                    }
                    break;
                case CHARGE://充电
                    if (!isTimeOut(jsonObject)) {
                        ChargeDto chargeDto = JSON.parseObject(jsonObject.optString(DATA_ENTITY), ChargeDto.class);
                        BroadcastUtil.getInstance().sendBoradcast(context, new Intent().putExtra("data", chargeDto),
                                "com.velvara.dzcharge_callback");
                    }
                    break;
                case ORDER://订单，以有序广播发送
                    if (!isTimeOut(jsonObject)) {
                        OrderDto orderDto = JSON.parseObject(jsonObject.optString(DATA_ENTITY), OrderDto.class);
                        // Unlike the other actions this uses sendOrderedBroadcast with no required
                        // permission, so receivers get it one at a time in priority order.
                        context.sendOrderedBroadcast(new Intent("com.velvara.dzorder_callback")
                                .putExtra("data", orderDto),null);
                    }
                    break;
                case ERROR://故障
                    if (!isTimeOut(jsonObject)) {
                        ErrorDto errorDto = JSON.parseObject(jsonObject.optString(DATA_ENTITY), ErrorDto.class);
                        BroadcastUtil.getInstance().sendBoradcast(context, new Intent().putExtra("data", errorDto),
                                "com.velvara.dzerror_callback");
                    }
                    break;

            }
        }
    }

    /**
     * 过期时间以秒为单位
     */
    private boolean isTimeOut(JSONObject jsonObject) {
        long outTime = jsonObject.optLong(TIMEOUT);
        // The timeout is absolute epoch seconds and the test is strict: at 1,000,500 ms now is
        // 1000 s, so timeout 999 is expired and 1000 is not; a missing timeout reads as 0 and
        // always counts as expired.
        return System.currentTimeMillis() / 1000 > outTime;
    }

    public void analysisNotification(String title, String extras) {
        if (title != null && TxtUtil.isInteger(title)) {
            Integer.parseInt(title);
        }
    }
}
