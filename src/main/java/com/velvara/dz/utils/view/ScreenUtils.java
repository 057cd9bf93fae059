/*
 * Reads screen width, height and status bar height from the context's resources, reports a view's
 * on-screen position, and scrolls a root view so that a chosen view stays above the soft keyboard.
 * All methods are static and keep no state of their own.
 */
package com.velvara.dz.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 屏幕相关工具类：宽高、状态栏高度、控件位置、键盘弹出时的布局调整
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取系统的status_bar_height，取不到时为0
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which is why the test is > 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 控件在屏幕上的位置，[0]为x，[1]为y
     */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 监听键盘的弹出：键盘挡住scrollToView时，root上移被挡住的高度；键盘收起时root回到原位
     */
    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // root的可见区域
                root.getWindowVisibleDisplayFrame(rect);
                // 被键盘等遮挡的高度
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 超过100px认为键盘弹出
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // Example: a root height of 1920 and a visible bottom of 1100 leave 820 px
                    // hidden. A 200 px view whose top is at 1000 ends at 1200, so root scrolls 100
                    // px further.
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    if (scrollHeight > 0) {
                        root.scrollTo(0, root.getScrollY() + scrollHeight);
                    }
                } else {
                    // Any hidden height of 100 px or less counts as no keyboard, so root goes back
                    // to scroll 0 on every such layout pass.
                    root.scrollTo(0, 0);
                }
            }
        });
    }
}
