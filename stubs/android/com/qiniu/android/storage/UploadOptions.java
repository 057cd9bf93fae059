package com.qiniu.android.storage;

import java.util.Map;

/**
 * Stand-in for Qiniu's UploadOptions (Qiniu Android SDK): the progress and cancellation handlers
 * of an upload, either may be null. The stand-in ignores the extra parameters, the MIME type and
 * the CRC check.
 */
public final class UploadOptions {

    public final UpProgressHandler progressHandler;
    public final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
