/*
 * Uploads queued local image files to Qiniu storage one at a time, each under its file name as
 * key. Callers set a token and an optional adapter, queue images, then call startUpload. Each
 * successful completion removes the finished file and starts the next, so the queue itself is the
 * progress state. The adapter hears onStart per file, onProgress during each file, and onComplete
 * once after the last file, with the final server response.
 */
package com.velvara.dz.utils.qiniu;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import custom.base.entity.NormImage;
import custom.base.entity.QiNiuResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiNiuUpload {

    /**
     * Read by the cancellation signal while a file is in flight, so setting it true aborts the
     * current upload.
     */
    private boolean isCancelled = false;
    private String token = null;
    private OnQiNiuUploadAdapter onQiNiuUploadAdapter = null;
    /**
     * Stops startUpload from launching a second chain over the same queue. It is true from the
     * first upload until the queue empties or a file fails.
     */
    private boolean isUploading = false;
    /**
     * Total files queued, used as the denominator in onProgress; one image makes it 3.
     */
    private int size = 0;
    UploadManager uploadManager = new UploadManager();
    private List<File> imgFiles = new ArrayList<>();

    public void setToken(String token) {
        this.token = token;
    }

    public void setOnQiNiuUploadAdapter(OnQiNiuUploadAdapter onQiNiuUploadAdapter) {
        this.onQiNiuUploadAdapter = onQiNiuUploadAdapter;
    }

    public void addUploadTask(NormImage normImage) {
        if (normImage != null) {
            // Each image contributes three files in big, middle, small order, and they upload in
            // that order.
            imgFiles.add(new File(normImage.getBigImageUrl()));
            imgFiles.add(new File(normImage.getMiddleImageUrl()));
            imgFiles.add(new File(normImage.getSmallImageUrl()));
            size = imgFiles.size();
        }
    }

    public void startUpload() {
        if (imgFiles.size() > 0 && !isUploading) {
            // Without a non-empty token nothing starts and isUploading stays false, so a later
            // call can retry.
            if (token != null && !token.isEmpty()) {
                isUploading = true;
                uploadFile(imgFiles.get(0).getAbsolutePath(), imgFiles.get(0).getName(), token);
            }
        }
    }

    private void uploadFile(File file, String key, final String token) {
        if (uploadManager == null) {
            return;
        }

        if (onQiNiuUploadAdapter != null) {
            onQiNiuUploadAdapter.onStart();
        }

        // The same token is reused for every file in the chain.
        uploadManager.put(file, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed or cancelled upload ends the run and is reported; its file stays queued.
                        if (!info.isOK()) {
                            isUploading = false;
                            if (onQiNiuUploadAdapter != null) {
                                onQiNiuUploadAdapter.onFailure(info.error);
                            }
                            return;
                        }
                        // The returned key is the file name that was sent, so this drops the
                        // finished file from the queue.
                        removeFinishItem(key);
                        if (imgFiles.size() > 0) {
                            uploadFile(imgFiles.get(0).getAbsolutePath(), imgFiles.get(0).getName(), token);
                        }
                        isUploading = imgFiles.size() > 0;
                        if (onQiNiuUploadAdapter != null && imgFiles.size() == 0) {
                            QiNiuResponse qiNiuResponse
                                    = JSON.parseObject(response.toString(), QiNiuResponse.class);
                            onQiNiuUploadAdapter.onComplete(qiNiuResponse);
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                if (onQiNiuUploadAdapter != null) {
                                    // Reports total files, files finished and the current file's
                                    // fraction; with 3 queued and one done, that is (3, 1,
                                    // percent).
                                    onQiNiuUploadAdapter.onProgress(size, size - imgFiles.size(), percent);
                                }
                            }
                        }, new
                        UpCancellationSignal() {
                            public boolean isCancelled() {
                                return isCancelled;
                            }
                        }

                )
        );
    }

    private void uploadFile(String filePath, String key, final String token) {
        uploadFile(new File(filePath), key, token);
    }

    public void setIsCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    /**
     * Matches by file name only, not by full path.
     */
    private void removeFinishItem(String key) {
        if (imgFiles != null) {
            for (int i = 0; i < imgFiles.size(); i++) {
                if (imgFiles.get(i).getName().equals(key)) {
                    imgFiles.remove(i);
                }
            }
        }
    }
}
