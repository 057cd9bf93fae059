/*
 * Handles push broadcasts from the JPush library. A registration broadcast stores the device's
 * registration ID in preferences. A custom-message broadcast passes the message text and its extra
 * JSON to PushAnalysis. Other actions are ignored, and a JSON parse failure is logged, not thrown.
 */
package com.velvara.dz.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvara.dz.data.ConstantsPreference;
import com.velvara.dz.push.analysis.PushAnalysis;
import com.velvara.dz.utils.PreferencesManager;

import cn.jpush.android.api.JPushInterface;
import custom.frame.log.MLog;

import org.json.JSONException;

/**
 * 极光推送接收者：保存注册ID，自定义消息交给PushAnalysis解析
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            PreferencesManager.getInstance(context).putString(ConstantsPreference.JPUSH_REGISTER_ID,
                    bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            try {
                // 应用未启动服务时也能发出广播
                PushAnalysis.getInstance().init(context.getApplicationContext());
                PushAnalysis.getInstance().analysisMsg(bundle.getString(JPushInterface.EXTRA_MESSAGE),
                        bundle.getString(JPushInterface.EXTRA_EXTRA));
            } catch (JSONException e) {
                MLog.e(MLog.ErrorTag, "推送消息解析失败:" + e);
            }
        }
    }
}
