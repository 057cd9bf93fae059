/*
 * Serializable holder of one image URL; the url field stays null until setUrl is called.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 广告图
 */
public class BannerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;//图片地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
