package com.velvara.dz.data;

/**
 * Plug states are string codes and are compared as strings. There are no constants for 6 or 7.
 */
public interface ConstantsPlugStatus {
	/** 枪状态 ： 盖闭，可以进行充电 */
	final static String PLUG_SATUS_FREE = "0";
	/** 枪状态 ： 盖开，一看就知道是枪已被预约 */
	final static String PLUG_SATUS_BOOKING = "1";
	/** 枪状态 ： 带电禁插，充电中 */
	final static String PLUG_SATUS_CHARGING = "2";
	/** 枪状态 ： 充电故障 */
	final static String PLUG_SATUS_ERROR = "3";
	/** 枪状态 ： 枪已被预约 */
	final static String PLUG_SATUS_IS_USERD = "4";
	/** 枪状态 ： 带电禁插，已被枪卡独占开启 */
	final static String PLUG_SATUS_USER_CARD = "5";
	/** 枪状态 ： 电桩ID已报离线 */
	final static String PLUG_SATUS_OFFLINE = "8";
}
