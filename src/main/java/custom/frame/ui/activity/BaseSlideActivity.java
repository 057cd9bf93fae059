/*
 * Sees every touch before the views do, to detect a back swipe: the down event records where it
 * started, and the up event decides whether to finish.
 */
package custom.frame.ui.activity;

import android.view.MotionEvent;

/**
 * 可滑动返回的Activity：a swipe to the right that starts at the left edge and covers a third of
 * the screen width finishes it. The status bar is coloured as in BaseStatusActivity.
 */
public abstract class BaseSlideActivity extends BaseStatusActivity {
    /**
     * Width of the left edge strip, in dp, where a swipe must start.
     */
    private static final int EDGE_DP = 24;
    private float downX;
    private float downY;
    private boolean isEdgeSwipe = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // EDGE_DP is converted to pixels, so at density 2 a touch must start less than 48
                // px from the left edge.
                isEdgeSwipe = downX < EDGE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // Horizontal travel must exceed a third of the window width and the vertical
                // travel; on a 1080 px window dx must be over 360.
                if (isEdgeSwipe && dx > getWindow().getDecorView().getWidth() / 3f
                        && Math.abs(ev.getY() - downY) < dx) {
                    isEdgeSwipe = false;
                    finish();
                    // Consuming the up event keeps the view under the finger from treating it as a
                    // click.
                    return true;
                }
                isEdgeSwipe = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
