/*
 * Draws a cosine-shaped wave that fills the view from its top edge down to a wave line, and lets
 * the user drag that line to switch between a closed state (line at 0.8 of the height, full
 * amplitude) and an open state (line at the bottom, flat). onSizeChanged places the line for the
 * current status, onTouch moves the line and amplitude while dragging and snaps them on release,
 * and onDraw rebuilds the path from those two fields. Status changes and drag progress go to an
 * optional OnStatusListener, and the fill is a vertical three-color gradient chosen by status.
 */
package com.velvara.dz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import custom.base.utils.DensityUtil;

/**
 * 描述：
 * 可上下滑动切换打开和关闭状态的波浪面板
 */
public class WaveView extends RelativeLayout implements View.OnTouchListener {

    public enum Status {
        OPEN, CLOSE
    }

    private Path wavePath;
    private Paint paint;
    private float wave_x = 0.0f;
    private float wave_y = 0.0f;
    private int Width;
    private int Height;
    /**
     * Y of the ACTION_DOWN that starts a drag; every move offset is measured from it.
     */
    private float startY;
    /**
     * Line position being drawn; defaultWaveHeight is its resting value at the start of a drag.
     */
    private float currentWaveHeight;
    private float defaultWaveHeight;
    /**
     * Amplitude being drawn; amplitudeDefault is the resting amplitude at the start of a drag.
     */
    private float amplitude;
    private float amplitudeDefault;
    private Status status;
    //最大波动振幅
    private float amplitudeMax;
    //振幅从最大变为零所需的拖动距离占高度的比例
    private float spaceScale;
    //关闭状态下波浪所在高度比
    private float spaceTopScale;
    //关闭和打开状态分割线
    private float spaceCenterScale;
    private LinearGradient linearGradient;
    private int[] greenColors = {0xff2ac3e4, 0xff19b5ac, 0xff23b17a};
    private int[] orangeColors = {Color.rgb(250, 170, 47), Color.rgb(250, 163, 37), Color.rgb(255, 140, 0)};
    /**
     * Gradient for the closed state, green unless replaced through setCloseGradientColors; the
     * open state always uses green.
     */
    private int[] closeGradientColors;
    private OnStatusListener onStatusListener = null;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default, so without this the wave would not be painted.
        setWillNotDraw(false);
        status = Status.CLOSE;
        closeGradientColors = greenColors;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePath = new Path();
        amplitudeMax = DensityUtil.dip2px(getContext(), 15.0f);
        spaceScale = 0.2f;
        spaceTopScale = 0.8f;
        spaceCenterScale = 0.9f;
        setOnTouchListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Width = w;
        Height = h;
        // Height is first known here, so both resting positions come from it; with Height 1000 the
        // closed line sits at 800 and the open line at 1000.
        if (status == Status.CLOSE) {
            defaultWaveHeight = Height * spaceTopScale;
            currentWaveHeight = defaultWaveHeight;
            amplitudeDefault = amplitudeMax;
            amplitude = amplitudeMax;
            setGradientColors(closeGradientColors);
        } else {
            defaultWaveHeight = Height;
            currentWaveHeight = defaultWaveHeight;
            amplitudeDefault = 0;
            amplitude = 0;
            setGradientColors(greenColors);
        }
        if (onStatusListener != null) {
            onStatusListener.onChange(status);
            // marginTop is Height*spaceScale - amplitudeMax, e.g. 1000*0.2 - 45 = 155 when
            // amplitudeMax is 45 px.
            onStatusListener.onMoveProgress(amplitude / amplitudeMax, Height * spaceScale - amplitudeMax);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (Build.VERSION.SDK_INT != 23) {
            canvas.restore();
        }
        // The path is rebuilt on each draw, so changing currentWaveHeight or amplitude and calling
        // invalidate is enough to animate.
        setPath();
        canvas.drawPath(wavePath, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches below the wave's lowest possible point are not consumed.
        if (event.getY() > currentWaveHeight + amplitudeMax) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentWaveHeight = defaultWaveHeight + (event.getY() - startY);
                amplitude = amplitudeDefault - amplitudeMax * (event.getY() - startY) / (Height * spaceScale);
                // Clamps to the closed line above and the bottom edge below, forcing the amplitude
                // that belongs to each end.
                if (currentWaveHeight < Height * spaceTopScale) {
                    currentWaveHeight = Height * spaceTopScale;
                    amplitude = amplitudeMax;
                }
                if (currentWaveHeight > Height) {
                    currentWaveHeight = Height;
                    amplitude = 0;

                }
                // Status and gradient flip when the line crosses 0.9*Height, and only while a
                // listener is set.
                if (currentWaveHeight > Height * spaceCenterScale) {
                    if (status != Status.OPEN && onStatusListener != null) {
                        status = Status.OPEN;
                        setGradientColors(greenColors);
                        onStatusListener.onChange(status);
                    }
                } else {
                    if (status != Status.CLOSE && onStatusListener != null) {
                        status = Status.CLOSE;
                        setGradientColors(closeGradientColors);
                        onStatusListener.onChange(status);
                    }
                }
                if (amplitude >= 0.000f && amplitude <= amplitudeMax) {
                    if (onStatusListener != null) {
                        onStatusListener.onMoveProgress(amplitude / amplitudeMax, Height * spaceScale - amplitudeMax);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release the line snaps open if it is below 0.9*Height, otherwise back to the
                // closed line.
                if (currentWaveHeight > Height * spaceCenterScale) {
                    currentWaveHeight = Height;
                    amplitude = 0;
                } else {
                    currentWaveHeight = Height * spaceTopScale;
                    amplitude = amplitudeMax;
                }
                if (amplitude >= 0.000f && amplitude <= amplitudeMax) {
                    if (onStatusListener != null) {
                        onStatusListener.onMoveProgress(amplitude / amplitudeMax, Height * spaceScale - amplitudeMax);
                    }
                    invalidate();
                }
                // The snapped position becomes the start point of the next drag.
                defaultWaveHeight = currentWaveHeight;
                amplitudeDefault = amplitude;
                break;
            default:
                break;
        }
        return true;
    }

    private void setPath() {
        wave_x = 0.0f;
        wave_y = 0.0f;
        wavePath.reset();
        for (int i = 0; i <= Width; i++) {
            wave_x = i;
            float angdeg = 180f * (i - Width / 2f) / (Width / 2f);
            wave_y = (float) (currentWaveHeight + amplitude * Math.cos(Math.toRadians(angdeg)));
            if (i == 0) {
                wavePath.moveTo(wave_x, wave_y);
            }
            // The control point equals the sample and the end is one pixel right, so the curve is
            // a polyline through the samples.
            wavePath.quadTo(wave_x, wave_y, wave_x + 1, wave_y);
        }
        // Closing along the top edge fills everything above the wave.
        wavePath.lineTo(Width, 0);
        wavePath.lineTo(0, 0);
        wavePath.close();
    }

    /**
     * The gradient spans 0 to Height and needs exactly three colors for the three stops.
     */
    public void setGradientColors(int[] colors) {
        linearGradient = new LinearGradient(0, 0, 0, Height, colors, new float[]{0.0f, 0.5f, 1.0f},
                Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }

    public void setCloseGradientColors(int[] closeGradientColors) {
        this.closeGradientColors = closeGradientColors;
    }

    /**
     * Only sets the field; the position follows it at the next onSizeChanged.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    public interface OnStatusListener {
        void onChange(Status status);

        void onMoveProgress(float progress, float marginTop);
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }
}
