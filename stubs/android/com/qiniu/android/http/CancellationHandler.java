package com.qiniu.android.http;

/**
 * Stand-in for Qiniu's CancellationHandler (Qiniu Android SDK): asked during an upload whether to
 * stop it.
 */
public interface CancellationHandler {
    boolean isCancelled();
}
