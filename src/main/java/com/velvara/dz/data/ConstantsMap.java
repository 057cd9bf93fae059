package com.velvara.dz.data;

/**
 * 
 * 地图标记物常量
 */
public interface ConstantsMap {
	/** 标记物：群桩 */
	public static final String MARKER_GATHER = "-1";
	/** 标记物：我的位置 */
	public static final String MARKER_MY_LOCATION = "-2";
	/** 标记物：电旗 */
	public static final String MARKER_FLAG = "-3";
}
