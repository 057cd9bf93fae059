/*
 * Builds its rows in code when first created: one centred text row per string, separated by
 * one-pixel lines, above a cancel row from the layout. Each row carries its index as its tag, and
 * onClick reads that tag back for the listener; cancel only closes the dialog. The window is
 * pinned to the bottom at full width.
 */
package com.velvara.dz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvara.dz.R;

import java.util.List;

/**
 * Bottom list of choices with a cancel row. A click reports the row's index in the list to the
 * listener set at that time, then closes the dialog.
 */
public class ChoiceListDialog extends Dialog implements View.OnClickListener {
    private List<String> list;
    private OnChoiceListItemClickListener onChoiceListItemClickListener;

    public ChoiceListDialog(Context context, List<String> list) {
        super(context, R.style.normal_dialog);
        // The list is read only in onCreate, so changes to it after creation are not shown.
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_list);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout items = findViewById(R.id.dialog_choice_list_items);
        float density = getContext().getResources().getDisplayMetrics().density;
        // An empty list shows only the cancel row.
        for (int i = 0; i < list.size(); i++) {
            // A thin line separates the rows.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(0xffdddddd);
                // The 1 here is pixels, not dp, so the line stays one pixel thick on every screen.
                items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(getContext());
            item.setText(list.get(i));
            item.setTextSize(16);
            item.setTextColor(0xff333333);
            item.setGravity(Gravity.CENTER);
            item.setTag(i);
            item.setOnClickListener(this);
            // Rows are 48 dp high, which is 144 px at density 3.
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        findViewById(R.id.dialog_choice_list_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null listener still lets the click close the dialog.
        if (v.getId() != R.id.dialog_choice_list_cancel && onChoiceListItemClickListener != null) {
            onChoiceListItemClickListener.onListItemClick((Integer) v.getTag());
        }
        dismiss();
    }

    public void setOnChoiceListItemClickListener(OnChoiceListItemClickListener onChoiceListItemClickListener) {
        this.onChoiceListItemClickListener = onChoiceListItemClickListener;
    }

    public interface OnChoiceListItemClickListener {
        /**
         * @param index the clicked row's position in the list
         */
        void onListItemClick(int index);
    }
}
