package com.amap.api.navi.model;

/**
 * Stand-in for AMap's NaviLatLng (AMap navigation SDK): a point of a route, in degrees.
 */
public class NaviLatLng {

    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
