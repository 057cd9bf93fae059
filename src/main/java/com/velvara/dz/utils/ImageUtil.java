/*
 * Opens ImageViewerActivity, passing the image list and the starting index as intent extras under
 * that activity's own keys.
 */
package com.velvara.dz.utils;

import android.app.Activity;
import android.content.Intent;

import com.velvara.dz.ui.activity.ImageViewerActivity;

import custom.base.entity.base.Images;

import java.util.ArrayList;

/**
 * 图片查看：在应用的图片查看页面打开
 */
public class ImageUtil {

    /**
     * 打开图片查看页面，显示全部图片的大图，从第index张开始
     */
    public static void startImageViewer(Activity activity, int index, ArrayList<Images> images) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(ImageViewerActivity.IMAGES_KEY, images);
        // The index is passed unchecked, so the caller must keep it within the list.
        intent.putExtra(ImageViewerActivity.INDEX_KEY, index);
        activity.startActivity(intent);
    }
}
