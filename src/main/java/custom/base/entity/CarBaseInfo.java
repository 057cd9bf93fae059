/*
 * Serializable pair of vin and plateNo strings for one bound car; both stay null until their
 * setters run.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 绑定的车辆
 */
public class CarBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vin;
    private String plateNo;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}
