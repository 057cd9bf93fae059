/*
 * Probes camera access by opening and at once releasing the default camera; any failure shows a
 * hint dialog and returns false, and with FINISH_ACTIVITY the dialog's confirm button also
 * finishes the context, which must then be an Activity.
 */
package com.velvara.dz.capture.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;

/**
 * 相机可用性监测工具类
 */
public class CameraCheckUtils {
	public static final int FINISH_ACTIVITY = 1;
	public static final int NOT_FINISH_ACTIVITY = 0;
	
	public static boolean canCameraUse(Context context,int manageCode) {
		CameraConfigurationManager configManager = new CameraConfigurationManager(context);
		if (configManager == null) {
			showDialog(context,manageCode);
			return false;
		} else {
			Camera camera = null;
			try {
				// Camera.open() returns null when there is no back-facing camera; the null branch
				// below treats that as failure.
				camera = Camera.open();
				camera.lock();
			} catch (Exception e) {
				if (camera != null)
					camera.release();
				showDialog(context,manageCode);
				return false;
			}
			if (camera != null) {
				// Released at once so the caller can open the camera itself.
				camera.release();
			} else {
				showDialog(context,manageCode);
				return false;
			}
		}
		return true;
	}
	
	private static void showDialog(final Context context,final int manageCode){
		final SimpleHintDialog dialog = new SimpleHintDialog(context);
		dialog.setContentString("请检查电桩访问摄像头权限，并将它设置为允许试试！");
		dialog.setOnEnterClickListener(new OnEnterClickListener() {
			
			@Override
			public void onEnter() {
				dialog.dismiss();
				switch (manageCode) {
				case FINISH_ACTIVITY:
					((Activity) context).finish();
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}

}
