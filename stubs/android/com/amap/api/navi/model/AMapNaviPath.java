package com.amap.api.navi.model;

import java.util.List;

/**
 * Stand-in for AMap's AMapNaviPath (AMap navigation SDK): a calculated route, as
 * AMapNavi.getNaviPath gives it. The stand-in's routes are straight lines between their points.
 */
public class AMapNaviPath {

    private final List<NaviLatLng> coordList;
    private final int allLength;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength) {
        this.coordList = coordList;
        this.allLength = allLength;
    }

    /** The points from start to end. */
    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getStartPoint() {
        return coordList.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coordList.get(coordList.size() - 1);
    }

    /** Length in metres. */
    public int getAllLength() {
        return allLength;
    }
}
