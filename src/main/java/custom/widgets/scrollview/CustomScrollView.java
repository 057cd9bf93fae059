/*
 * Forwards every scroll change of a ScrollView to one listener set from outside. onScrollChanged
 * lets ScrollView run its own handling first, then passes the same four positions on unchanged.
 */
package custom.widgets.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its OnScrollChangeListener.
 */
public class CustomScrollView extends ScrollView {
    /**
     * Holds at most one listener: each set call replaces it, and null turns the notices off.
     */
    private OnScrollChangeListener onScrollChangeListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener the view scrolls as a plain ScrollView.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        /**
         * l and t are the new horizontal and vertical scroll positions, oldl and oldt the previous ones.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
