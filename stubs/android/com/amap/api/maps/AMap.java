package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AMap's AMap (AMap 3D map SDK): the map shown by a MapView. It keeps its markers,
 * lines, camera and listeners, and calls the listeners back on the main looper: the camera
 * listeners after each camera change, the loaded listener once the view is attached, and the
 * click listeners when the view is tapped. Camera changes take effect at once; an animated one
 * reports its end when the main looper next runs. Markers may be added and cleared from any
 * thread.
 */
public class AMap {

    /** Where the map looks before anything moves it (Beijing), as the SDK does. */
    private static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    /** Side of the touch area of a marker without an icon, in pixels. */
    private static final int DEFAULT_MARKER_SIZE = 48;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final BaseMapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = DEFAULT_CAMERA;
    private boolean loaded = false;

    private OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    AMap(BaseMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /** The duration is not waited for: the change ends when the main looper next runs. */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        final CameraPosition position = update.apply(camera, view.mapWidth(), view.mapHeight());
        camera = position;
        view.postInvalidate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = onCameraChangeListener;
                if (listener != null) {
                    // Each change gives exactly one onCameraChange, already at the final position;
                    // the SDK calls it again and again while the camera moves.
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
                // onCancel is never called here, because a later camera change does not interrupt
                // this one; in the SDK, an animation cut short by another change hears onCancel.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /**
     * With {@code moveToCenter} the camera then frames every added marker.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
        }
        if (moveToCenter && added.size() > 0) {
            double south = 90, north = -90, west = 180, east = -180;
            for (Marker marker : added) {
                LatLng p = marker.getPosition();
                south = Math.min(south, p.latitude);
                north = Math.max(north, p.latitude);
                west = Math.min(west, p.longitude);
                east = Math.max(east, p.longitude);
            }
            moveCamera(CameraUpdateFactory.newLatLngBounds(
                    new LatLngBounds(new LatLng(south, west), new LatLng(north, east)), 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    /** The markers whose position lies inside the view. */
    public List<Marker> getMapScreenMarkers() {
        Projection projection = getProjection();
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= view.mapWidth() && p.y <= view.mapHeight()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    /** Called by the view once it is attached; the loaded listener hears it once. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    /**
     * A tap at view pixel (x, y): the topmost marker whose icon covers it is clicked, otherwise
     * the map is.
     */
    void onTap(int x, int y) {
        Projection projection = getProjection();
        Marker[] snapshot = markers.toArray(new Marker[0]);
        for (int i = snapshot.length - 1; i >= 0; i--) {
            Marker marker = snapshot[i];
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.getIcon() != null ? marker.getIcon().getWidth() : DEFAULT_MARKER_SIZE;
            int h = marker.getIcon() != null ? marker.getIcon().getHeight() : DEFAULT_MARKER_SIZE;
            int left = p.x - Math.round(w * marker.getAnchorU());
            int top = p.y - Math.round(h * marker.getAnchorV());
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    /** Called by the view's onDestroy. */
    void destroy() {
        clear();
        onMapLoadedListener = null;
        onCameraChangeListener = null;
        onMapClickListener = null;
        onMarkerClickListener = null;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }
}
