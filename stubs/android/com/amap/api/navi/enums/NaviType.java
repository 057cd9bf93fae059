package com.amap.api.navi.enums;

/**
 * Stand-in for AMap's NaviType (AMap navigation SDK): the kinds of navigation AMapNavi.startNavi
 * takes.
 */
public class NaviType {
    /** Follows the device's GPS fixes. */
    public static final int GPS = 1;
    /** Drives along the route by itself. */
    public static final int EMULATOR = 2;
}
