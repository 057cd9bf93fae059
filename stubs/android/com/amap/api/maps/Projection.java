package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's Projection (AMap 3D map SDK): turns degrees into pixels of the map view and
 * back, by Web Mercator. At zoom z the world is 256 * 2^z pixels wide, and the camera's target is
 * the centre of the view. Tilt and bearing are not applied. Made by AMap.getProjection from the
 * camera and view size of that moment.
 */
public class Projection {

    private static final double TILE_SIZE = 256;
    /** Latitudes beyond this have no Mercator value; they are clamped to it. */
    private static final double MAX_LAT = 85.05112878;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.worldSize = worldSize(camera.zoom);
        this.centerX = worldX(camera.target.longitude, worldSize);
        this.centerY = worldY(camera.target.latitude, worldSize);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = worldX(latLng.longitude, worldSize) - centerX;
        // Takes the shorter way round the globe.
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = worldY(latLng.latitude, worldSize) - centerY;
        return new Point((int) Math.round(dx + width / 2.0), (int) Math.round(dy + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = point.x - width / 2.0 + centerX;
        double wy = point.y - height / 2.0 + centerY;
        double lng = wx / worldSize * 360 - 180;
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
        return new LatLng(lat, lng);
    }

    static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    static double worldY(double latitude, double worldSize) {
        double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
