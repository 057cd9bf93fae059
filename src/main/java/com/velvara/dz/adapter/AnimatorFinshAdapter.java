package com.velvara.dz.adapter;

import android.animation.AnimatorListenerAdapter;

/**
 * 属性动画监听适配器，使用者只重写onAnimationEnd
 */
public class AnimatorFinshAdapter extends AnimatorListenerAdapter {
}
