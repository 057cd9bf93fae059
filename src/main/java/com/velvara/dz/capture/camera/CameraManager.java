/*
 * Holds the one shared camera for the scanner. Callers call init once, then get, openDriver with a
 * surface, startPreview, and requestPreviewFrame for each frame they want; stopPreview and
 * closeDriver undo those steps. The previewing flag keeps start and stop from running twice and
 * gates frame requests. The screen-based preview size is chosen only on the first open and reused
 * afterwards.
 */
package com.velvara.dz.capture.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理（单例）：打开关闭相机、预览、取预览帧、闪光灯
 */
public class CameraManager {
    private static CameraManager cameraManager;

    private final CameraConfigurationManager configManager;
    private Camera camera;
    private boolean initialized;
    private boolean previewing;

    /**
     * 必须在get()之前调用
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        // Returns null until init has been called.
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.configManager = new CameraConfigurationManager(context);
    }

    /**
     * 打开相机并把预览输出到holder
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open does nothing, so a new holder passed then is
        // ignored.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open() returns null when the device has no back-facing camera.
            if (camera == null) {
                throw new IOException("camera not available");
            }
            camera.setPreviewDisplay(holder);
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);
        }
    }

    /**
     * 关闭相机
     */
    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing the camera ends its preview, so the flag is reset together with the
            // handle.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first keeps a pending frame request from firing after
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，交给handler的what消息：obj为数据，arg1、arg2为宽高
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback delivers at most one frame, so a continuous scan must call this
            // again after each frame. With no camera, or no running preview, the request is
            // dropped silently.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Point size = configManager.getCameraResolution();
                    // Width and height come from the configured preview size, not from the byte
                    // array.
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * 开启闪光灯
     */
    public void openLight() {
        if (camera != null) {
            configManager.setTorch(camera, true);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void offLight() {
        if (camera != null) {
            configManager.setTorch(camera, false);
        }
    }
}
