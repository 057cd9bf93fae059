/*
 * Full-screen driving navigation between two points read from the intent extras. Route planning
 * waits until the navigation engine reports it is ready. A successful route then starts
 * navigation, real GPS or emulated per the ISEMULATOR extra. A new intent re-reads the points and
 * plans again, and onDestroy detaches the listener and stops and destroys the engine.
 */
package com.velvara.dz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.velvara.dz.data.ConstantsNavi;

import custom.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：导航页面，按NaviUtils传入的起点和终点规划驾车路线并开始导航（is_emulator为true时模拟导航）
 */
public class NaviActivity extends Activity implements ConstantsNavi, AMapNaviListener, AMapNaviViewListener {
    private AMapNaviView naviView;
    private AMapNavi aMapNavi;
    private final List<NaviLatLng> startList = new ArrayList<>();
    private final List<NaviLatLng> endList = new ArrayList<>();
    private boolean isEmulator;
    /**
     * Routes are calculated only after the navigation reports it is ready.
     */
    private boolean naviReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviView = new AMapNaviView(this);
        // The map view needs every lifecycle call forwarded. That begins here with onCreate and
        // continues in onResume, onPause, onSaveInstanceState and onDestroy.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        setContentView(naviView);
        readPoints(getIntent());
        aMapNavi = AMapNavi.getInstance(this);
        aMapNavi.addAMapNaviListener(this);
    }

    /**
     * NaviUtils starts this screen with REORDER_TO_FRONT, so a running one gets the new points
     * here and plans again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent() pointing at the latest points.
        setIntent(intent);
        readPoints(intent);
        // Before the engine is ready nothing is planned here; onInitNaviSuccess later plans with
        // the points just read.
        if (naviReady) {
            aMapNavi.stopNavi();
            calculateRoute();
        }
    }

    /**
     * 读取起点、终点和是否模拟导航
     */
    private void readPoints(Intent intent) {
        Bundle bundle = intent.getExtras();
        startList.clear();
        endList.clear();
        // All four coordinate extras must be present as Double values.
        startList.add(new NaviLatLng((Double) bundle.getSerializable(START_LAT), (Double) bundle.getSerializable(START_LNG)));
        endList.add(new NaviLatLng((Double) bundle.getSerializable(END_LAT), (Double) bundle.getSerializable(END_LNG)));
        isEmulator = bundle.getBoolean(ISEMULATOR, false);
    }

    private void calculateRoute() {
        // One start, one end, no waypoints and the default driving strategy.
        aMapNavi.calculateDriveRoute(startList, endList, null, AMapNavi.DrivingDefault);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the engine is stopped and destroyed, so no callback
        // reaches this finishing activity.
        naviView.onDestroy();
        aMapNavi.removeAMapNaviListener(this);
        aMapNavi.stopNavi();
        aMapNavi.destroy();
        super.onDestroy();
    }

    @Override
    public void onInitNaviSuccess() {
        naviReady = true;
        calculateRoute();
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Each successful plan, including replans from onNewIntent, starts guidance again.
        aMapNavi.startNavi(isEmulator ? NaviType.EMULATOR : NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        ToastUtil.releaseShow(this, "路线规划失败");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onArriveDestination() {
        ToastUtil.releaseShow(this, "已到达目的地");
    }

    /**
     * 退出导航
     */
    @Override
    public void onNaviCancel() {
        finish();
    }
}
