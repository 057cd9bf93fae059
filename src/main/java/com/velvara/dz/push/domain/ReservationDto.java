/*
 * Holds one booking push payload; fastjson fills the four string properties by name from the data
 * JSON, and Serializable lets it ride as the data extra of the booking broadcast, with keys
 * missing from the JSON left null.
 */
package com.velvara.dz.push.domain;

import java.io.Serializable;

/**
 * 自定义推送--预约
 */
public class ReservationDto implements Serializable {
    private String actionType;
    private String reservationSn;
    private String chargerId;
    private String plugNo;

    public String getChargerId() {
        return chargerId;
    }

    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getReservationSn() {
        return reservationSn;
    }

    public void setReservationSn(String reservationSn) {
        this.reservationSn = reservationSn;
    }

    public String getPlugNo() {
        return plugNo;
    }

    public void setPlugNo(String plugNo) {
        this.plugNo = plugNo;
    }
}
