/*
 * Serializable record of one charge, holding its serial, status code and start time as strings.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 充电记录
 */
public class ChargeDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chargeSn;
    /**
     * The code is a String, so test it with "1".equals(status) rather than ==. No other values are
     * defined in this class.
     */
    private String status;//"1"充电中
    private String startTime;//开始时间，毫秒

    public String getChargeSn() {
        return chargeSn;
    }

    public void setChargeSn(String chargeSn) {
        this.chargeSn = chargeSn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
