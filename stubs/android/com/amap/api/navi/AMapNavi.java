package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AMap's AMapNavi (AMap navigation SDK). A driving route is a straight line from
 * the start through the way points to the end. GPS navigation follows the fixes of
 * android.location.LocationManager and arrives within 30 m of the end; emulated navigation
 * moves along the route once a second at 60 km/h. Every callback
 * comes on the main looper.
 */
public class AMapNavi {

    /** The only strategy: every route is the straight one. */
    public static final int DrivingDefault = 0;
    /** onCalculateRouteFailure: a start or an end is missing. */
    private static final int ERROR_NO_POINTS = 2;

    private static final double EARTH_RADIUS = 6378137;
    private static final int ARRIVE_DISTANCE = 30;
    private static final long STEP_MILLIS = 1000;

    private static AMapNavi instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    /** Speed of emulated navigation, in km/h. */
    private static final int EMULATOR_SPEED = 60;
    private AMapNaviPath path;
    private int naviType = 0;
    /** Metres of the route behind the emulated car. */
    private double driven;
    /** Index of the next route point a GPS navigation is heading for. */
    private int nextPoint;

    private final Runnable emulatorStep = new Runnable() {
        @Override
        public void run() {
            if (naviType != NaviType.EMULATOR) {
                return;
            }
            // The speed stays fixed at EMULATOR_SPEED here, while the SDK lets emulated navigation
            // speed be set through setEmulatorNaviSpeed.
            driven = Math.min(path.getAllLength(), driven + EMULATOR_SPEED / 3.6 * STEP_MILLIS / 1000);
            int left = (int) Math.round(path.getAllLength() - driven);
            NaviInfo info = new NaviInfo(pointAt(driven), left);
            for (AMapNaviListener listener : listeners) {
                listener.onNaviInfoUpdate(info);
            }
            if (left <= 0) {
                naviType = 0;
                for (AMapNaviListener listener : listeners) {
                    listener.onArriveDestination();
                }
            } else {
                mainHandler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onGpsFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AMapNavi(app);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Makes the route from from[0] through the way points to to[0]; the answer comes through
     * onCalculateRouteSuccess or onCalculateRouteFailure. False when a start or an end is missing.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            postToAll(new Call() {
                @Override
                public void on(AMapNaviListener listener) {
                    listener.onCalculateRouteFailure(ERROR_NO_POINTS);
                }
            });
            return false;
        }
        // The strategy argument is never read here; in the SDK it chooses the route preference,
        // such as avoiding congestion or toll roads.
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        int allLength = (int) Math.round(length);
        path = new AMapNaviPath(points, allLength);
        postToAll(new Call() {
            @Override
            public void on(AMapNaviListener listener) {
                listener.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /**
     * Starts NaviType.GPS or NaviType.EMULATOR navigation along the calculated route. False
     * without a route, or for GPS without the location permission or a GPS provider.
     */
    public boolean startNavi(int type) {
        if (path == null || (type != NaviType.GPS && type != NaviType.EMULATOR)) {
            return false;
        }
        stopNavi();
        if (type == NaviType.GPS) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, STEP_MILLIS, 0f, gpsListener,
                        Looper.getMainLooper());
            } catch (RuntimeException e) {
                return false;
            }
            nextPoint = 1;
        } else {
            driven = 0;
            mainHandler.postDelayed(emulatorStep, STEP_MILLIS);
        }
        naviType = type;
        return true;
    }

    public void stopNavi() {
        if (naviType == NaviType.GPS) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
        }
        mainHandler.removeCallbacks(emulatorStep);
        naviType = 0;
    }

    /** Stops, forgets the route and listeners; the next getInstance makes a new navigation. */
    public void destroy() {
        stopNavi();
        listeners.clear();
        path = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void onGpsFix(Location location) {
        if (naviType != NaviType.GPS) {
            return;
        }
        List<NaviLatLng> points = path.getCoordList();
        NaviLatLng here = new NaviLatLng(location.getLatitude(), location.getLongitude());
        // Passes every route point the car has come near.
        while (nextPoint < points.size() - 1 && distance(here, points.get(nextPoint)) <= ARRIVE_DISTANCE) {
            nextPoint++;
        }
        double left = distance(here, points.get(nextPoint));
        for (int i = nextPoint + 1; i < points.size(); i++) {
            left += distance(points.get(i - 1), points.get(i));
        }
        int leftMetres = (int) Math.round(left);
        NaviInfo info = new NaviInfo(here, leftMetres);
        for (AMapNaviListener listener : listeners) {
            listener.onNaviInfoUpdate(info);
        }
        if (nextPoint == points.size() - 1 && leftMetres <= ARRIVE_DISTANCE) {
            stopNavi();
            for (AMapNaviListener listener : listeners) {
                listener.onArriveDestination();
            }
        }
    }

    /** The point {@code metres} along the route. */
    private NaviLatLng pointAt(double metres) {
        List<NaviLatLng> points = path.getCoordList();
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            double segment = distance(a, b);
            if (metres <= segment && segment > 0) {
                double f = metres / segment;
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
            metres -= segment;
        }
        return path.getEndPoint();
    }

    /** Great-circle distance in metres. */
    static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private interface Call {
        void on(AMapNaviListener listener);
    }

    private void postToAll(final Call call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    call.on(listener);
                }
            }
        });
    }
}
