package com.amap.api.navi;

import com.amap.api.navi.model.NaviInfo;

/**
 * Stand-in for AMap's AMapNaviListener (AMap navigation SDK), with the callbacks the stand-in
 * navigation makes, all on the main looper.
 */
public interface AMapNaviListener {

    /** The navigation is ready for routes; each listener hears it once it is added. */
    void onInitNaviSuccess();

    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorInfo);

    /** Where the navigation is and what is left, on each step or GPS fix. */
    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onArriveDestination();
}
