/*
 * Holds the ripple state for one view. onTouch starts an animator that grows radius and
 * invalidates the view, and the view's drawing calls draw to paint the circle. Each new press
 * cancels the previous ripple.
 */
package custom.widgets.ripples;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch ripple shared by RippleButton and RippleLinearLayout: a translucent circle that grows
 * from the touch point until it covers the view, then is cleared.
 */
class Ripple {
    private static final int DURATION = 300;
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private float radius;
    private ValueAnimator animator;

    Ripple(View view) {
        this.view = view;
        paint.setColor(0x33000000);
    }

    /**
     * Starts a ripple on a press; the view still handles the touch itself.
     */
    void onTouch(MotionEvent event) {
        // Only a press on an enabled view starts a ripple; moves and releases leave the running
        // ripple alone.
        if (event.getAction() != MotionEvent.ACTION_DOWN || !view.isEnabled()) {
            return;
        }
        x = event.getX();
        y = event.getY();
        // The distance to the farthest corner, so the circle ends up covering the view. For
        // example, a 200 by 100 view touched at (50, 30) gives hypot(150, 70), about 165.5.
        float maxRadius = (float) Math.hypot(Math.max(x, view.getWidth() - x), Math.max(y, view.getHeight() - y));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                // The last frame clears the circle.
                if (animation.getAnimatedFraction() >= 1f) {
                    radius = 0;
                }
                view.invalidate();
            }
        });
        animator.start();
    }

    void draw(Canvas canvas) {
        // The radius is 0 before any press and after the last frame, so nothing is drawn then.
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
