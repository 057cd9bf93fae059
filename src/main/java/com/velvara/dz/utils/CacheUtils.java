/*
 * Measures and empties everything under StorageUtil's root directory, which holds the image, temp
 * and apk subdirectories. calculateCacheSize walks the tree and stores the total in a field.
 * getCacheSize only formats that stored total, so it shows 0B until a calculation has run.
 */
package com.velvara.dz.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存：应用目录下保存的图片、临时文件和安装包
 */
public class CacheUtils {
    private long cacheSize = 0;

    /**
     * 计算缓存大小，耗时，须在后台执行
     */
    public void calculateCacheSize() {
        cacheSize = getSize(new File(StorageUtil.getRootDir()));
    }

    /**
     * 最近一次计算的大小，如"1.2MB"
     */
    public String getCacheSize() {
        // The pattern drops a zero decimal, so 1536 bytes gives "1.5KB" and 2048 gives "2KB".
        DecimalFormat format = new DecimalFormat("0.#");
        if (cacheSize < 1024) {
            return cacheSize + "B";
        } else if (cacheSize < 1024 * 1024) {
            return format.format(cacheSize / 1024d) + "KB";
        } else if (cacheSize < 1024 * 1024 * 1024) {
            return format.format(cacheSize / 1024d / 1024d) + "MB";
        }
        return format.format(cacheSize / 1024d / 1024d / 1024d) + "GB";
    }

    public void clearCache() {
        delete(new File(StorageUtil.getRootDir()));
    }

    private long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing or unreadable directory, which then counts as 0
        // bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    private void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory. The root
        // directory itself is removed last.
        file.delete();
    }
}
