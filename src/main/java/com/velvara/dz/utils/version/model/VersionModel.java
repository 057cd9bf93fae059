/*
 * Implements VersionModelListener over an IRequest. getNewestVersion turns the server response
 * into a Version or an error message. downloadAPK saves the package at a fixed path and reports
 * progress, the finished file or a failure to the callback. Each call reports its outcome only
 * through the callback it was given, and the model keeps no state between calls.
 */
package com.velvara.dz.utils.version.model;

import android.content.Context;

import com.velvara.dz.utils.StorageUtil;

import custom.base.entity.Version;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.data.HttpConstants;
import custom.frame.http.listener.ResponseAdapter;

import java.io.File;

/**
 * 版本数据：从服务器取最新版本，下载新版本安装包
 */
public class VersionModel implements VersionModelListener {
    private Context context;
    private IRequest request;

    public VersionModel(Context context, IRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void getNewestVersion(final NewestVersionCallBack callBack) {
        request.getNewestVersion(new ResponseAdapter<BaseResponse>() {
            @Override
            public void onResponseSuccess(Tasks tasks, BaseResponse response) {
                // The response data is cast to Version, so the newest-version request must deliver
                // that type.
                callBack.result((Version) response.getData());
            }

            @Override
            public void onResponseCodeError(Tasks tasks, BaseResponse response) {
                // A code error passes on the server's message, while a transport failure uses the
                // shared generic hint.
                callBack.error(response.getMsg());
            }

            @Override
            public void onResponseError(Tasks tasks, Exception ex) {
                callBack.error(HttpConstants.ResponseErrorHint);
            }
        });
    }

    /**
     * 安装包保存为 StorageUtil.getDirByType(StorageUtil.TYPE_APK)/dianzhuang.apk，VersionPresenter据此判断是否已下载
     */
    @Override
    public void downloadAPK(String url, final DownloadAPKCallBack callBack) {
        // VersionUpdateDialog.installAPK rebuilds the same fixed path, so the two must change
        // together.
        String savePath = StorageUtil.getDirByType(StorageUtil.TYPE_APK) + File.separator + "dianzhuang.apk";
        request.downloadApk(url, savePath, new ResponseAdapter<BaseResponse>() {
            @Override
            public void onReponseLoading(Tasks tasks, boolean isUploading, long total, long current) {
                callBack.downloading(total, current);
            }

            @Override
            public void onReponseFile(Tasks tasks, File file) {
                callBack.downEnd(file);
            }

            @Override
            public void onResponseError(Tasks tasks, Exception ex) {
                // Reports a fixed text and does not pass the exception on.
                callBack.downloadError("下载失败");
            }
        });
    }
}
