/*
 * Serializable holder for a booking: the charger id, user card, plug number and start time, plus
 * nested charger and station objects. All fields default to null and are filled only through the
 * setters.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 预约详情
 */
public class BookingDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chargerId;
    private String userCard;
    private String plugNo;
    /**
     * The time is kept as text, so parse it, for example with Long.parseLong, before doing time
     * arithmetic. It is null until set.
     */
    private String startTime;//开始时间，毫秒
    /**
     * The nested objects are serialized along with this one, so the Charger and
     * ChargerStationDetail are written out too.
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

    public String getPlugNo() {
        return plugNo;
    }

    public void setPlugNo(String plugNo) {
        this.plugNo = plugNo;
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
