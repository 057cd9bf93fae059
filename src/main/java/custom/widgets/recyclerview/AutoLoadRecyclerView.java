/*
 * Watches downward scrolls and, when the last item is on screen, calls the listener's loadMore
 * once. isLoading blocks further calls until one of the loadFinish methods runs, and hasMore, set
 * by loadFinish(boolean), stops them once the data is done. A caller that never calls loadFinish
 * gets no further loads.
 */
package custom.widgets.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import custom.widgets.recyclerview.callback.LoadMoreListener;

/**
 * RecyclerView that asks its LoadMoreListener for the next page once the last item is shown.
 * A request is made only while none is running and more may exist; loadFinish ends it.
 */
public class AutoLoadRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    private boolean isLoading = false;
    private boolean hasMore = true;

    public AutoLoadRecyclerView(Context context) {
        super(context);
        init();
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll can reach the end of the list.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * Starts a load when the last item is visible, no load is running and more may exist.
     */
    private void checkLoadMore() {
        // With no listener there is nothing to call, so the check stops before asking the layout
        // manager.
        if (isLoading || !hasMore || loadMoreListener == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        // Only LinearLayoutManager and its subclasses, GridLayoutManager among them, can report
        // the last visible position here; with any other manager no load ever starts.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // An empty list gives -1 and never loads; for example, with 20 items the load starts when
        // position 19 is visible.
        if (last >= 0 && last >= manager.getItemCount() - 1) {
            // Set before the call, so a scroll during loadMore cannot start a second load.
            isLoading = true;
            loadMoreListener.loadMore();
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Ends the running load and keeps the current hasMore, e.g. after a failed request.
     */
    public void loadFinish() {
        isLoading = false;
    }

    /**
     * Ends the running load; hasMore false stops further loads until a later call sets it true.
     */
    public void loadFinish(boolean hasMore) {
        isLoading = false;
        this.hasMore = hasMore;
    }
}
