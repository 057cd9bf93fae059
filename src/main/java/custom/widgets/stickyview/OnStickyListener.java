package custom.widgets.stickyview;

import android.view.View;

/**
 * Hears a StickyView's scrolling.
 */
public interface OnStickyListener {
    /**
     * Called for each section of the content on every scroll change.
     *
     * @param stickyView              the section view
     * @param viewIndex               its index in the content, from 0
     * @param currentHeight           how far the content has been pulled up from its resting place, in px
     * @param initTop                 the section's top in the StickyView at rest, in px
     * @param isCurrentPositionTarget whether the section's top has reached its float offset
     */
    void onStickyScrolling(View stickyView, int viewIndex, float currentHeight, float initTop, boolean isCurrentPositionTarget);

    /**
     * Called once when a scroll reaches an end: Top at the end of the content, Bottom when the
     * panel is pulled down past its resting place.
     */
    void onScrollEndDirection(Position scrollDirection);
}
