package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for AMap's CameraUpdateFactory (AMap 3D map SDK). Zoom levels are kept between 3 and
 * 20, the range of the AMap map.
 */
public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(cameraPosition.target, clampZoom(cameraPosition.zoom),
                        cameraPosition.tilt, cameraPosition.bearing);
            }
        };
    }

    /** Keeps the tilt and bearing. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the view less
     * {@code padding} pixels on each side. Tilt and bearing go back to 0.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                // Extent in pixels at zoom 0.
                double size0 = Projection.worldSize(0);
                double west = Projection.worldX(bounds.southwest.longitude, size0);
                double east = Projection.worldX(bounds.northeast.longitude, size0);
                if (east < west) {
                    east += size0;
                }
                double north = Projection.worldY(bounds.northeast.latitude, size0);
                double south = Projection.worldY(bounds.southwest.latitude, size0);
                double cx = (west + east) / 2;
                double cy = (north + south) / 2;
                LatLng center = fromWorld(cx, cy, size0);
                double roomX = Math.max(1, width - 2 * padding);
                double roomY = Math.max(1, height - 2 * padding);
                double zoomX = east - west > 0 ? log2(roomX / (east - west)) : MAX_ZOOM;
                double zoomY = south - north > 0 ? log2(roomY / (south - north)) : MAX_ZOOM;
                return new CameraPosition(center, clampZoom((float) Math.min(zoomX, zoomY)), 0, 0);
            }
        };
    }

    private static LatLng fromWorld(double x, double y, double worldSize) {
        double lng = x / worldSize * 360 - 180;
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(lat, lng);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
