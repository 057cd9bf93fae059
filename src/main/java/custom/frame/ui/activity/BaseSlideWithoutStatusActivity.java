/*
 * Keeps the edge-swipe finish but empties initStatusBar, so no status bar colour is set.
 */
package custom.frame.ui.activity;

/**
 * 可滑动返回的Activity, leaving the status bar as the theme sets it (for screens that draw their
 * own top).
 */
public abstract class BaseSlideWithoutStatusActivity extends BaseSlideActivity {

    @Override
    protected void initStatusBar() {
    }
}
