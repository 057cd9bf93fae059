/*
 * Shows one string per row of a recycler list. The adapter inflates the row layout chosen at
 * construction and binds each string into its text view through SingleTripHolder. Subclasses pick
 * another layout through the protected constructor, and that layout must still hold
 * view_item_trip_text.
 */
package com.velvara.dz.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.dz.R;

import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 类描述：历史行程列表的adapter
 */
public class SingleTripAdapter extends BaseRecyclerAdapter<String> {
    /** 行的布局，其中的文字为view_item_trip_text */
    private final int layoutId;

    public SingleTripAdapter(List<String> entities) {
        this(entities, R.layout.view_item_single_trip);
    }

    protected SingleTripAdapter(List<String> entities, int layoutId) {
        super(entities);
        this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId,
                parent, false);
        return new SingleTripHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, String entity) {
        // The base class binding runs first, then the holder writes the string.
        super.onBindViewHolder(holder, position, entity);
        holder.showView(position, entity);
    }

    public class SingleTripHolder extends BaseViewHolder<String> {
        TextView tvTrip;

        public SingleTripHolder(View itemView) {
            super(itemView);
            tvTrip = itemView.findViewById(R.id.view_item_trip_text);
        }

        @Override
        public void showView(int position, String item) {
            tvTrip.setText(item);
        }
    }
}
