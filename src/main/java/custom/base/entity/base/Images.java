/*
 * Holds three image addresses. The setters return this, so calls can be chained, as in new
 * Images().setSmallImage(a).setBigImage(c); any size left unset stays null.
 */
package custom.base.entity.base;

import java.io.Serializable;

/**
 * 图片地址，小、中、大三种尺寸
 */
public class Images implements Serializable {
    private static final long serialVersionUID = 1L;

    private String smallImage;
    private String middleImage;
    private String bigImage;

    public String getSmallImage() {
        return smallImage;
    }

    public Images setSmallImage(String smallImage) {
        this.smallImage = smallImage;
        return this;
    }

    public String getMiddleImage() {
        return middleImage;
    }

    public Images setMiddleImage(String middleImage) {
        this.middleImage = middleImage;
        return this;
    }

    public String getBigImage() {
        return bigImage;
    }

    public Images setBigImage(String bigImage) {
        this.bigImage = bigImage;
        return this;
    }
}
