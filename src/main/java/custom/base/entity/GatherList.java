/*
 * Keeps province tallies in insertion order and finds one by its code.
 */
package custom.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份聚合列表
 */
public class GatherList {

    private List<Gather> provinceGathers = new ArrayList<>();

    public List<Gather> getProvinceGathers() {
        return provinceGathers;
    }

    public void setProvinceGathers(List<Gather> provinceGathers) {
        this.provinceGathers = provinceGathers;
    }

    public void addProvinceGather(Gather gather) {
        provinceGathers.add(gather);
    }

    /**
     * 按省份代码查找，没有时返回null
     */
    public Gather findGatherByCode(int code) {
        // A linear scan that returns the first match, so with duplicate codes the later entries
        // are never found. An empty list returns null.
        for (Gather gather : provinceGathers) {
            if (gather.getCode() == code) {
                return gather;
            }
        }
        return null;
    }
}
