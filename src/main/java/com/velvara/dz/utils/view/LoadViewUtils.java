/*
 * Switches a screen between four status regions (requesting, error, empty and other) and the
 * caller's content view, using RelativeRevealView reveals to show and hide them. The caller builds
 * it over an Activity or a root View whose layout holds the fixed view ids, which initWidget looks
 * up and hides. requesting() records a start time, shows the requesting region with its frame
 * animation and hides the content. Each result method then stops the frame animation, removes the
 * requesting region either animated or at once depending on elapsed time, reveals its own region
 * and sets the content's visibility. The error region's click handler calls requesting() again and
 * notifies its listener once its hide reveal ends.
 */
package com.velvara.dz.utils.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.adapter.AnimFinishAdapter;

import custom.base.utils.ToastUtil;
import custom.widgets.RevealView.RelativeRevealView;

/**
 * 加载状态控制工具类，控制加载状态的view集合的显示
 * 使用自定义的RelativeRevealView来实现填充动画效果，因此在XML中使用此功能必须用RelativeRevealView包围，才可以看见动画效果
 * reveal的时长由inDuration和outDuration两个参数来控制
 *
 * 四个区域，请求中，请求错误，请求为空，其它情况
 */

public class LoadViewUtils {

    /**
     * Durations in milliseconds passed to every reveal show and hide call. outDuration also sets
     * the minimum wait between showing the error region and accepting a refresh click, and the
     * length of the fade in fadeOutAnim.
     */
    private int inDuration = 1000, outDuration = 1000;

    //请求中的时长阈值，超过则播放隐藏动画，否则直接隐藏请求中区域
    private int playAnimThreshold = 500;
    /**
     * Set by requesting(). Each result method compares the elapsed time with playAnimThreshold. A result
     * after 300 ms hides the requesting region at once; one after 800 ms plays the 1000 ms hide
     * reveal. It starts at 0, so a result reported without a prior requesting() always takes the
     * animated path.
     */
    private long requestingStartTime = 0;
    /**
     * Set when the error region is shown. A click on it within outDuration only shows a toast:
     * with the default 1000 ms, a click 600 ms after the error appears is refused and one at 1200
     * ms proceeds.
     */
    private long errorShownTime = 0;


    //请求中区域，请求错误区域，请求为空的区域，其它情况区域
    private LinearLayout requesting, requestError, requestZero, requestOther;
    //请求为空区域和其它情况区域的字符串提示
    private TextView requestZeroTxt, tv_other;
    //请求中区域的动画图像
    private ImageView requestingIc;
    //其它情况区域的点击文字
    private TextView tv_other_click;
    //上下文，帧动画
    private Context context;
    /**
     * Read from the requesting icon's background in the constructor. A null background gives null
     * here, which every later start and stop call checks for.
     */
    private AnimationDrawable frameAnim;
    //请求中区域的reveal
    private RelativeRevealView requestingRevealView;
    //为空区域的reveal
    private RelativeRevealView requestZeroRevealView;
    //错误区域的reveal
    private RelativeRevealView requestErrorRevealView;
    //其他情况区域的reveal
    private RelativeRevealView requestOtherRevealView;

    /**
     * 是否隐藏错误界面，为false时开始请求直接播放请求中的显示动画
     */
    private boolean hideErrorLayout = true;

    /**
     * 错误点击刷新后是否还能再次点击刷新
     */
    private boolean canRefresh = true;

    /**
     * initWidget must run first because frameAnim is read from the icon it finds; the activity's
     * base context is kept for toasts.
     */
    public LoadViewUtils(Activity activity) {
        initWidget(activity);
        context = activity.getBaseContext();
        frameAnim = (AnimationDrawable) requestingIc.getBackground();

    }

    /**
     * Same as the Activity form but searches under the given root, so the status regions can sit
     * inside any inflated view tree.
     */
    public LoadViewUtils(View view) {
        initWidget(view);
        context = view.getContext();
        frameAnim = (AnimationDrawable) requestingIc.getBackground();
    }

    /**
     * A layout missing any of the four region ids or the icon id fails here or in the constructor
     * with a NullPointerException; the other ids are only dereferenced when the method using them
     * runs.
     */
    private void initWidget(Activity activity) {
        //表明当前的主页面布局是activity，因此这里使用findViewById
        requesting = activity.findViewById(R.id.view_dz_detail_requesting);
        requestError = activity.findViewById(R.id.view_dz_detail_request_error);
        requestZero = activity.findViewById(R.id.view_dz_detail_request_zero);
        requestOther = activity.findViewById(R.id.view_dz_detail_request_other);
        requestZeroTxt = activity.findViewById(R.id.view_dz_detail_request_zero_txt);
        requestingIc = activity.findViewById(R.id.view_dz_detail_requesting_ic);
        tv_other = activity.findViewById(R.id.view_dz_detail_request_other_textview);
        tv_other_click = activity.findViewById(R.id.view_dz_detail_request_other_click_textview);
        requestingRevealView = activity.findViewById(R.id.view_dz_detail_requesting_revealView);
        requestZeroRevealView = activity.findViewById(R.id.view_dz_detail_request_zero_revealView);
        requestErrorRevealView = activity.findViewById(R.id.view_dz_detail_request_error_revealView);
        requestOtherRevealView = activity.findViewById(R.id.view_dz_detail_request_other_revealView);
        //初始化隐藏所有view
        requesting.setVisibility(View.GONE);
        requestError.setVisibility(View.GONE);
        requestZero.setVisibility(View.GONE);
        requestOther.setVisibility(View.GONE);
    }

    private void initWidget(View rootView) {
        //布局在传入的根view中，因此这里使用rootView.findViewById
        requesting = rootView.findViewById(R.id.view_dz_detail_requesting);
        requestError = rootView.findViewById(R.id.view_dz_detail_request_error);
        requestZero = rootView.findViewById(R.id.view_dz_detail_request_zero);
        requestOther = rootView.findViewById(R.id.view_dz_detail_request_other);
        requestZeroTxt = rootView.findViewById(R.id.view_dz_detail_request_zero_txt);
        requestingIc = rootView.findViewById(R.id.view_dz_detail_requesting_ic);
        tv_other = rootView.findViewById(R.id.view_dz_detail_request_other_textview);
        tv_other_click = rootView.findViewById(R.id.view_dz_detail_request_other_click_textview);
        requestingRevealView = rootView.findViewById(R.id.view_dz_detail_requesting_revealView);
        requestZeroRevealView = rootView.findViewById(R.id.view_dz_detail_request_zero_revealView);
        requestErrorRevealView = rootView.findViewById(R.id.view_dz_detail_request_error_revealView);
        requestOtherRevealView = rootView.findViewById(R.id.view_dz_detail_request_other_revealView);
        // Starts with all four regions hidden, as in the Activity form, so nothing shows until a
        // state method is called.
        requesting.setVisibility(View.GONE);
        requestError.setVisibility(View.GONE);
        requestZero.setVisibility(View.GONE);
        requestOther.setVisibility(View.GONE);

    }


    /**
     * 开始请求
     */
    public void requesting(final View view) {
        requestingStartTime = System.currentTimeMillis();
        requesting.setVisibility(View.VISIBLE);//请求中加载
        // Starting only when it is not already running avoids restarting the frames if
        // requesting() is called twice in a row.
        if (frameAnim != null && !frameAnim.isRunning())//帧动画
            frameAnim.start();
        requestZero.setVisibility(View.GONE);//请求为空
        if (hideErrorLayout) {
            requestError.setVisibility(View.GONE);//请求异常
            // The show is started from the onPreDrawFinish callback rather than directly, so it
            // runs once the region that was just made visible reports a width and height.
            new ViewPrepared().asyncPrepare(requestingRevealView, new ViewPrepared.OnPreDrawFinishListener() {
                @Override
                public void onPreDrawFinish(int width, int height) {
                    requestingRevealView.show(inDuration, null);
                }
            });

        } else { // 不隐藏错误层时，直接播放请求中的显示动画
            requestingRevealView.show(inDuration, null);
        }
        // INVISIBLE rather than GONE keeps the content's space in the layout while loading; the
        // empty, error and other results later set it to GONE.
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * 请求成功
     */
    public void requestSuccess(View view) {
        // The other regions are hidden outright with no exit reveal; only the requesting region
        // can animate out.
        requestZero.setVisibility(View.GONE);//请求为空
        requestError.setVisibility(View.GONE);//请求异常
        requestOther.setVisibility(View.GONE);//其他情况
        if (frameAnim != null && frameAnim.isRunning())//帧动画
            frameAnim.stop();
        if (System.currentTimeMillis() - requestingStartTime > playAnimThreshold) {
            requestingRevealView.hide(outDuration, new RelativeRevealView.AnimaFinshListener() {
                @Override
                public void onAnimFinish(Animator animation) {
                    // GONE is applied only after the reveal ends, so the hide animation stays
                    // visible while it plays.
                    requesting.setVisibility(View.GONE);
                }
            });

        } else {
            requesting.setVisibility(View.GONE);
        }
        // The content is shown straight away, while the requesting region may still be playing its
        // hide reveal.
        view.setVisibility(View.VISIBLE);

    }

    /**
     * 当前访问结果为空
     */
    public void requestedZero(View view, String message) {
        // The other region is left as it is here, unlike in requestSuccess.
        requestError.setVisibility(View.GONE);//请求异常
        requestZero.setVisibility(View.VISIBLE);
        requestZeroTxt.setText(message);
        if (frameAnim != null && frameAnim.isRunning())//帧动画
            frameAnim.stop();
        if (System.currentTimeMillis() - requestingStartTime > playAnimThreshold) {
            requestingRevealView.hide(outDuration, new RelativeRevealView.AnimaFinshListener() {
                @Override
                public void onAnimFinish(Animator animation) {
                    requesting.setVisibility(View.GONE);
                }
            });
        } else {
            requesting.setVisibility(View.GONE);
        }
        // The empty region's reveal runs alongside the requesting region's hide, starting once the
        // pre-draw callback fires.
        new ViewPrepared().asyncPrepare(requestZeroRevealView, new ViewPrepared.OnPreDrawFinishListener() {
            @Override
            public void onPreDrawFinish(int width, int height) {
                requestZeroRevealView.show(inDuration, null);
            }
        });
        view.setVisibility(View.GONE);
    }

    /**
     * 请求出错，点击错误区域可重新请求
     */
    public void requesteError(final View view, final OnRequestErrorRefreshListener onRequestErrorRefreshListener) {
        // Recorded before anything else, so the click throttle below counts from the moment the
        // region appears.
        errorShownTime = System.currentTimeMillis();
        requestError.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);

        if (frameAnim != null && frameAnim.isRunning())//帧动画
            frameAnim.stop();

        if (System.currentTimeMillis() - requestingStartTime > playAnimThreshold) {
            requestingRevealView.hide(outDuration, new RelativeRevealView.AnimaFinshListener() {
                @Override
                public void onAnimFinish(Animator animation) {
                    requesting.setVisibility(View.GONE);
                }
            });

        } else {
            requesting.setVisibility(View.GONE);
        }


        new ViewPrepared().asyncPrepare(requestErrorRevealView, new ViewPrepared.OnPreDrawFinishListener() {
            @Override
            public void onPreDrawFinish(int width, int height) {
                requestErrorRevealView.show(inDuration, null);
            }
        });
        // Replaces any click listener set by an earlier call; the handler captures this call's
        // content view and refresh listener.
        requestError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - errorShownTime < outDuration) {
                    ToastUtil.releaseShow(context, "您刷新太快了哦！");
                } else {
                    // canRefresh blocks further clicks from here until the error region's hide
                    // reveal finishes, so a single refresh runs per accepted click.
                    if (canRefresh) {
                        canRefresh = false;
                        // With a null listener nothing more happens and canRefresh stays false, so
                        // later clicks on this region also do nothing.
                        if (onRequestErrorRefreshListener != null) {
                            // Makes requesting() play its reveal immediately. Nothing sets
                            // this back to true, so later requesting() calls also leave the error
                            // layout untouched.
                            hideErrorLayout = false;
                            // Reuses the same content view, which becomes INVISIBLE, while the
                            // requesting region shows and the error region reveals out.
                            requesting(view);
                            requestErrorRevealView.hide(outDuration, new RelativeRevealView.AnimaFinshListener() {
                                @Override
                                public void onAnimFinish(Animator animation) {
                                    // canRefresh is restored and the listener is called only after
                                    // the hide reveal ends, so the new request starts once the
                                    // error region is gone.
                                    canRefresh = true;
                                    requestError.setVisibility(View.GONE);
                                    onRequestErrorRefreshListener.onErrorRefresh();
                                }
                            });
                        }
                    }
                }

            }
        });
    }

    /**
     * 其他情况，用于其他，比如需要点击才可以
     */
    public void requesteOther(final View view, String text, String clickText, final OnRequestOtherClickListener onRequestOtherClickListener) {
        requestOther.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);

        // A null text or clickText keeps whatever the text views already show.
        if (text != null)
            tv_other.setText(text);
        if (clickText != null) {
            tv_other_click.setText(clickText);
        }

        if (frameAnim != null && frameAnim.isRunning())//帧动画
            frameAnim.stop();


        if (System.currentTimeMillis() - requestingStartTime > playAnimThreshold) {
            requestingRevealView.hide(outDuration, new RelativeRevealView.AnimaFinshListener() {
                @Override
                public void onAnimFinish(Animator animation) {
                    requesting.setVisibility(View.GONE);
                }
            });

        } else {
            requesting.setVisibility(View.GONE);
        }


        new ViewPrepared().asyncPrepare(requestOtherRevealView, new ViewPrepared.OnPreDrawFinishListener() {
            @Override
            public void onPreDrawFinish(int width, int height) {
                requestOtherRevealView.show(inDuration, null);
            }
        });
        // Unlike the error region, clicks here are neither throttled nor disabled and reach the
        // listener every time; a null listener makes clicks do nothing.
        requestOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRequestOtherClickListener != null) {
                    onRequestOtherClickListener.onOtherClick();
                }
            }
        });

    }

    /**
     * 当加载出错后刷新按钮被点击后接口
     */
    public interface OnRequestErrorRefreshListener {
        /**
         * Called once per accepted refresh click, after the error region's hide reveal has ended.
         */
        void onErrorRefresh();
    }

    /**
     * Called on every click of the other region after requesteOther has set it up.
     */
    public interface OnRequestOtherClickListener {
        void onOtherClick();
    }

    /**
     * 淡出效果，执行完成后监听回调
     */
    private void fadeOutAnim(View fadeOutView, AnimFinishAdapter animFinishAdapter) {
        // Fades from fully opaque to fully transparent over outDuration; the adapter receives the
        // animation events.
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(outDuration);
        anim.setAnimationListener(animFinishAdapter);
        fadeOutView.startAnimation(anim);
    }


    //动画执行完成
    private interface AnimaFinshListener {
        void onAnimFinish();
    }

}
