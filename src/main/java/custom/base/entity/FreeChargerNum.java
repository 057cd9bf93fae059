/*
 * Serializable pair of counts of free direct and alternating chargers, both held as strings.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 空闲的直流和交流桩数
 */
public class FreeChargerNum implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The counts are text. Parse them with Integer.parseInt before adding or comparing, and expect
     * null when a count is unset.
     */
    private String freeDirectNum;
    private String freeAlternateNum;

    public String getFreeDirectNum() {
        return freeDirectNum;
    }

    public void setFreeDirectNum(String freeDirectNum) {
        this.freeDirectNum = freeDirectNum;
    }

    public String getFreeAlternateNum() {
        return freeAlternateNum;
    }

    public void setFreeAlternateNum(String freeAlternateNum) {
        this.freeAlternateNum = freeAlternateNum;
    }
}
