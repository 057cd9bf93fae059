/*
 * Opens the app's one SQLite database file and defines its two tables, t_user and t_charger. Their
 * table and column names are the constants that UserDBManager and ChargerDBManager use in their
 * queries. getInstance hands out one shared helper, which the managers also lock on. The framework
 * calls onCreate the first time the file is opened and onUpgrade when VERSION is raised, and both
 * build the tables through createUserTable and createChargerTable. closeDB closes the database and
 * clears the singleton, so the next getInstance makes a new helper.
 */
package com.velvara.dz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import custom.frame.log.MLog;

import java.util.Locale;

/**
 * Description:数据库管理
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBOpenHelper";

	// 表名
	public interface Tables {
		/** 用户表 */
		String T_USER = "t_user";
		/** 充电站表 */
		String T_CHARGER = "t_charger";
	}
	/** 用户表 */
	public interface USER {
		String ID = "_id";
		String USER_ID = "userId";
		String USERTYPE = "userType";
		String NICKNAME = "nickName";
		String PHONE = "phone";
		String SMALL_IMAGE = "smallImage";
		String MIDDLE_IMAGE = "middleImage";
		String BIG_IMAGE = "bigImage";
		String SIGNATURE = "signature";
		String SEX = "sex";
		String ADDRESS = "address";
		String LATITUDE = "latitude";
		String LONGTITUDE = "longtitude";
		String USER_CARD = "userCard";
		String SET_PASSWORD_FLAG = "setPasswordFlag";
		String TOKEN = "token";
	}

	/**
	 * Column names of t_charger. Renaming one changes both the CREATE statement and the manager
	 * queries, but an existing file keeps the old columns until VERSION is raised and onUpgrade
	 * rebuilds the table.
	 */
	public interface CHARGER {
		String ID = "_id";
		String BOOKING = "booking";
		String CURRENT_STATE = "currentState";
		String OPER_MERCHANT_ID = "operMerchantId";
		String STATION_ID = "stationId";
		String TOTAL_CHARGER = "totalCharger";
		String DISTRICT_NAME = "districtName";
		String DISTRICT_CODE = "districtCode";
		String ALTERNATE_NUM = "alternateNum";
		String DIRECT_NUM = "directNum";
		String ADDRESS = "address";
		String PARKING_TYPE = "parkingType";
		String STATION_NAME = "stationName";
		String TEL_NO = "telNo";
		String STATION_TYPE = "stationType";
		String PROVINCE_ID = "provinceId";
		String LATITUDE = "latitude";
		String LONGTITUDE = "longitude";
	}
	
	private final static String DROP_USER_TBL = "DROP TABLE IF EXISTS "
			+ Tables.T_USER;
	private final static String DROP_CHARGER_TBL = "DROP TABLE IF EXISTS "
			+ Tables.T_CHARGER;

	/**
	 * Raising VERSION makes onUpgrade run on the next open, dropping and recreating both tables,
	 * so the stored user and stations are lost. A schema change reaches existing installs only
	 * this way, because onCreate runs only when the file is new.
	 */
	private static final int VERSION = 32;
	private static final String DBNAME = "dianzhuang3_2.db";

	private static DBOpenHelper instance = null;

	/**
	 * Builds the one helper on first use. The context of the first call is kept and later contexts
	 * are ignored, and being static synchronized, two threads cannot build two helpers.
	 */
	public synchronized static DBOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBOpenHelper(context);
		}

		return instance;
	}

	private DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * 在数据库首次被悄悄创建时调用onCreate()，在这里实现需要的表创建操作。
	 * 
	 * @param db
	 *            the SQLite database
	 */
	@Override
	public synchronized void onCreate(SQLiteDatabase db) {
		// Sets the database locale before any table exists; SQLite's LOCALIZED collation on this
		// database follows it.
		db.setLocale(Locale.CHINA);
		createUserTable(db);
		createChargerTable(db);
		MLog.d(TAG, "table onCreate finish");
	}

	/**
	 * 当数据库的版本发生改变的时候会调用onUpgrade()
	 * 
	 * @param db
	 *            the SQLite database
	 * @param oldVersion
	 *            旧的数据库版本
	 * @param newVersion
	 *            新的数据库版本
	 */
	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Old versions are not migrated. Whatever oldVersion was, both tables are dropped with
		// their rows and rebuilt empty with the current columns.
		db.execSQL(DROP_USER_TBL);
		db.execSQL(DROP_CHARGER_TBL);
		createUserTable(db);
		createChargerTable(db);
		MLog.d(TAG, "table onUpgrade finish");
	}

	/**
	 * 创建账户表
	 * 
	 * @param db
	 *            the SQLite database
	 */
	private void createUserTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ");
		sb.append(Tables.T_USER);
		sb.append(" (");

		// SQLite accepts varchar(n) and tinyint(1) but does not enforce the lengths. The varchar
		// columns get TEXT affinity and tinyint gets INTEGER affinity.
		sb.append(USER.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(USER.USER_ID).append(" varchar(40), ");
		sb.append(USER.USERTYPE).append(" varchar(40), ");
		sb.append(USER.NICKNAME).append(" varchar(20), ");
		sb.append(USER.PHONE).append(" varchar(12), ");

		sb.append(USER.SMALL_IMAGE).append(" varchar(100), ");
		sb.append(USER.MIDDLE_IMAGE).append(" varchar(100), ");
		sb.append(USER.BIG_IMAGE).append(" varchar(100), ");

		sb.append(USER.SIGNATURE).append(" varchar(200), ");
		sb.append(USER.SEX).append(" tinyint(1), ");
		sb.append(USER.ADDRESS).append(" varchar(50), ");
		sb.append(USER.LATITUDE).append(" varchar(50), ");
		sb.append(USER.LONGTITUDE).append(" varchar(50), ");
		sb.append(USER.USER_CARD).append(" varchar(30), ");
		sb.append(USER.SET_PASSWORD_FLAG).append(" tinyint(1), ");
		sb.append(USER.TOKEN).append(" varchar(50)");
		sb.append(")");
		db.execSQL(sb.toString());
	}


	/**
	 * 创建充电站表
	 * 
	 * @param db
	 *            the SQLite database
	 */
	private void createChargerTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ");
		sb.append(Tables.T_CHARGER);
		sb.append(" (");

		// _id is the AUTOINCREMENT key that ChargerDBManager.deleteById matches. The remaining
		// columns follow a different order from the CHARGER interface, which is harmless because
		// rows are read by column name.
		sb.append(CHARGER.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(CHARGER.BOOKING).append(" varchar(1), ");
		sb.append(CHARGER.CURRENT_STATE).append(" varchar(1), ");
		sb.append(CHARGER.OPER_MERCHANT_ID).append(" varchar(1), ");
		sb.append(CHARGER.STATION_ID).append(" varchar(50), ");
		sb.append(CHARGER.TOTAL_CHARGER).append(" varchar(1),");
		sb.append(CHARGER.DISTRICT_NAME).append(" varchar(50), ");
		sb.append(CHARGER.DISTRICT_CODE).append(" varchar(20), ");
		sb.append(CHARGER.ALTERNATE_NUM).append(" varchar(3), ");
		sb.append(CHARGER.DIRECT_NUM).append(" varchar(3), ");
		sb.append(CHARGER.ADDRESS).append(" varchar(255), ");
		sb.append(CHARGER.PARKING_TYPE).append(" varchar(1), ");
		sb.append(CHARGER.STATION_NAME).append(" varchar(100), ");
		sb.append(CHARGER.TEL_NO).append(" varchar(30), ");
		sb.append(CHARGER.PROVINCE_ID).append(" varchar(20), ");
		sb.append(CHARGER.LATITUDE).append(" varchar(30), ");
		sb.append(CHARGER.LONGTITUDE).append(" varchar(30), ");
		sb.append(CHARGER.STATION_TYPE).append(" varchar(1)");
		sb.append(")");
		db.execSQL(sb.toString());
	}

	/**
	 * 关闭数据库并释放单例
	 */
	public void closeDB() {
		if (instance != null) {
			try {
				// getWritableDatabase opens the file if it is closed, and it is then closed.
				// Failures are only printed, and the singleton is cleared either way. Managers
				// built earlier still hold, and lock on, the old helper.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}
