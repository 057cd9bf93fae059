package com.velvara.dz.data;

/**
 * 导航相关常量
 */
public interface ConstantsNavi{

	/** 启动模拟 */
	String ISEMULATOR = "is_emulator";
	/** 起点纬度 */
	String START_LAT = "start_lat";
	/** 起点经度 */
	String START_LNG = "start_lng";
	/** 目的地纬度 */
	String END_LAT = "end_lat";
	/** 目的地经度 */
	String END_LNG = "end_lng";
}
