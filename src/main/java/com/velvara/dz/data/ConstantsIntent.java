package com.velvara.dz.data;

/**
 * 
 * intent传递相关数据：标记和key
 */
public interface ConstantsIntent {
	/** 需要打开的网页的URL */
	public static final String WEB_VIEW_URL = "web_view_url";
	/** 标题 */
	public static final String WEB_VIEW_TITLE = "web_view_title";
}
