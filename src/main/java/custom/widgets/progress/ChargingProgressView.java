/*
 * Draws a grey track ring and, depending on chargerType, either one arc for the DC state of charge
 * or up to four quarter arcs for the AC power level, with the time text in the middle. The setters
 * clamp their values, store the time and redraw. onDraw reads only the fields of the current type,
 * so values set for the other type are kept but not shown. Paints are built once from the display
 * density.
 */
package custom.widgets.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import custom.base.data.ElectricCurrent;

/**
 * Charging progress with the elapsed time. DC draws the state of charge as a green arc from the
 * top (0.57 fills 57% of the ring), the time above the layout's amount in the middle and "57%"
 * under it; AC has no state of charge and draws the ring in four quarters, filled up to the
 * current power level 1 to 4.
 */
public class ChargingProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * DC unless set, so the arc and percentage are drawn by default; any value other than AC, null
     * included, draws as DC.
     */
    private ElectricCurrent chargerType = ElectricCurrent.DC;
    private float progressValue = 0f;
    private int powerLevel = 0;
    private String timeText = "";

    public ChargingProgressView(Context context) {
        super(context);
        init();
    }

    public ChargingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChargingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(0xffdddddd);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setColor(0xff4caf50);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChargerType(ElectricCurrent chargerType) {
        this.chargerType = chargerType;
        invalidate();
    }

    /**
     * AC: shows power level 1 to 4 and the elapsed time.
     */
    public void setPowerValue(int powerLevel, String time) {
        // Out-of-range levels are clamped; for example, 7 draws four quarters and -1 draws none.
        this.powerLevel = Math.max(0, Math.min(4, powerLevel));
        this.timeText = time;
        invalidate();
    }

    /**
     * DC: shows the state of charge, 0 to 1, and the elapsed time.
     */
    public void setProgressValue(float progressValue, String time) {
        // For example, 1.2 is drawn as 1, giving a full ring and 100%.
        this.progressValue = Math.max(0f, Math.min(1f, progressValue));
        this.timeText = time;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // Inset by half the stroke, as in the track, inside the largest centred square.
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (chargerType == ElectricCurrent.AC) {
            // Four quarters with a small gap between them; the first powerLevel are filled.
            for (int i = 0; i < powerLevel; i++) {
                // Each quarter starts 2 degrees after its boundary and sweeps 86, leaving a 4
                // degree gap. For example, level 2 draws -88 to -2 and 2 to 88 degrees.
                canvas.drawArc(oval, -90 + i * 90 + 2, 86, false, progressPaint);
            }
            // A baseline a third of the text size below the centre sets the text roughly in the
            // vertical middle.
            canvas.drawText(timeText == null ? "" : timeText, cx, cy + textPaint.getTextSize() / 3, textPaint);
        } else {
            canvas.drawArc(oval, -90, 360 * progressValue, false, progressPaint);
            // The time baseline sits 2.7 text sizes above the centre and the percentage 3.2 below,
            // leaving the middle free for the amount from the layout.
            canvas.drawText(timeText == null ? "" : timeText, cx, cy - textPaint.getTextSize() * 2.7f, textPaint);
            // Rounded to a whole percent; for example, 0.574 shows 57%.
            canvas.drawText(Math.round(progressValue * 100) + "%", cx, cy + textPaint.getTextSize() * 3.2f, textPaint);
        }
    }
}
