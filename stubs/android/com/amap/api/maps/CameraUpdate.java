package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for AMap's CameraUpdate (AMap 3D map SDK): a change of camera, made by
 * CameraUpdateFactory and carried out by AMap.moveCamera or animateCamera.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /**
     * The camera after this change, from the camera before it and the map view's size in pixels.
     */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
