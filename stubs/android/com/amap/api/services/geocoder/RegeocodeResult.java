package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's RegeocodeResult (AMap search SDK): the address found for a query, null
 * when the point has none.
 */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
