/*
 * Full order view that adds a pay type and nested station, charger, reservation and charge objects
 * to the fields from OrderBase. All nested objects start null and are set separately.
 */
package custom.base.entity;

import custom.base.entity.base.OrderBase;
import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderAllDetail extends OrderBase {
    /**
     * Declares its own serialVersionUID of 1L for this subclass's fields.
     */
    private static final long serialVersionUID = 1L;

    private String payType;//支付方式
    private ChargerStationDetail stationDetail;
    private Charger chargerDetail;
    /**
     * Both a reservation slot and a charge slot exist. Nothing in this class requires either one
     * to be set, so test each for null.
     */
    private ReservationDetail reservationDetail;
    private ChargeDetail chargeDetail;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public ChargerStationDetail getStationDetail() {
        return stationDetail;
    }

    public void setStationDetail(ChargerStationDetail stationDetail) {
        this.stationDetail = stationDetail;
    }

    public Charger getChargerDetail() {
        return chargerDetail;
    }

    public void setChargerDetail(Charger chargerDetail) {
        this.chargerDetail = chargerDetail;
    }

    public ReservationDetail getReservationDetail() {
        return reservationDetail;
    }

    public void setReservationDetail(ReservationDetail reservationDetail) {
        this.reservationDetail = reservationDetail;
    }

    public ChargeDetail getChargeDetail() {
        return chargeDetail;
    }

    public void setChargeDetail(ChargeDetail chargeDetail) {
        this.chargeDetail = chargeDetail;
    }
}
