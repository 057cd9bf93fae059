/*
 * Runs a callback once, just before a view next draws, and passes it the view's width and height,
 * which are measured by then.
 */
package com.velvara.dz.utils.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 等待控件测量布局完成（即将绘制）后回调其宽高
 */
public class ViewPrepared {

    /**
     * 在view第一次绘制前回调一次，回调后移除监听
     */
    public void asyncPrepare(final View view, final OnPreDrawFinishListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this a one-shot call, and returning true lets
                // the frame draw. With a null listener the hook is still removed and nothing else
                // happens.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (listener != null) {
                    listener.onPreDrawFinish(view.getWidth(), view.getHeight());
                }
                return true;
            }
        });
    }

    public interface OnPreDrawFinishListener {
        /**
         * @param width  控件宽度
         * @param height 控件高度
         */
        void onPreDrawFinish(int width, int height);
    }
}
