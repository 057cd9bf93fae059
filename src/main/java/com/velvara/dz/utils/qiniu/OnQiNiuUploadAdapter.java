/*
 * No-op upload listener base; subclasses override only the QiNiuUpload events they need, and the
 * rest do nothing.
 */
package com.velvara.dz.utils.qiniu;

import custom.base.entity.QiNiuResponse;

public class OnQiNiuUploadAdapter {

    public void onStart() {

    }

    public void onProgress(int totalSize, int progressSize, double percent) {

    }

    public void onComplete(QiNiuResponse response) {

    }

    public void onFailure(String error) {

    }
}
