package com.amap.api.maps;

/**
 * Stand-in for AMap's UiSettings (AMap 3D map SDK): which map controls and gestures are on. The
 * stand-in map draws no controls and has no rotate gesture, so these change nothing.
 */
public class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
