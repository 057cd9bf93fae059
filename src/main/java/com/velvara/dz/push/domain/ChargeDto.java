/*
 * Holds one charging push payload: fastjson fills its four string properties by name from the
 * push's data JSON, and being Serializable lets it travel as the Intent extra of the charge
 * broadcast.
 */
package com.velvara.dz.push.domain;

import java.io.Serializable;

/**
 * 自定义推送--充电
 */
public class ChargeDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps reading the extra back independent of a computed class hash.
     */
    private static final long serialVersionUID = 2539473876936693522L;

    private String actionType;
    private String chargeSn;
    private String chargerId;
    private String plugNo;

    public String getChargeSn() {
        return chargeSn;
    }

    public void setChargeSn(String chargeSn) {
        this.chargeSn = chargeSn;
    }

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

    public String getPlugNo() {
        return plugNo;
    }

    public void setPlugNo(String plugNo) {
        this.plugNo = plugNo;
    }

    /**
     * Prints every field, showing null for keys that were absent from the JSON.
     */
    @Override
    public String toString() {
        return "ChargeDto{" +
                "actionType='" + actionType + '\'' +
                ", chargeSn='" + chargeSn + '\'' +
                ", chargerId='" + chargerId + '\'' +
                ", plugNo='" + plugNo + '\'' +
                '}';
    }
}
