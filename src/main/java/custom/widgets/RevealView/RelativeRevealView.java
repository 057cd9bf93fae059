/*
 * Clips the layout's children to a circle centred in the view, whose radius is revealFraction
 * times half the diagonal. show and hide both go through animate, which cancels any running
 * animation and then drives revealFraction from a start value to an end value, redrawing on each
 * frame. dispatchDraw reads that fraction on every draw. Only one animator runs at a time, and
 * only an animation that ends without being cancelled calls its listener.
 */
package custom.widgets.RevealView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is revealed or hidden by a circle growing from, or shrinking to,
 * its centre. Before the first show it draws fully; after a hide it draws nothing until the next
 * show.
 */
public class RelativeRevealView extends RelativeLayout {
    /**
     * Reused on every draw, so a frame allocates no new path.
     */
    private final Path clipPath = new Path();
    /**
     * Share of the full radius shown, 0 to 1.
     */
    private float revealFraction = 1f;
    private ValueAnimator animator;

    public RelativeRevealView(Context context) {
        super(context);
    }

    public RelativeRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeRevealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Grows the circle from the centre over duration ms; listener, which may be null, hears the end.
     */
    public void show(int duration, AnimaFinshListener listener) {
        // Always starts from 0, so a show during another show restarts from nothing.
        animate(0f, 1f, duration, listener);
    }

    /**
     * Shrinks the circle to the centre over duration ms; listener, which may be null, hears the end.
     */
    public void hide(int duration, AnimaFinshListener listener) {
        // Starts from the fraction now shown, so a hide during a show shrinks from where the
        // circle has got to instead of jumping.
        animate(revealFraction, 0f, duration, listener);
    }

    private void animate(float from, float to, int duration, final AnimaFinshListener listener) {
        if (animator != null) {
            // Cancelling makes the running animator run its cancel and end callbacks before the
            // new one is set up.
            animator.cancel();
        }
        // Set at once so a frame drawn before the animator's first update already uses the start
        // value.
        revealFraction = from;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value and invalidates, which leads to dispatchDraw with
                // the new radius.
                revealFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A reveal cut short by a newer one does not report.
                if (!cancelled && listener != null) {
                    listener.onAnimFinish(animation);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // At full reveal the clip is skipped; this is also the state before any show.
        if (revealFraction >= 1f) {
            super.dispatchDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the diagonal, so at fraction 1 the circle reaches the corners. For example, 300 by
        // 400 gives a centre of (150, 200) and a radius of 250, and fraction 0.5 clips to 125. At
        // 0 nothing is drawn.
        float maxRadius = (float) Math.hypot(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, maxRadius * revealFraction, Path.Direction.CW);
        // save and restore keep the clip limited to the children drawn here.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public interface AnimaFinshListener {
        void onAnimFinish(Animator animation);
    }
}
