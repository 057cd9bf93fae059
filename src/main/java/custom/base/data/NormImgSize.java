/*
 * Each size carries a pixel edge length, and the middle and small sizes are half and a quarter of
 * the big one, as in 360, 180 and 90.
 */
package custom.base.data;

/**
 * 描述：上传图片的标准边长（像素），头像和电友圈图片各分大、中、小
 */
public enum NormImgSize {
    HEAD_BIG(360),
    HEAD_MIDDLE(180),
    HEAD_SMALL(90),
    QUAN_BIG(1080),
    QUAN_MIDDLE(540),
    QUAN_SMALL(270);

    private final int normSize;

    NormImgSize(int normSize) {
        this.normSize = normSize;
    }

    public int getNormSize() {
        return normSize;
    }
}
