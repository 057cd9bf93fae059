package com.amap.api.services.core;

/**
 * Stand-in for AMap's LatLonPoint (AMap search SDK): a point in degrees for the search services.
 */
public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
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
