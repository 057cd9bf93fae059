package com.velvara.dz.data;

/**
 * 
 * SharedPreference相关信息储存：标记和key
 */
public interface ConstantsPreference {

	/** 首选项数据储存文件 */
	public static final String PREFER_NAME = "dianzhuang_sports_cool_prefer";
	/** 储存是否是新版本，是新版本是需要显示引导 */
	public static final String PRE_KEY_IS_NEW_VERSION = "key_is_new_version";
	/** 是否显示过引导界面 */
	public static final String PRE_KEY_IS_SHOW_GUIDE_VIEW = "key_is_show_guide_view";
	/**历史搜索记录*/
	public static String PRE_HISTORY_LOCATION = "dianzhuang_history_location";
	/**电桩更新时间*/
	public static String PRE_LAST_DZ_UPDATE_TIME = "dianzhuang_pre_last_dz_update_time";
	
	/** 保存登陆手机号 */
	public static String PRE_LOGIN_PHONE = "dianzhuang_login_phone";
	/** 保存登陆密码 */
	public static String PRE_LOGIN_PASSWORD = "dianzhuang_login_password";
	/** 保存用户是否绑定爱车 */
	public static String PRE_BIND_CAR = "dianzhuang_bingd_car";
	/** 保存用户绑定的卡列表 */
	public static String PRE_USER_CARD_LIST = "dianzhuang_user_card_list";
	/** 保存预约详单SN */
	public static String PRE_DZ_RESERVATION_SN = "dianzhuang_reservation_sn_key";
	/** 保存JPush Register ID */
	public static String JPUSH_REGISTER_ID = "jpush_register_id";
}
