/*
 * Serializable location result: country, province, city, city code, short address and description,
 * with the coordinates held both as doubles and again as text. Nothing ties the text forms to the
 * numbers, so setting lat alone leaves slat unchanged.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 定位结果
 */
public class Location implements Serializable {
    private static final long serialVersionUID = 1L;

    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String shortAddress;
    private String desc;
    /**
     * The numeric coordinates default to 0.0, so an unset Location reads as 0,0 rather than as
     * missing. Check another field to tell the two cases apart.
     */
    private double lat;
    private double lng;
    /**
     * Text copies of the coordinates, null until set. Keep them in step with lat and lng by
     * setting both.
     */
    private String slat;//纬度文本
    private String slng;//经度文本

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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getSlat() {
        return slat;
    }

    public void setSlat(String slat) {
        this.slat = slat;
    }

    public String getSlng() {
        return slng;
    }

    public void setSlng(String slng) {
        this.slng = slng;
    }
}
