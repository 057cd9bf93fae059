package com.qiniu.android.storage;

/**
 * Stand-in for Qiniu's UpProgressHandler (Qiniu Android SDK): hears how much of a file is sent,
 * from 0 to 1.
 */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
