/*
 * Measures with an unbounded height so that all items are laid out, turns nested scrolling off,
 * and declines every touch so events reach the parent views.
 */
package custom.widgets.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView for a grid nested in a list row: it takes the full height of its items, so it
 * never scrolls itself, and leaves touches to the row and the outer list.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
        // Each constructor turns nested scrolling off, so this view takes no part in an outer
        // list's scrolling.
        setNestedScrollingEnabled(false);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An unbounded height lets every row be laid out, e.g. nine images in three columns take three rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Not intercepting leaves touches to child views, and returning false from onTouchEvent
        // passes unhandled events up to the row.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
