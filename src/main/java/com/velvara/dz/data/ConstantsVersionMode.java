package com.velvara.dz.data;

/**
 * 
 * 版本更新相关标记位
 */
public interface ConstantsVersionMode {
	/** 版本更新检测结果标记 */
	int UPDATE_VERSION_RESULT = 100;
	/** 无新版本 */
	int UPDATE_NONE = -1;
	/** 可选更新 */
	int UPDATE_CHOICE = 0;
	/** 必须更新 */
	int UPDATE_MUST = 1;


	/**
	 * 当前更新量
	 */
	String PROGRESS_CURRENT_VALUE_KEY = "current_value";
	/**
	 * 更新进度的总量
	 */
	String PROGRESS_TOTAL_VALUE_KEY = "total_value";
}
