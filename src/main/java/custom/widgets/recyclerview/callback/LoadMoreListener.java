/*
 * Called from the scroll listener; every call must be ended with loadFinish.
 */
package custom.widgets.recyclerview.callback;

/**
 * Called by AutoLoadRecyclerView when the list is scrolled to its last item and more may exist.
 */
public interface LoadMoreListener {
    void loadMore();
}
