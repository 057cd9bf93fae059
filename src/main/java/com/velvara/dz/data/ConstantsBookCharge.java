package com.velvara.dz.data;

/**
 * 预约充电相关常量
 */
public interface ConstantsBookCharge {

	/** intent参数：充电枪值 */
	String CHARGER_VALUE_KEY = "charger_key";
	/** intent参数：电桩id */
	String STATION_ID_KEY = "station_id_key";
	/** intent参数：电桩名 */
	String STATION_NAME_KEY = "station_name_key";
	/** intent参数：电桩二维码 */
	String DANZHUANG_KEY = "qr_code_key";
	
	/** 二维码验证页面URL */
	String HTML_VERIFY_KEY ="http://id.qrcode.example";
	
	/** 充电枪编号 */
	String CHARGER_SN = "charger_sn";
	/**预约详单编号*/
	String RESERVATION_SN = "reservation_sn";
	
	/**
	 * 扫描进来的快速预约
	 */
	String IS_FAST_BOOKING_KEY = "is_fast_booking_key";

	/** 页面模式 */
	String PAGE_MODE_KEY = "page_mode_key";

	/** 进入模式： 扫描界面 */
	int CAPTURE_PAGE = 1;
	/** 进入模式： 地图中的群桩列表 */
	int MAPFRAGMENT_PAGE = 2;
	/** 进入模式： 预约列表 */
	int BOOKING_PAGE = 3;

}
