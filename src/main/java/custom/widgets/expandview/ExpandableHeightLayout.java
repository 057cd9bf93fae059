package custom.widgets.expandview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Shows or hides itself by animating its own height over DURATION ms; isOpened changes only when
 * an animation reaches its end.
 */
public class ExpandableHeightLayout extends LinearLayout{
    private static final int DURATION = 500;
    private Boolean isAnimationRunning = false;
    private ValueAnimator animator;
    private Animation animation;
    private Boolean isOpened = false;

    public ExpandableHeightLayout(Context context) {
        super(context);
    }

    public ExpandableHeightLayout(final Context context,
                                  final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableHeightLayout(final Context context,
                                  final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Returns early in the layout editor; nothing else is set up here yet.
     */
    private void init(final Context context, final AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Measures the wanted height first, then animates from 0 up to it. For example, a 300px result
     * gives 150px at half time. At the end the height becomes WRAP_CONTENT, so later content
     * changes still resize the layout.
     */
    public void expand() {
        // Calculate the height that the layout should be given its current
        // constraints.  The height variable should be the height in pixels
        // that the layout should be displayed as.
        this.measure(MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int targetHeight = this.getMeasuredHeight();
        // Make the height 0px but set it to visible.
        this.getLayoutParams().height = 0;
        // Height is set to 0 before the view is made visible, so the first frame does not show the
        // full content.
        this.setVisibility(VISIBLE);

        // Set up an animation that will increase the size of the layout's height from 0px up
        // to the measured height.
        animation =new Animation() {
            /**
             * Helpful functions to override
             * applyTransformation
             * willChangeBounds
             * willChangeTransformationMatrix
             * initialize
             */
            // This function will be called for each step of the animation.
            @Override
            protected void applyTransformation(final float interpolatedTime,
                                               final Transformation transformation) {
                // Mark as opened when the animation finishes.
                if (interpolatedTime == 1f) {
                    isOpened = true;
                }
                // At the end the layout wraps its content; before that it grows
                // towards the measured height.
                ExpandableHeightLayout.this.getLayoutParams().height = (interpolatedTime == 1)
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);

                // Tell the layout to redraw itself since its size has changed.
                ExpandableHeightLayout.this.requestLayout();
            }

            // Returning true tells the framework that this animation changes the view's bounds.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Make the animation run for DURATION ms.
        animation.setDuration(DURATION);
        // Start the animation.
        this.startAnimation(animation);
    }

    /**
     * Starts from the current measured height, so it shrinks from whatever is shown, even during
     * an expand. For example, 300px at a quarter of the time gives 300 - 75 = 225px.
     */
    public void collapse() {
        // Save the original height of the layout so that we can animate this as the size decreases.
        final int initialHeight = this.getMeasuredHeight();
        // Now create an animation that will change the height of the layout to decrease
        // from the original size down to 0.
        animation=new Animation() {
            @Override
            protected void applyTransformation(final float interpolatedTime,
                                               final Transformation transformation) {
                // At the end of the animation hide the layout.
                if (interpolatedTime == 1) {
                    // On the last frame the view is hidden rather than given a height of 0.
                    ExpandableHeightLayout.this.setVisibility(View.GONE);
                    isOpened = false;
                } else {
                    // Reduce the size of the layout by the interpolatedTime (which goes from 0 to 1 over the
                    // animation duration).
                    ExpandableHeightLayout.this.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    ExpandableHeightLayout.this.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Set the animation duration.  See expand above.
        animation.setDuration(DURATION);

        // And start the animation.
        startAnimation(animation);
    }

    /**
     * Stays false during an expand and true during a collapse until that animation finishes.
     */
    public Boolean isOpened() {
        return isOpened;
    }

    private ValueAnimator slideAnimator(int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.setDuration(DURATION);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = value;
                setLayoutParams(layoutParams);
                invalidate();
            }
        });

        return animator;
    }

    /**
     * Sets the listener on the animation from the most recent expand() or collapse(), so call it
     * after one of them. Each new call builds a fresh Animation without this listener.
     */
    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener animationListener) {
        animation.setAnimationListener(animationListener);
    }
}
