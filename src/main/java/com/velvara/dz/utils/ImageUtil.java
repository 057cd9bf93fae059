package com.velvara.dz.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import custom.base.entity.base.Images;
import custom.base.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 图片查看：交给系统的图片查看器打开
 */
public class ImageUtil {

    /**
     * 用系统图片查看器打开第index张图片的大图
     */
    public static void startImageViewer(Activity activity, int index, ArrayList<Images> images) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(images.get(index).getBigImage()), "image/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.releaseShow(activity, "没有可以查看图片的应用");
        }
    }
}
