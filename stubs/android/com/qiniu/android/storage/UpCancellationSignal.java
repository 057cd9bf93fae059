package com.qiniu.android.storage;

import com.qiniu.android.http.CancellationHandler;

/**
 * Stand-in for Qiniu's UpCancellationSignal (Qiniu Android SDK): the cancellation handler of an
 * upload.
 */
public interface UpCancellationSignal extends CancellationHandler {
}
