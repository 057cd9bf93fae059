/*
 * Serializable station detail that adds a rating, photo URLs, opening hours, price and parking
 * descriptions and an operator name to the fields inherited from ChargerStation. Every added field
 * is a String or a list that starts null and is filled only through the setters.
 */
package custom.base.entity;

import custom.base.entity.base.ChargerStation;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充电站详情
 */
public class ChargerStationDetail extends ChargerStation {
    private static final long serialVersionUID = 1L;

    /**
     * The score is text, so parse it, for example with Double.parseDouble, before comparing or
     * averaging.
     */
    private String grade;//评分
    /**
     * This list is null until set, unlike the lists in ChargerFriends, so check for null before
     * iterating.
     */
    private ArrayList<String> stationImages;//图片地址
    /**
     * Working-day hours and holiday hours are two separate strings, and no format is enforced on
     * either here.
     */
    private String workOpenTime;
    private String holidayOpenTime;
    private String chargePriceDescription;
    private String servicePriceDescription;
    private String parkingDescription;
    private String operName;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public ArrayList<String> getStationImages() {
        return stationImages;
    }

    public void setStationImages(ArrayList<String> stationImages) {
        this.stationImages = stationImages;
    }

    public String getWorkOpenTime() {
        return workOpenTime;
    }

    public void setWorkOpenTime(String workOpenTime) {
        this.workOpenTime = workOpenTime;
    }

    public String getHolidayOpenTime() {
        return holidayOpenTime;
    }

    public void setHolidayOpenTime(String holidayOpenTime) {
        this.holidayOpenTime = holidayOpenTime;
    }

    public String getChargePriceDescription() {
        return chargePriceDescription;
    }

    public void setChargePriceDescription(String chargePriceDescription) {
        this.chargePriceDescription = chargePriceDescription;
    }

    public String getServicePriceDescription() {
        return servicePriceDescription;
    }

    public void setServicePriceDescription(String servicePriceDescription) {
        this.servicePriceDescription = servicePriceDescription;
    }

    public String getParkingDescription() {
        return parkingDescription;
    }

    public void setParkingDescription(String parkingDescription) {
        this.parkingDescription = parkingDescription;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }
}
