/*
 * Shows a route on an AMap map. It draws a line through a list of points, marks the first and last
 * points, and fits the camera to the points' extent once the map has loaded. initView prepares the
 * map and turns off the compass, zoom buttons and rotation, and initData adds the overlays. The
 * activity's lifecycle calls are passed on to the MapView, which needs them to manage its state.
 * The distance, time and speed views are bound but never written here.
 */
package com.velvara.dz.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.velvara.dz.R;

import custom.frame.ui.activity.BaseSlideActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryPathAvtivity extends BaseSlideActivity {

    @Bind(R.id.act_history_path_map_view)
    MapView mapView;
    @Bind(R.id.act_history_path_distance)
    TextView tvDistance;
    @Bind(R.id.act_history_path_time)
    TextView tvTime;
    @Bind(R.id.act_history_path_speed)
    TextView tvSpeed;
    /**
     * Taken from mapView in initView; initData and the load listener depend on it already being
     * set.
     */
    private AMap aMap;
    private PolylineOptions polylineOptions;
    /**
     * The route points, in travel order, that the line and the markers use.
     */
    private ArrayList<LatLng> list;

    @Override
    public int getLayoutID() {
        return R.layout.act_history_path;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The map view gets the saved state before getMap is called, as AMap's MapView expects.
        mapView.onCreate(savedInstanceState);
        if(null == aMap){
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        list = getLatLngList();
        // With an empty list, no line, markers or camera move are added.
        if(list.size() > 0){
            ArrayList<Double> latList = getLatList(list);
            ArrayList<Double> lngList = getLngList(list);
            // Because latitudes and longitudes are sorted separately, the two corners enclose
            // every point even when no single point is a corner. For the built-in list the
            // southwest corner is (30.550216, 104.072683) and the northeast corner is (30.557240,
            // 104.081190).
            final LatLng northeast = new LatLng(latList.get(latList.size() - 1), lngList.get(lngList.size() - 1));
            final LatLng southwest = new LatLng(latList.get(0), lngList.get(0));
            // The camera move waits for map load because a bounds-based camera update needs the
            // map's size to be known.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    LatLngBounds latLngBounds = new LatLngBounds(southwest, northeast);
                    // 50 is the padding in pixels kept around the bounds.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
                }
            });
            // setWidth is applied to the Polyline that addPolyline returns; the colour is fully
            // opaque.
            aMap.addPolyline(new PolylineOptions().addAll(list).color(Color.argb(255, 0, 148, 213))).setWidth(10);
            BitmapDescriptor iconStart = BitmapDescriptorFactory.fromResource(R.mipmap.add_user_male_pressed);
            BitmapDescriptor iconEnd = BitmapDescriptorFactory.fromResource(R.mipmap.add_user_female_pressed);
            ArrayList<MarkerOptions> markerOptionsArrayList = new ArrayList<>();
            // The start marker goes on the first point and the end marker on the last; with a
            // single point both land in the same place.
            markerOptionsArrayList.add(new MarkerOptions().position(list.get(0)).icon(iconStart));
            markerOptionsArrayList.add(new MarkerOptions().position(list.get(list.size() -1)).icon(iconEnd));
            aMap.addMarkers(markerOptionsArrayList, true);
        }
    }

    /**
     * Returns a new list of ten fixed points each time it is called; initData relies on their
     * order for the start and end markers.
     */
    public static ArrayList<LatLng> getLatLngList(){
        ArrayList<LatLng> list = new ArrayList<>();
        list.add(new LatLng(30.550589,104.073029));
        list.add(new LatLng(30.550542,104.072872));
        list.add(new LatLng(30.550441,104.072854));
        list.add(new LatLng(30.550383,104.072688));
        list.add(new LatLng(30.550216,104.072683));
        list.add(new LatLng(30.550251,104.073573));
        list.add(new LatLng(30.552832,104.073645));
        list.add(new LatLng(30.552840,104.078451));
        list.add(new LatLng(30.557225,104.078352));
        list.add(new LatLng(30.557240,104.081190));
        return list;
    }

    /**
     * Returns the latitudes sorted ascending, so the first entry is the minimum and the last is
     * the maximum. Empty input gives an empty list.
     */
    public static ArrayList<Double> getLatList(List<LatLng> latLngList){
        ArrayList<Double> list = new ArrayList<>();
        int size = latLngList.size();
        for (int i = 0; i < size; i ++){
            list.add(latLngList.get(i).latitude);
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Same as getLatList but for longitudes, so initData can pair the minimum and maximum of each
     * axis independently.
     */
    public static ArrayList<Double> getLngList(List<LatLng> latLngList){
        ArrayList<Double> list = new ArrayList<>();
        int size = latLngList.size();
        for (int i = 0; i < size; i ++){
            list.add(latLngList.get(i).longitude);
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Each lifecycle call is passed on to mapView after the activity's own handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    /**
     * Saves the map state into the activity's bundle along with the activity's own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Releases the map view when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
