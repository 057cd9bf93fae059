/*
 * Builds a panel that rests low and slides up from a CustomScrollView child. onFinishInflate finds
 * the scroll view and content and hooks the scroll notice, and onMeasure pads the content so
 * section 0 sits at the bottom. dispatchTouchEvent passes presses on the empty area through and
 * spots a downward pull, and dispatchScroll reports the sections and the content's end. The two
 * reported flags make each end fire once per arrival or gesture.
 */
package custom.widgets.stickyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import custom.widgets.scrollview.CustomScrollView;

/**
 * Panel that slides up over the screen beneath it. Layout contract: the first CustomScrollView child
 * holds one ViewGroup (the content) whose children are the sections 0, 1, 2...; every other child
 * is a float view laid over the panel (hidden by hideFloatView, shown by the listener).
 * <p>
 * At rest only section 0 shows, at the bottom: the content gets a top padding of the panel height
 * minus section 0's height, so the content's resting top is getInitTop(). The empty area above the
 * content lets touches through to the views beneath. Pulling the content up scrolls it; each
 * scroll reports every section to the OnStickyListener, and a section is "at its target" once its
 * top has reached its float offset (a y in this view, 0 unless set by setTopFloatOffset).
 */
public class StickyView extends FrameLayout {
    /**
     * A downward pull of this many dp past the resting place reports Position.Bottom.
     */
    private static final int PULL_DOWN_DP = 60;
    /**
     * First ScrollView child, or null; each entry point checks it or content first.
     */
    private ScrollView scrollView;
    private ViewGroup content;
    private OnStickyListener onStickyListener;
    /**
     * Float offset per section index; sections without an entry read 0, the top of this view.
     */
    private final SparseArray<Float> floatOffsets = new SparseArray<>();
    /**
     * Starts at -1 so the first notice, at any position of 0 or more, is dispatched.
     */
    private int lastScrollY = -1;
    /**
     * True while at the end; Top fires only when it turns from false to true.
     */
    private boolean topReported = false;
    private float downY;
    /**
     * Cleared on every press taken, so Bottom fires at most once per gesture.
     */
    private boolean bottomReported = false;

    public StickyView(Context context) {
        super(context);
    }

    public StickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ScrollView) {
                scrollView = (ScrollView) getChildAt(i);
                break;
            }
        }
        if (scrollView != null && scrollView.getChildCount() > 0 && scrollView.getChildAt(0) instanceof ViewGroup) {
            content = (ViewGroup) scrollView.getChildAt(0);
            scrollView.setVerticalScrollBarEnabled(false);
            // The scroll view's own notice comes at each scroll; the view tree's waits for a drawn frame.
            ((CustomScrollView) scrollView).setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // A horizontal-only change arrives with the same scrollY and is dropped.
                    if (scrollView.getScrollY() != lastScrollY) {
                        lastScrollY = scrollView.getScrollY();
                        dispatchScroll();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        // Section 0 peeks from the bottom at rest; the padding above it is the empty area.
        int paddingTop = Math.max(0, getMeasuredHeight() - content.getChildAt(0).getMeasuredHeight());
        // The new padding changes the content's size, so it is measured again; skipping equal
        // values avoids a second pass on every layout.
        if (paddingTop != content.getPaddingTop()) {
            content.setPadding(content.getPaddingLeft(), paddingTop, content.getPaddingRight(), content.getPaddingBottom());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press on the empty area above the content (and off every float view) is left
                // to the views beneath.
                if (ev.getY() < getInitTop() - scrollView.getScrollY() && !isOnFloatView(ev)) {
                    return false;
                }
                downY = ev.getY();
                bottomReported = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float pullDown = ev.getY() - downY;
                // Needs the content at rest and a move more than 60 dp below the press: at density
                // 2, a press at y 500 and a move to y 630 pull 130 px, over 120.
                if (!bottomReported && scrollView.getScrollY() == 0
                        && pullDown > PULL_DOWN_DP * getResources().getDisplayMetrics().density) {
                    bottomReported = true;
                    if (onStickyListener != null) {
                        onStickyListener.onScrollEndDirection(Position.Bottom);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnFloatView(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hit test against each visible child's layout box shifted by its translationY;
            // invisible or gone children never block a press.
            if (child != scrollView && child.getVisibility() == VISIBLE
                    && ev.getX() >= child.getLeft() && ev.getX() < child.getRight()
                    && ev.getY() >= child.getTop() + child.getTranslationY()
                    && ev.getY() < child.getBottom() + child.getTranslationY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports every section, then the Top end once each time the end of the content is reached.
     */
    private void dispatchScroll() {
        if (onStickyListener == null || content == null) {
            return;
        }
        int scrollY = scrollView.getScrollY();
        for (int i = 0; i < content.getChildCount(); i++) {
            View section = content.getChildAt(i);
            // Section top inside the content, padding included; in this view it sits at initTop
            // minus scrollY. E.g. top 640 with offset 100 reaches its target at scrollY 540.
            float initTop = section.getTop();
            float offset = floatOffsets.get(i, 0f);
            onStickyListener.onStickyScrolling(section, i, scrollY, initTop, initTop - scrollY <= offset);
        }
        // The largest scroll is content height minus scroll view height, e.g. 1500 - 640 = 860;
        // scrollY > 0 keeps a content that fits from counting as ended.
        boolean atEnd = scrollY > 0 && scrollY >= content.getHeight() - scrollView.getHeight();
        if (atEnd && !topReported) {
            onStickyListener.onScrollEndDirection(Position.Top);
        }
        // Cleared when the content leaves the end, so a later return reports Top again.
        topReported = atEnd;
    }

    public void setOnStickyListener(OnStickyListener onStickyListener) {
        this.onStickyListener = onStickyListener;
    }

    public ScrollView getStickyScrollView() {
        return scrollView;
    }

    /**
     * Section viewIndex is at its target once its top is at y = offset in this view or above.
     */
    public void setTopFloatOffset(int viewIndex, float offset) {
        floatOffsets.put(viewIndex, offset);
    }

    /**
     * The content's top in this view at rest, in px.
     */
    public float getInitTop() {
        return content == null ? 0 : content.getPaddingTop();
    }

    /**
     * How much of the content shows above the bottom now: section 0's height plus the pull. It
     * can exceed the view's height once the content is pulled past the top.
     */
    public float getCurrentTopHeight() {
        if (scrollView == null) {
            return 0;
        }
        // E.g. height 640, resting top 440 and scrollY 100 give 300 px.
        return getMeasuredHeight() - getInitTop() + scrollView.getScrollY();
    }

    /**
     * Hides every float view (all children but the scroll view).
     */
    public void hideFloatView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != scrollView) {
                // INVISIBLE keeps their layout; isOnFloatView then skips them, so presses above
                // the content pass through.
                child.setVisibility(INVISIBLE);
            }
        }
    }
}
