/*
 * Sets the JPush alias or tags for this device after checking the input, posting each request to a
 * Handler that calls JPushInterface.setAliasAndTags. Each kind of request has its own result
 * callback. On code 6002, which the code logs as a timeout, the callback reposts the same message
 * a minute later if the device is connected, so a request can repeat until it stops timing out.
 * Invalid input is reported with a toast and nothing is sent. The shared instance keeps the
 * context from its first getInstance call.
 */
package com.velvara.dz.utils.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velvara.dz.utils.PreferencesManager;

import custom.frame.log.MLog;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushUtils {
    private Context context;
    private PreferencesManager preferencesManager = null;

    public JPushUtils(Context context) {
        this.context = context;
        preferencesManager = new PreferencesManager(context);
    }

    private static JPushUtils jPushUtils = null;

    public static JPushUtils getInstance(Context context) {
        if (jPushUtils == null) {
            jPushUtils = new JPushUtils(context);
        }
        return jPushUtils;
    }

    public static String getDeviceId(Context context) {
        return JPushInterface.getUdid(context);
    }

    /**
     * Message codes that tell the handler whether msg.obj holds a tag set or an alias string.
     */
    private static final int MSG_SET_TAGS = 1002;
    private static final int MSG_SET_ALIAS = 1001;


    public void setTag(String tag) {
        // 检查 tag 的有效性
        if (TextUtils.isEmpty(tag)) {
            Toast.makeText(context, "tag is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // ","隔开的多个 转换成 Set
        String[] tags = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String tagItem : tags) {
            // One invalid item rejects the whole string, so no tags are sent at all.
            if (!JPushStringUtil.isValidTagAndAlias(tagItem)) {
                Toast.makeText(context, "tag gs empty", Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(tagItem);
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    public void setAlias(String alias) {
        // 检查 alias 的有效性
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(context, "alias empty", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!JPushStringUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(context, "alias gs empty", Toast.LENGTH_SHORT).show();
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Each branch passes null for the part it is not setting and hands the SDK the
                    // application context.
                    JPushInterface.setAliasAndTags(context.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(context.getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:

            }
        }
    };


    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set  alias success";
                    MLog.d("jpush", logs);
                    //建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    MLog.d("jpush", logs);

                    if (JPushStringUtil.isConnected(context.getApplicationContext())) {
                        // The retry carries the alias reported by the callback. When the device is
                        // offline no retry is scheduled and nothing further is attempted here.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    // Other codes only build a log string here; nothing is logged or retried.
                    logs = "Failed with errorCode = " + code;

            }


        }

    };


    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;

                case 6002:
                    String logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    MLog.d("jpush", logs);

                    if (JPushStringUtil.isConnected(context.getApplicationContext())) {
                        // Retries with the tag set the callback reported, under the same
                        // connectivity check as the alias path.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;

            }

        }
    };
}
