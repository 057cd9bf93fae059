/*
 * Sizes the pager to its tallest child when the parent does not fix its height, then lets
 * ViewPager measure with that exact height.
 */
package custom.widgets.expandview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager for use inside a vertical scroller: without a fixed height it is as tall as its
 * tallest page, so the pages are shown in full and the outer view does the scrolling.
 */
public class ExpandViewPager extends ViewPager {

    public ExpandViewPager(Context context) {
        super(context);
    }

    public ExpandViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height fixed by the parent is used as given, and no child is measured here.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Only the pages the pager holds as children at this moment are measured, so a taller
            // page not yet created does not count.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its full natural height; for
                // example, pages of 300 and 500 px give a pager of 500.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
