/*
 * Carries one plug's live state as serializable strings with plain accessors. Every reading is
 * text and must be parsed by the caller, including soc, energy, current, voltage and fee. A field
 * stays null until something sets it.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 充电口实时状态
 */
public class PlugStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing checks the range here. A value outside "0" to "3" is stored and returned unchanged.
     */
    private String chargeStatus;//"0"空闲，"1"预约，"2"充电，"3"故障
    private String userCard;//占用此口的卡号
    /**
     * reservationSn and chargeSn match the parameters of the same names that IRequest's booking
     * and charging calls take.
     */
    private String reservationSn;
    private String chargeSn;
    /**
     * Because soc is text, parse it before comparing. As strings, "85" sorts before "9".
     */
    private String soc;//整数百分比
    private String chargerKwh;
    private String chargerI;
    private String chargerV;
    private String chargerFee;

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getReservationSn() {
        return reservationSn;
    }

    public void setReservationSn(String reservationSn) {
        this.reservationSn = reservationSn;
    }

    public String getChargeSn() {
        return chargeSn;
    }

    public void setChargeSn(String chargeSn) {
        this.chargeSn = chargeSn;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public String getChargerKwh() {
        return chargerKwh;
    }

    public void setChargerKwh(String chargerKwh) {
        this.chargerKwh = chargerKwh;
    }

    public String getChargerI() {
        return chargerI;
    }

    public void setChargerI(String chargerI) {
        this.chargerI = chargerI;
    }

    public String getChargerV() {
        return chargerV;
    }

    public void setChargerV(String chargerV) {
        this.chargerV = chargerV;
    }

    public String getChargerFee() {
        return chargerFee;
    }

    public void setChargerFee(String chargerFee) {
        this.chargerFee = chargerFee;
    }
}
