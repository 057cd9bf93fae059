/*
 * Keeps a copied list of images and feeds it to an inner adapter that maps each position to one
 * image cell, plus a trailing add cell while under the limit. updateImg replaces the list and
 * notifies the adapter, and onMeasure removes the height bound so every row is laid out. Each
 * cell's height is the grid's column width, so cells become square only once the grid has columns.
 */
package custom.widgets.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import custom.base.entity.NormImage;

/**
 * Grid of picked pictures with its own adapter: one square cell per image (its middle bitmap),
 * then an "add" cell while fewer than MAX_NUM images are shown. It is as tall as all its rows,
 * so it can sit inside a ScrollView.
 */
public class AutoGridView extends GridView {
    /**
     * Cap on cells: with nine images the add cell disappears.
     */
    private static final int MAX_NUM = 9;
    private final List<NormImage> images = new ArrayList<>();
    private final ImgAdapter adapter = new ImgAdapter();

    public AutoGridView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdapter(adapter);
    }

    /**
     * Shows the given images, in order; the list is copied, so later changes need another call.
     */
    public void updateImg(List<NormImage> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the two top bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry. AT_MOST with that size lets GridView take the height of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private class ImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, 3 images give 4 cells, the last being the add cell, while 9 images give
            // 9 cells.
            return images.size() < MAX_NUM ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so it returns null.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell may come from an image or from the add cell, so every property below
            // is set again each time.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Before the first layout the column width is 0 or less, and the cell then wraps its
            // content instead of taking a zero height.
            int size = getColumnWidth() > 0 ? getColumnWidth() : AbsListView.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            if (position < images.size()) {
                imageView.setBackgroundColor(0x00000000);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(images.get(position).getMiddleBitmap());
            } else {
                // The trailing cell opens the album.
                imageView.setBackgroundColor(0xffe0e0e0);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_input_add);
            }
            return imageView;
        }
    }
}
