package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption (AMap location SDK): how an AMapLocationClient
 * locates. The setters return the option so calls chain.
 */
public class AMapLocationClientOption {

    /**
     * Which providers are asked; the stand-in knows only Hight_Accuracy (the GPS and the network),
     * the SDK's misspelled name.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean onceLocation = false;
    private boolean needAddress = true;
    private boolean gpsFirst = false;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        // The mode is ignored here, and only gpsFirst decides which providers are asked; in the
        // SDK the mode chooses the sources that locate.
        return this;
    }

    /** One fix, then the client stops. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Each fix also gets its address, through android.location.Geocoder. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** Ask the GPS alone. */
    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    /** Least time between fixes, in milliseconds. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public long getInterval() {
        return interval;
    }
}
