/*
 * Forwards directory lookups to StorageUtil.getDirByType, which also creates a missing directory.
 */
package com.velvara.dz.utils;

/**
 * 文件目录，与StorageUtil相同
 */
public class FileUtils {

    public static String getDirByType(int type) {
        return StorageUtil.getDirByType(type);
    }
}
