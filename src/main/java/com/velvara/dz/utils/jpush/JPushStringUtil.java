/*
 * Validates JPush tag and alias strings against one precompiled whole-string pattern, and forwards
 * network checks to NetWorkUtils.
 */
package com.velvara.dz.utils.jpush;

import android.content.Context;

import com.velvara.dz.utils.NetWorkUtils;

import java.util.regex.Pattern;

/**
 * 极光推送标签、别名校验及网络判断
 */
public class JPushStringUtil {

    /**
     * 标签和别名只允许汉字、字母、数字及 _@!#$&*+=.| 字符
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        // The + needs at least one character, so an empty string is invalid. A null argument
        // throws from matcher.
        return TAG_ALIAS.matcher(s).matches();
    }

    /**
     * 当前是否有可用网络连接
     */
    public static boolean isConnected(Context context) {
        return new NetWorkUtils(context).isConnected();
    }
}
