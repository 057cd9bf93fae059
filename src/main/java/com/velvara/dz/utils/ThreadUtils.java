/*
 * Runs a listener's doInBackground on a new thread, then posts doFinish to the main looper.
 * doFinish therefore runs on the UI thread, and only after doInBackground returns. An exception in
 * doInBackground skips doFinish.
 */
package com.velvara.dz.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台线程：doInBackground在子线程执行，之后doFinish在主线程执行
 */
public class ThreadUtils {
    /**
     * Bound to the main looper, so an instance can be created on any thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void startThread(final ThreadListener listener) {
        new Thread() {
            @Override
            public void run() {
                listener.doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.doFinish();
                    }
                });
            }
        }.start();
    }

    public interface ThreadListener {
        void doInBackground();

        void doFinish();
    }
}
