/*
 * Tells the listener which end a scroll reached, so one callback serves both ends.
 */
package custom.widgets.stickyview;

/**
 * An end of the StickyView's scrolling: Top when the content is scrolled to its end, Bottom when
 * the panel is pulled down past its resting place.
 */
public enum Position {
    Top,
    Bottom
}
