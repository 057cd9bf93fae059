/*
 * Prepares an image for upload in three sizes. It decodes the source once and scales it down so
 * the longer side fits each norm size of the chosen NormImgSize set. Each size is written as a
 * JPEG in the temp image folder, and its path and file name are recorded in a NormImage. All three
 * files share one random base name and differ only by the _big, _middle or _small suffix. The
 * middle and small bitmaps are handed to the caller.
 */
package com.velvara.dz.utils.qiniu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvara.dz.utils.BitmapUtil;
import com.velvara.dz.utils.StorageUtil;

import custom.base.data.NormImgSize;
import custom.base.entity.NormImage;

import java.io.File;
import java.util.UUID;

/**
 * 七牛上传前的图片准备：把原图压成大、中、小三种标准尺寸的JPEG，文件名即上传名
 */
public class QiniuUtils {

    /**
     * 头像图片：HEAD_BIG、HEAD_MIDDLE、HEAD_SMALL
     */
    public static NormImage initHeadBitmaps(String path, Context context) {
        return initBitmaps(path, NormImgSize.HEAD_BIG, NormImgSize.HEAD_MIDDLE, NormImgSize.HEAD_SMALL);
    }

    /**
     * 电友圈图片：QUAN_BIG、QUAN_MIDDLE、QUAN_SMALL
     */
    public static NormImage initQuanBitmaps(String path, Context context) {
        return initBitmaps(path, NormImgSize.QUAN_BIG, NormImgSize.QUAN_MIDDLE, NormImgSize.QUAN_SMALL);
    }

    /**
     * Decodes the source once, then writes each size with its longer side at most the norm size
     * (smaller images are not enlarged). The middle and small bitmaps are kept for display; the
     * big one is only written to its file.
     */
    private static NormImage initBitmaps(String path, NormImgSize big, NormImgSize middle, NormImgSize small) {
        BitmapFactory.Options opts = BitmapUtil.getOptions(path);
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        int sampleSize = 1;
        // Downsamples by powers of two while the halved image still reaches the big norm size, so
        // the decoded image stays at least that large and scale can shrink it exactly. For
        // example, a 4000-pixel long side with norm 1000 stops at 4, giving 1000 pixels.
        while (longSide / (sampleSize * 2) >= big.getNormSize()) {
            sampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(path, opts);

        String dir = StorageUtil.getDirByType(StorageUtil.TYPE_TEMP_IMAGE);
        // Removing the dashes leaves 32 hex characters for the base name.
        String baseName = UUID.randomUUID().toString().replace("-", "");
        NormImage normImage = new NormImage();

        // scale returns the source object itself when it already fits, and the recycle checks
        // below depend on that.
        Bitmap bigBitmap = scale(source, big.getNormSize());
        File bigFile = new File(dir, baseName + "_big.jpg");
        BitmapUtil.saveJpeg(bigBitmap, bigFile.getAbsolutePath());
        normImage.setBigImageUrl(bigFile.getAbsolutePath());
        normImage.setBigImageName(bigFile.getName());

        Bitmap middleBitmap = scale(source, middle.getNormSize());
        File middleFile = new File(dir, baseName + "_middle.jpg");
        BitmapUtil.saveJpeg(middleBitmap, middleFile.getAbsolutePath());
        normImage.setMiddleImageUrl(middleFile.getAbsolutePath());
        normImage.setMiddleImageName(middleFile.getName());
        normImage.setMiddleBitmap(middleBitmap);

        Bitmap smallBitmap = scale(source, small.getNormSize());
        File smallFile = new File(dir, baseName + "_small.jpg");
        BitmapUtil.saveJpeg(smallBitmap, smallFile.getAbsolutePath());
        normImage.setSmallImageUrl(smallFile.getAbsolutePath());
        normImage.setSmallImageName(smallFile.getName());
        normImage.setSmallBitmap(smallBitmap);

        // The big bitmap is recycled only when it is a separate copy, after its file has been
        // written.
        if (bigBitmap != source) {
            bigBitmap.recycle();
        }
        // The source is kept when the middle or small bitmap is the same object, which happens
        // when the source is already within that norm size.
        if (source != middleBitmap && source != smallBitmap) {
            source.recycle();
        }
        return normImage;
    }

    /**
     * 等比缩放，长边不超过maxSide
     */
    private static Bitmap scale(Bitmap source, int maxSide) {
        int longSide = Math.max(source.getWidth(), source.getHeight());
        if (longSide <= maxSide) {
            return source;
        }
        // For example, a 1000x750 source with maxSide 200 gives ratio 0.2 and 200x150. The max(1,
        // ...) keeps a very thin image at least one pixel wide.
        float ratio = (float) maxSide / longSide;
        int w = Math.max(1, Math.round(source.getWidth() * ratio));
        int h = Math.max(1, Math.round(source.getHeight() * ratio));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }
}
