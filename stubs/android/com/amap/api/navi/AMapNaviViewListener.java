package com.amap.api.navi;

/**
 * Stand-in for AMap's AMapNaviViewListener (AMap navigation SDK): what the navigation view's
 * user asks for.
 */
public interface AMapNaviViewListener {

    /** The exit button of the view was pressed. */
    void onNaviCancel();
}
