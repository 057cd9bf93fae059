/*
 * Mutable per-province tally holding a code, name, coordinates and station count. Each setter
 * returns this so that calls can be chained, as in new Gather().setCode(code).setName(name).
 * Unlike most entities here, it is not Serializable.
 */
package custom.base.entity;

/**
 * 按省份聚合的充电站
 */
public class Gather {

    private int code;//省份代码
    private String name;//省份名
    private double lat;
    private double lng;
    private int size;//充电站数

    public int getCode() {
        return code;
    }

    public Gather setCode(int code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public Gather setName(String name) {
        this.name = name;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public Gather setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public Gather setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getSize() {
        return size;
    }

    public Gather setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * Adds one to size, which starts at 0, so three calls on a fresh object leave size at 3.
     */
    public void sizeSelfAdd() {
        size++;
    }
}
