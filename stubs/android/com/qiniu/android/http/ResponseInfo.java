package com.qiniu.android.http;

/**
 * Stand-in for Qiniu's ResponseInfo (Qiniu Android SDK): how an upload ended. 200 is success;
 * the negative codes are the uploader's own refusals.
 */
public final class ResponseInfo {

    /** The upload was stopped by its cancellation signal. */
    public static final int Cancelled = -2;
    /** The file could not be read. */
    public static final int FileError = -3;
    /** The upload token is missing. */
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
