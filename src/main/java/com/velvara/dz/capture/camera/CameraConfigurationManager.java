/*
 * Picks and applies camera preview settings for the current screen. initFromCameraParameters must
 * run first: it stores the screen size and chooses a preview size. setDesiredCameraParameters then
 * applies that size, continuous focus when offered and a 90° display rotation on portrait screens.
 * setTorch changes the flash mode only when the camera lists the chosen mode.
 */
package com.velvara.dz.capture.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 相机参数配置：按屏幕选择预览尺寸、预览方向和闪光灯
 */
public class CameraConfigurationManager {
    private final Context context;
    /**
     * 屏幕分辨率
     */
    private Point screenResolution;
    /**
     * 相机预览分辨率（相机坐标，横向）
     */
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * 读取屏幕尺寸，并从相机支持的尺寸中选出与屏幕宽高比最接近的预览尺寸
     */
    void initFromCameraParameters(Camera camera) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        // The preview is landscape, so a portrait screen is compared with its sides swapped.
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // The current preview size survives only when the camera returns no list or an empty one,
        // since the first listed size always beats Float.MAX_VALUE.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            float screenRatio = (float) longSide / shortSide;
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // For a 1080×1920 screen the target ratio is 1920/1080 ≈ 1.78. A 1280×720 size has
                // diff 0, and a 640×480 size has diff about 0.44.
                float diff = Math.abs((float) size.width / size.height - screenRatio);
                // Same ratio: the larger size wins, up to the screen's own size.
                if (diff < bestDiff || (diff == bestDiff && size.width > best.width && size.width <= longSide)) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        // Kept in camera (landscape) orientation. If 1280×720 comes first, a later 1920×1080
        // replaces it through the tie rule, while a 2560×1440 would not, being wider than 1920.
        cameraResolution = new Point(best.width, best.height);
    }

    /**
     * 设置预览尺寸；竖屏时预览旋转90度
     */
    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        // Continuous focus keeps a close code sharp without autoFocus calls.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // y greater than x means a portrait screen. Landscape screens keep the camera's default
        // orientation.
        if (screenResolution.y > screenResolution.x) {
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * 打开或关闭闪光灯
     */
    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Without torch support, turning on falls back to FLASH_MODE_ON. Turning off always asks
        // for FLASH_MODE_OFF.
        if (on && (modes == null || !modes.contains(mode))) {
            mode = Camera.Parameters.FLASH_MODE_ON;
        }
        // Parameters are written only if the camera lists the mode, so a camera reporting no flash
        // modes is left unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}
