/*
 * Base holder for BaseRecyclerAdapter rows: the constructor binds annotated views from the row,
 * and subclass adapters fill them through showView.
 */
package custom.frame.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 基础ViewHolder: binds its ButterKnife fields from itemView on construction.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the row for the item at this data position.
     */
    public abstract void showView(int position, T item);
}
