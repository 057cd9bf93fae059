/*
 * Turns the three-callback tween animation listener into a single hook. Start and repeat do
 * nothing, and each end event calls end().
 */
package com.velvara.dz.adapter;

import android.view.animation.Animation;

/**
 * 补间动画监听适配器，只关心动画结束，结束时回调end()
 */
public abstract class AnimFinishAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        end();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 动画结束
     */
    public abstract void end();
}
