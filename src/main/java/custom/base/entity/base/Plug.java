/*
 * Pairs a port number with its charge status code as two serializable strings, with plain
 * accessors and no validation.
 */
package custom.base.entity.base;

import java.io.Serializable;

/**
 * 充电桩上的充电口
 */
public class Plug implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Port numbers are strings. Compare them with equals, so "1" matches only "1", not "01".
     */
    private String portNo;//充电口号，1为A口
    private String chargeStatus;//状态，见ConstantsPlugStatus

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }
}
