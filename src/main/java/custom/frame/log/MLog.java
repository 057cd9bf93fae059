/*
 * Writes to android.util.Log only while the global develop mode is DEBUG; in any other mode each
 * call does nothing.
 */
package custom.frame.log;

import android.util.Log;

import custom.base.data.Global;
import custom.base.data.Mode;

/**
 * 日志工具
 */
public final class MLog {
    private static final String tag = "test";
    public static final String ErrorTag = "电桩错误";

    /**
     * Uses the fixed tag and calls toString, so a null message throws when in DEBUG mode.
     */
    public static void test(Object msg) {
        if (Global.getInstance().getDevelopeMode() == Mode.Develope.DEBUG)
            Log.d(tag, msg.toString());
    }

    public static void testE(Object msg) {
        if (Global.getInstance().getDevelopeMode() == Mode.Develope.DEBUG)
            Log.e(tag, msg.toString());
    }

    /**
     * Prefixing an empty string turns a null message into the text null.
     */
    public static void d(String tag,Object msg) {
        if (Global.getInstance().getDevelopeMode() == Mode.Develope.DEBUG)
            Log.d(tag, "" + msg);
    }

    public static void e(String tag,Object msg) {
        if (Global.getInstance().getDevelopeMode() == Mode.Develope.DEBUG)
            Log.e(tag, "" + msg);
    }
}
