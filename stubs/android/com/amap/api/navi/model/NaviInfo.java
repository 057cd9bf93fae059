package com.amap.api.navi.model;

/**
 * Stand-in for AMap's NaviInfo (AMap navigation SDK): where a navigation is now and how much of
 * the route is left.
 */
public class NaviInfo {

    private final NaviLatLng coord;
    private final int pathRetainDistance;

    public NaviInfo(NaviLatLng coord, int pathRetainDistance) {
        this.coord = coord;
        this.pathRetainDistance = pathRetainDistance;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    /** Metres left. */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }
}
