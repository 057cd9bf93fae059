/*
 * Describes one station with every column as a string, plus a distance in meters computed on the
 * device. IRequest.requestChargerStationList parses each array element of its reply into this
 * type. Nothing here validates, parses or converts any field; all work goes through plain
 * accessors.
 */
package custom.base.entity.base;

import java.io.Serializable;

/**
 * 充电站，各字段与数据库CHARGER表的列一致，都是字符串
 */
public class ChargerStation implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * booking and currentState are opaque strings here, and no code in this class reads them.
     */
    private String booking;
    private String currentState;
    private String operMerchantId;
    private String stationId;
    /**
     * totalCharger, alternateNum and directNum hold numbers as text. Parse them before adding,
     * because "3" + "4" joins to "34" instead of giving 7.
     */
    private String totalCharger;
    private String districtName;
    private String districtCode;
    private String alternateNum;
    private String directNum;
    private String address;
    private String parkingType;
    private String stationName;
    private String telNo;
    /**
     * The codes list direct, alternating and mixed in the same order as PileDevice's chargerType.
     * Compare them with equals; nothing here restricts the value.
     */
    private String stationType;//直流1 交流2 混合3
    private String provinceId;
    /**
     * Latitude and longitude are text. Parse them with Double.parseDouble before computing a
     * distance; a null value throws NullPointerException.
     */
    private String latitude;
    private String longitude;
    /**
     * Being a primitive double, distance reads 0.0 until setDistance is called. A station whose
     * distance was never computed therefore looks as near as possible and sorts first in an
     * ascending sort.
     */
    private double distance;//与当前位置的距离，单位米，不入库

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getOperMerchantId() {
        return operMerchantId;
    }

    public void setOperMerchantId(String operMerchantId) {
        this.operMerchantId = operMerchantId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getTotalCharger() {
        return totalCharger;
    }

    public void setTotalCharger(String totalCharger) {
        this.totalCharger = totalCharger;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAlternateNum() {
        return alternateNum;
    }

    public void setAlternateNum(String alternateNum) {
        this.alternateNum = alternateNum;
    }

    public String getDirectNum() {
        return directNum;
    }

    public void setDirectNum(String directNum) {
        this.directNum = directNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getParkingType() {
        return parkingType;
    }

    public void setParkingType(String parkingType) {
        this.parkingType = parkingType;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getStationType() {
        return stationType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
