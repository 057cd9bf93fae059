/*
 * Pairs a label id with its name as two serializable strings. The accessors keep the underscores,
 * so bean-style mapping sees the properties as label_id and label_name.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 动态的标签
 */
public class ShareLabel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String label_id;
    private String label_name;

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }
}
