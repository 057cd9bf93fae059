/*
 * Defines the contract between the version presenter and its model. One call fetches the newest
 * published Version and another downloads an APK from a URL. Each answers through its own callback
 * interface for the result, progress or error.
 */
package com.velvara.dz.utils.version.model;

import custom.base.entity.Version;

import java.io.File;

public interface VersionModelListener {
    void getNewestVersion(NewestVersionCallBack callBack);
    void downloadAPK(String url, DownloadAPKCallBack callBack);
    public interface NewestVersionCallBack {

        void result(Version entity);

        void error(String msg);
    }
    public interface DownloadAPKCallBack {

        /**
         * 进度
         *
         * @param totalSize    总大小
         * @param currnetData  当前大小
         */
        void downloading(long totalSize, long currnetData);

        /**
         * 下载完成
         */
        void downEnd(File file);

        /**
         * 下载失败
         */
        void downloadError(String msg);
    }
}
