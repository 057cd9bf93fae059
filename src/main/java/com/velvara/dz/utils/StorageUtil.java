/*
 * Maps directory types to subfolders of one app folder on external storage and creates them on
 * demand. Any value other than the three type constants, including 0, lands in the "other" folder.
 * CacheUtils measures and deletes the whole root.
 */
package com.velvara.dz.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储目录：外部存储下的应用目录，按类型分子目录
 */
public class StorageUtil {
    /** 图片 */
    public static final int TYPE_IMAGE = 1;
    /** 临时图片 */
    public static final int TYPE_TEMP_IMAGE = 8;
    /** 安装包下载 */
    public static final int TYPE_APK = 16;

    /**
     * 应用根目录
     */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dianzhuang";
    }

    /**
     * 返回该类型的目录（末尾无分隔符），不存在时创建
     */
    public static String getDirByType(int type) {
        String name;
        switch (type) {
            case TYPE_IMAGE:
                name = "image";
                break;
            case TYPE_TEMP_IMAGE:
                name = "temp";
                break;
            case TYPE_APK:
                name = "apk";
                break;
            default:
                name = "other";
                break;
        }
        File dir = new File(getRootDir(), name);
        // mkdirs also creates the root folder when it is missing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
