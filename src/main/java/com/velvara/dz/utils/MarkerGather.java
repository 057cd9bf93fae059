/*
 * Builds one cluster of AMap markers. The constructor turns the first marker's screen position
 * into a square of LatLng bounds, the caller adds further markers that fall inside getBounds, and
 * setpositionAndIcon then decides what to draw. Call setpositionAndIcon after all additions and
 * before getOptions, which returns null until then. A single marker is drawn unchanged, while
 * several become one marker at their mean position with a count icon.
 */
package com.velvara.dz.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标记点聚合：以第一个标记点为中心、边长2*gridSize像素的方框内的标记点聚为一组
 */
public class MarkerGather {
    /**
     * Used only to inflate and colour the count icon view.
     */
    private Activity activity;
    /**
     * 组内的标记点
     */
    private List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    /**
     * 组的范围
     */
    private LatLngBounds bounds;
    /**
     * 组在地图上显示的标记点
     */
    private MarkerOptions options;

    /**
     * @param first      组的第一个标记点，决定组的范围
     * @param projection 地图当前的投影
     * @param gridSize   组范围的半边长（像素）
     */
    public MarkerGather(Activity activity, MarkerOptions first, Projection projection, int gridSize) {
        this.activity = activity;
        markers.add(first);
        // The bounds come from the projection at construction, so they match the map only at that
        // zoom and position. For example, a first marker at screen (500, 800) with gridSize 60
        // gives corners (440, 860) and (560, 740).
        Point point = projection.toScreenLocation(first.getPosition());
        // Screen y grows downwards, so the south-west corner is below and to the left.
        LatLng southwest = projection.fromScreenLocation(new Point(point.x - gridSize, point.y + gridSize));
        LatLng northeast = projection.fromScreenLocation(new Point(point.x + gridSize, point.y - gridSize));
        bounds = new LatLngBounds(southwest, northeast);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions);
    }

    /**
     * 计算组的显示位置和图标：单个标记点保持原样；多个时在组的中心显示数量图标，标题为"-1"
     */
    public void setpositionAndIcon() {
        if (markers.size() == 1) {
            options = markers.get(0);
            return;
        }
        // The centre is the plain average of latitudes and longitudes. For example, markers at
        // (30.0, 120.0) and (30.2, 120.4) give (30.1, 120.2).
        double lat = 0, lng = 0;
        for (MarkerOptions marker : markers) {
            lat += marker.getPosition().latitude;
            lng += marker.getPosition().longitude;
        }
        // A group's title "-1" makes a tap on it zoom in, like a province group.
        options = new MarkerOptions()
                .position(new LatLng(lat / markers.size(), lng / markers.size()))
                .title(ConstantsMap.MARKER_GATHER)
                .snippet(String.valueOf(markers.size()))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.getViewBitmap(getGatherView(markers.size()))));
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /**
     * 聚合数量图标的视图
     */
    private View getGatherView(int num) {
        // Inflated with no parent, because BitmapUtil.getViewBitmap measures and lays out the view
        // itself.
        View view = activity.getLayoutInflater().inflate(R.layout.view_marker_gather, null);
        TextView numText = view.findViewById(R.id.view_marker_gather_text);
        view.findViewById(R.id.view_marker_gather_bg).setBackgroundResource(R.mipmap.marker_gather);
        numText.setText(String.valueOf(num));
        numText.setTextColor(activity.getResources().getColor(R.color.app_main_color));
        return view;
    }
}
