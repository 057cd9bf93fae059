/*
 * Declares the custom permission string for receiving JPush messages.
 */
package com.velvara.dz;

/**
 * 自定义权限
 * 
 */
public final class Manifest {
	public static final class permission {
		/** 取得 JPush 推送消息 */
		public static final String JPUSH_MESSAGE = "com.velvara.dz.permission.JPUSH_MESSAGE";
	}
}
