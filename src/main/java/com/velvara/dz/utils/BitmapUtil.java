/*
 * Static bitmap helpers that render an unattached view into a bitmap, read an image file's size
 * without decoding pixels, decode it downsampled by a power of two to fit a box, and write a
 * bitmap as JPEG. getOptions and getBitmapByPath are meant to run in that order. The second reads
 * the outWidth and outHeight filled in by the first and reuses the same Options object.
 */
package com.velvara.dz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 把未显示的view测量、布局后画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        // An UNSPECIFIED spec lets the view take the size it wants, since it has no parent to
        // impose one.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Clamped to at least 1 because createBitmap rejects a zero width or height, which an
        // empty view would give.
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 只读取图片的尺寸
     */
    public static BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    /**
     * 按最大宽高压缩读取图片
     */
    public static Bitmap getBitmapByPath(String path, BitmapFactory.Options opts, int maxW, int maxH) {
        int sampleSize = 1;
        // Doubles the sample size until both sampled sides fit. For example, 4000x3000 into
        // 1000x1000 tries 1, 2 and 4, and stops at 4 (1000x750).
        while (opts.outWidth / sampleSize > maxW || opts.outHeight / sampleSize > maxH) {
            sampleSize *= 2;
        }
        // Must be reset, or decodeFile would again fill in only the bounds and return no bitmap.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 保存为JPEG，成功返回true
     */
    public static boolean saveJpeg(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            out = new FileOutputStream(file);
            // The boolean that compress returns is not checked, so only an IOException from
            // opening or flushing the file gives false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
