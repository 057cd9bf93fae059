/*
 * Holds a charger's fixed description as three serializable string fields. It only has plain
 * getters and setters, and nothing here checks or converts the codes.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 充电桩设备信息
 */
public class PileDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The type codes are strings. Compare them with equals against "1", "2" or "3", never as
     * numbers.
     */
    private String chargerType;//"1"直流，"2"交流，"3"混合
    private String chargePortType;//"1"国标，"2"特斯拉，"3"ABB，"4"其他
    private String chargeP;//功率，单位kW

    public String getChargerType() {
        return chargerType;
    }

    public void setChargerType(String chargerType) {
        this.chargerType = chargerType;
    }

    public String getChargePortType() {
        return chargePortType;
    }

    public void setChargePortType(String chargePortType) {
        this.chargePortType = chargePortType;
    }

    public String getChargeP() {
        return chargeP;
    }

    public void setChargeP(String chargeP) {
        this.chargeP = chargeP;
    }
}
