/*
 * Draws a grey circle and a blue arc over it inside the largest centred square, with paints set up
 * once from the display density. setProgressValue clamps the value and redraws, and onDraw
 * computes the oval from the current size on each draw, so no size callback is needed.
 */
package custom.widgets.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing the share of the booking hold still left: a grey track with a blue arc that
 * starts at the top and runs clockwise, e.g. 0.5 fills half the ring.
 */
public class BookTimeProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts full, so a ring with no value set shows the whole hold left.
     */
    private float progressValue = 1f;

    public BookTimeProgressView(Context context) {
        super(context);
        init();
    }

    public BookTimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookTimeProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 6 dp in pixels, for example 12 px at density 2; both paints share it so the arc lies
        // exactly on the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xffdddddd);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff2196f3);
    }

    /**
     * @param progressValue share left, 0 to 1; values outside are clamped
     */
    public void setProgressValue(float progressValue) {
        this.progressValue = Math.max(0f, Math.min(1f, progressValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke stays inside the view. For example,
        // 100 by 80 px with a 12 px stroke gives an oval from (16, 6) to (84, 74).
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees is the top; for example, 0.25 sweeps 90 degrees to the right-hand side.
        canvas.drawArc(oval, -90, 360 * progressValue, false, progressPaint);
    }
}
