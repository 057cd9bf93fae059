/*
 * Puts a run of header views before the data rows of a RecyclerView. Each header gets its own view
 * type, so onCreateViewHolder can wrap that exact view in a holder that binds nothing. Data rows
 * go to the subclass's one-argument onCreateViewHolder. Binding shifts the adapter position by the
 * header count before reading the list, then hands the row's click wiring to the three-argument
 * onBindViewHolder.
 */
package custom.frame.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础RecyclerView适配器 over the caller's own list (kept, not copied, so the caller changes it and
 * calls notifyDataSetChanged). Header views come first; positions given to subclasses and to
 * the item click listener are data positions, without the headers.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type of header i is TYPE_HEADER + i; every data row has type 0.
     */
    private static final int TYPE_HEADER = 100000;
    private List<T> list;
    private final List<View> headerViews = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(List<T> list) {
        this.list = list;
    }

    /**
     * Creates the holder of a data row.
     */
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types start at TYPE_HEADER, so with two headers, types 100000 and 100001 map back
        // to headerViews indexes 0 and 1.
        if (viewType >= TYPE_HEADER) {
            return new BaseViewHolder<T>(headerViews.get(viewType - TYPE_HEADER)) {
                @Override
                public void showView(int position, T item) {
                }
            };
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Headers are fixed views, so there is nothing to bind.
        if (position < headerViews.size()) {
            return;
        }
        // With two headers, adapter position 5 reads list item 3.
        int dataPosition = position - headerViews.size();
        onBindViewHolder(holder, dataPosition, list.get(dataPosition));
    }

    /**
     * Wires the row's click to the item click listener; subclasses call this and then fill the row
     * with holder.showView(position, item).
     */
    public void onBindViewHolder(BaseViewHolder holder, final int position, final T item) {
        // A new listener is set on every bind, so a click reports the position and item of the
        // current binding and not of an earlier use of the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, leaving only the headers.
        return headerViews.size() + (list == null ? 0 : list.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        return 0;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A full refresh is used because adding a header shifts every later position.
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        /**
         * @param position the item's position in the list
         */
        void onItemClick(View v, int position, T item);
    }
}
