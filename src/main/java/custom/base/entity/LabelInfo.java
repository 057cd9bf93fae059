/*
 * Serializable label with an id, a name and a type; each setter returns this for chaining.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 标签：资讯标签类型为0，热门话题标签类型为1
 */
public class LabelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The underscored names stay as they are, because renaming them changes the serialized field
     * names.
     */
    private String label_id;
    private String label_name;
    /**
     * Defaults to 0, so a label whose type was never set counts as type 0.
     */
    private int label_type;

    public String getLabel_id() {
        return label_id;
    }

    public LabelInfo setLabel_id(String label_id) {
        this.label_id = label_id;
        return this;
    }

    public String getLabel_name() {
        return label_name;
    }

    public LabelInfo setLabel_name(String label_name) {
        this.label_name = label_name;
        return this;
    }

    public int getLabel_type() {
        return label_type;
    }

    public LabelInfo setLabel_type(int label_type) {
        this.label_type = label_type;
        return this;
    }
}
