/*
 * Distinct integer codes for the camera capture, photo crop and gallery photo steps.
 */
package com.velvara.dz.data;

public interface ConstantsCamera {
	/** 从相机获取照片 */
	public static final int REQUEST_CAMERA_IMAGE = 1000;
	
	/** 裁切照片的传递标识*/
	public static final int REQUEST_PHOTO_ZOOM = 1001;
	/** 从相册获取照片 */
	public static final int REQUEST_GALLERY_PHOTO = 1002;
}
