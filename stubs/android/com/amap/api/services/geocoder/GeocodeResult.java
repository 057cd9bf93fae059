package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for AMap's GeocodeResult (AMap search SDK): the places found for an address, as
 * OnGeocodeSearchListener.onGeocodeSearched receives them. The app asks only for reverse
 * geocoding, so the stand-in never makes one.
 */
public class GeocodeResult {

    private List<GeocodeAddress> geocodeAddressList;

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
