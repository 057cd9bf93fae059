/*
 * Groups the local path and upload name of one picture at big, middle and small sizes, plus
 * generated Bitmaps for the middle and small sizes only. It is not Serializable, and it owns those
 * Bitmaps: once recyclerBitmaps runs, both are recycled and their getters return null.
 */
package custom.base.entity;

import android.graphics.Bitmap;

/**
 * 本地图片及其上传名：大、中、小三种尺寸
 */
public class NormImage {

    private String bigImageUrl;
    private String middleImageUrl;
    private String smallImageUrl;
    private String bigImageName;
    private String middleImageName;
    private String smallImageName;
    /**
     * The Bitmaps are kept here until recyclerBitmaps is called. The big size has a path and a
     * name but no bitmap field.
     */
    private Bitmap middleBitmap;
    private Bitmap smallBitmap;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getMiddleImageUrl() {
        return middleImageUrl;
    }

    public void setMiddleImageUrl(String middleImageUrl) {
        this.middleImageUrl = middleImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getBigImageName() {
        return bigImageName;
    }

    public void setBigImageName(String bigImageName) {
        this.bigImageName = bigImageName;
    }

    public String getMiddleImageName() {
        return middleImageName;
    }

    public void setMiddleImageName(String middleImageName) {
        this.middleImageName = middleImageName;
    }

    public String getSmallImageName() {
        return smallImageName;
    }

    public void setSmallImageName(String smallImageName) {
        this.smallImageName = smallImageName;
    }

    public Bitmap getMiddleBitmap() {
        return middleBitmap;
    }

    public void setMiddleBitmap(Bitmap middleBitmap) {
        this.middleBitmap = middleBitmap;
    }

    public Bitmap getSmallBitmap() {
        return smallBitmap;
    }

    public void setSmallBitmap(Bitmap smallBitmap) {
        this.smallBitmap = smallBitmap;
    }

    /**
     * 释放生成的图片
     */
    public void recyclerBitmaps() {
        if (middleBitmap != null) {
            middleBitmap.recycle();
            // Clearing the reference after recycle makes a second call do nothing. It also keeps
            // later code from getting a recycled Bitmap, which cannot be drawn.
            middleBitmap = null;
        }
        if (smallBitmap != null) {
            smallBitmap.recycle();
            smallBitmap = null;
        }
    }
}
