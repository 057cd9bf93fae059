/*
 * Serializable holder of a car position, with latitude and longitude kept as strings. Parse them,
 * for example with Double.parseDouble, before any numeric use, and expect null until they are set.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 车辆位置
 */
public class CarLocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
