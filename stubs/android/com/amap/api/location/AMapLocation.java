package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's AMapLocation (AMap location SDK): an android.location.Location with an
 * error code (0 for a fix, 12 without the location permission, 13 when no provider can locate) and the address parts of the place. The description of the address
 * is in the extras under "desc".
 */
public class AMapLocation extends Location {

    private int errorCode = 0;
    private String country;
    private String province;
    private String city;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /** The stand-in knows no city codes. */
    public String getCityCode() {
        return null;
    }
}
