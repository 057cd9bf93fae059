/*
 * Formats epoch milliseconds with the caller's pattern in the default time zone. A new
 * SimpleDateFormat is made for each call, so no formatter is shared between threads.
 */
package com.velvara.dz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 毫秒时间戳按pattern格式化
     */
    public static String getTimeStringByTimetamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
