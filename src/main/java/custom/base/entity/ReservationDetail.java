/*
 * Describes one booking as serializable strings: serial number, status code, start time and plug
 * number. It has plain accessors and no validation.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 预约记录
 */
public class ReservationDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reservationSn;
    private String status;//"2"预约中
    /**
     * The value is a millisecond count kept as text. Parse it with Long.parseLong before building
     * a date; for example, "60000" becomes 60000L.
     */
    private String startTime;//开始时间，毫秒
    private String plugNo;

    public String getReservationSn() {
        return reservationSn;
    }

    public void setReservationSn(String reservationSn) {
        this.reservationSn = reservationSn;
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

    public String getPlugNo() {
        return plugNo;
    }

    public void setPlugNo(String plugNo) {
        this.plugNo = plugNo;
    }
}
