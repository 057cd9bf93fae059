/*
 * Serializable news item holding a title, intro, image, labels and article link, all null until
 * set.
 */
package custom.base.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资讯
 */
public class DzNews implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String intro;
    /**
     * img is stored as given; nothing here checks that it or url is a valid address.
     */
    private String img;
    /**
     * Null until set. It holds NewsLabel entries, which are Serializable, so they are written out
     * with the item.
     */
    private ArrayList<NewsLabel> info_label;
    private String url;//文章链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ArrayList<NewsLabel> getInfo_label() {
        return info_label;
    }

    public void setInfo_label(ArrayList<NewsLabel> info_label) {
        this.info_label = info_label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
