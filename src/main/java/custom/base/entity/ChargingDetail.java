/*
 * Serializable holder for an active charge: the charger id, user card, port number, start time,
 * and the nested charger and station objects. All are null until set.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 充电详情
 */
public class ChargingDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chargerId;
    private String userCard;
    /**
     * This field is named portNo, whereas BookingDetail uses plugNo, so code that copies values
     * between the two must map the names by hand.
     */
    private String portNo;
    /**
     * Milliseconds stored as text; parse the value before doing any time arithmetic.
     */
    private String startTime;//开始时间，毫秒
    /**
     * Serialized together with this object.
     */
    private Charger chargerDetail;
    private ChargerStationDetail stationDetail;

    public String getChargerId() {
        return chargerId;
    }

    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Charger getChargerDetail() {
        return chargerDetail;
    }

    public void setChargerDetail(Charger chargerDetail) {
        this.chargerDetail = chargerDetail;
    }

    public ChargerStationDetail getStationDetail() {
        return stationDetail;
    }

    public void setStationDetail(ChargerStationDetail stationDetail) {
        this.stationDetail = stationDetail;
    }
}
