/*
 * Calls onDealing at once, then onDelayFinish on the main thread after the given milliseconds,
 * through one main-looper Handler per DelayUtil.
 */
package custom.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 描述：延时工具，等待结束后在主线程回调
 */
public class DelayUtil {
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 开始等待时回调onDealing，millis毫秒后在主线程回调onDelayFinish
     */
    public void delay(long millis, final OnDelayListener listener) {
        // onDealing runs on the caller's thread before anything is posted. Called from a
        // background thread, it is not on the main thread.
        listener.onDealing();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onDelayFinish();
            }
        }, millis);
    }

    public interface OnDelayListener {
        void onDelayFinish();

        void onDealing();
    }
}
