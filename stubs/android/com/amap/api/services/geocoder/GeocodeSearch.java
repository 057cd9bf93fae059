package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's GeocodeSearch (AMap search SDK). It hands reverse geocoding on to
 * android.location.Geocoder (see geocoder) off the main thread and answers on the main looper: code 1000 with
 * the address (none when the geocoder finds nothing), or 1804 when the geocoder fails or is
 * missing.
 */
public class GeocodeSearch {

    /** AMap's own (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_FAILED = 1804;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread("GeocodeSearch") {
            @Override
            public void run() {
                RegeocodeAddress address = null;
                int code = CODE_SUCCESS;
                try {
                    if (!Geocoder.isPresent()) {
                        throw new IllegalStateException("no geocoder");
                    }
                    List<Address> found = geocoder(context).getFromLocation(
                            query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                    if (found != null && found.size() > 0) {
                        address = toRegeocodeAddress(found.get(0));
                    }
                } catch (Exception e) {
                    code = CODE_FAILED;
                }
                final RegeocodeResult result = code == CODE_SUCCESS ? new RegeocodeResult(address) : null;
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The one android.location.Geocoder that the AMap stand-ins ask (this search and the
     * location client's addresses), so a test can feed it through its Robolectric shadow.
     */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app, Locale.getDefault());
            geocoderContext = app;
        }
        return geocoder;
    }

    private static RegeocodeAddress toRegeocodeAddress(Address address) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(address.getAddressLine(i));
        }
        String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        return new RegeocodeAddress(line.length() > 0 ? line.toString() : null, address.getAdminArea(), city,
                address.getSubLocality());
    }
}
