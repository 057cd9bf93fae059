package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's AMapLocationClient (AMap location SDK). It hands on to
 * android.location.LocationManager: startLocation asks the GPS and network providers for
 * updates (and passes on their last known fix at once), and each fix reaches the listener as an
 * AMapLocation on the main looper, with its address from android.location.Geocoder (the one of
 * GeocodeSearch.geocoder) when the option asks for one. Without the location permission the
 * listener gets error code 12, and 13 when no provider is there.
 */
public class AMapLocationClient {

    private static final int ERROR_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started = false;
    private boolean destroyed = false;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        stopLocation();
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fail(ERROR_PERMISSION);
            return;
        }
        List<String> providers = providers();
        if (providers.isEmpty()) {
            fail(ERROR_NO_PROVIDER);
            return;
        }
        started = true;
        Location last = null;
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, providerListener,
                        Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            stopLocation();
            fail(ERROR_PERMISSION);
            return;
        }
        if (last != null) {
            final Location lastFix = last;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(lastFix);
                    }
                }
            });
        }
    }

    public void stopLocation() {
        if (started) {
            started = false;
            locationManager.removeUpdates(providerListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** The GPS (and the network unless the option asks for the GPS first) if this device has them enabled. */
    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        wanted.add(LocationManager.GPS_PROVIDER);
        // Here gpsFirst leaves the network provider out for good; in the SDK it only makes the
        // first fix wait for the GPS before the network is used.
        if (!option.isGpsFirst()) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> providers = new ArrayList<>();
        if (locationManager == null) {
            return providers;
        }
        List<String> present = locationManager.getAllProviders();
        for (String provider : wanted) {
            if (present.contains(provider) && locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private void deliver(Location location) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        // The fix keeps the provider's WGS-84 coordinates as they are, while the SDK reports
        // GCJ-02 coordinates in China, which can lie hundreds of meters away.
        final AMapLocation fix = new AMapLocation(location);
        fix.setErrorCode(0);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            report(fix);
            return;
        }
        // The geocoder may block, so the address is looked up off the main thread.
        new Thread("AMapLocationClient-address") {
            @Override
            public void run() {
                try {
                    List<Address> addresses = GeocodeSearch.geocoder(context)
                            .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        fillAddress(fix, addresses.get(0));
                    }
                } catch (Exception e) {
                    // The fix is still given, without an address.
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(fix);
                    }
                });
            }
        }.start();
    }

    private static void fillAddress(AMapLocation fix, Address address) {
        fix.setCountry(address.getCountryName());
        fix.setProvince(address.getAdminArea());
        fix.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        fix.setDistrict(address.getSubLocality());
        StringBuilder desc = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (desc.length() > 0) {
                desc.append(' ');
            }
            desc.append(address.getAddressLine(i));
        }
        Bundle extras = fix.getExtras() != null ? fix.getExtras() : new Bundle();
        extras.putString("desc", desc.toString());
        fix.setExtras(extras);
    }

    private void fail(int code) {
        final AMapLocation failure = new AMapLocation("lbs");
        failure.setErrorCode(code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(failure);
            }
        });
    }

    private void report(AMapLocation location) {
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(location);
        }
    }
}
