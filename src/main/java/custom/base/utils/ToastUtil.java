/*
 * Shows short toasts from a string or a string resource. debugShow passes its text to releaseShow
 * only while Global reports debug mode.
 */
package custom.base.utils;

import android.content.Context;
import android.widget.Toast;

import custom.base.data.Global;

/**
 * 描述：吐司工具，releaseShow总是显示，debugShow只在测试模式显示
 */
public class ToastUtil {

    public static void releaseShow(Context context, String msg) {
        releaseShow(context, msg, Toast.LENGTH_SHORT);
    }

    public static void releaseShow(Context context, int resId) {
        // The resource is resolved on the calling context first, so an unknown id throws
        // Resources.NotFoundException before any toast is made.
        releaseShow(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * The duration is passed straight to Toast.makeText. Use Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void releaseShow(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void debugShow(Context context, String msg) {
        if (Global.getInstance().isDebugMode()) {
            releaseShow(context, msg);
        }
    }
}
