/*
 * Serializable description of one charger: ids that link it to a station, a serial number, a type
 * code, device info and the list of its plugs. No defaults are set, so every field, the list
 * included, is null until a setter runs.
 */
package custom.base.entity;

import custom.base.entity.base.Plug;
import java.io.Serializable;
import java.util.List;

/**
 * 充电桩
 */
public class Charger implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chargerId;
    private String stationId;
    private String serialNo;//编号
    /**
     * The type codes are strings. Test them with "1".equals(chargerType), and treat any other
     * value as neither type.
     */
    private String chargerType;//"1"直流，"2"交流
    private PileDevice deviceType;//设备信息
    /**
     * The getter returns the stored list itself, so any change a caller makes to it shows up in
     * this object.
     */
    private List<Plug> plugNoList;//充电口

    public String getChargerId() {
        return chargerId;
    }

    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getChargerType() {
        return chargerType;
    }

    public void setChargerType(String chargerType) {
        this.chargerType = chargerType;
    }

    public PileDevice getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(PileDevice deviceType) {
        this.deviceType = deviceType;
    }

    public List<Plug> getPlugNoList() {
        return plugNoList;
    }

    public void setPlugNoList(List<Plug> plugNoList) {
        this.plugNoList = plugNoList;
    }
}
