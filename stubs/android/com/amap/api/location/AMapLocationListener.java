package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener (AMap location SDK): hears each fix or failure of an
 * AMapLocationClient, on the main looper.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation amapLocation);
}
