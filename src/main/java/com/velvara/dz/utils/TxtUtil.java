/*
 * Static string and number helpers. They cover emptiness checks that treat blank text as empty,
 * checks and parses that return a fixed fallback instead of throwing, decimal rounding and
 * formatting, and a seconds-to-clock formatter.
 */
package com.velvara.dz.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 文本工具
 */
public class TxtUtil {

    /**
     * null、空串和只有空白都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isInteger(String str) {
        // Catching Exception covers both malformed text and null input. An out-of-range value such
        // as "3000000000" also gives false.
        try {
            Integer.parseInt(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 不是整数时返回-1
     */
    public static int getInteger(String str) {
        // A real input of "-1" cannot be told apart from the fallback.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 不是数字时返回0
     */
    public static double getDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 最多保留两位小数，如1.534为"1.53"，2.5为"2.5"
     */
    public static String get2PlaceAfterRadix(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 四舍五入保留一位小数
     */
    public static float get1KeepDecimal(float value) {
        // Rounds the decimal digits that Float.toString prints rather than the float's binary
        // value, so 2.35f becomes "2.35" and then 2.4.
        return new BigDecimal(Float.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入保留两位小数
     */
    public static float get2KeepDecimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 秒数转为HH:mm:ss
     */
    public static String getTimeMode(long seconds) {
        // For example, 3725 seconds gives 01:02:05. Hours do not wrap at 24, so 90000 gives
        // 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
