/*
 * Stores charger stations in the t_charger table of the shared SQLite database and rebuilds them
 * as ChargerStation objects. Writes fill ContentValues through putStationValues. getChargerList
 * turns each row back into a station through getChargerByCursor, so a new column must be added on
 * both sides and to the schema in DBOpenHelper. Each public method locks the singleton helper,
 * opens the database, runs its statements and closes the database in finally. Calls made through
 * the same helper instance, including those from UserDBManager, therefore run one at a time.
 * Exceptions thrown by the statements inside each try are caught and not passed to the caller.
 */
package com.velvara.dz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvara.dz.db.DBOpenHelper.CHARGER;
import com.velvara.dz.db.DBOpenHelper.Tables;

import custom.base.entity.base.ChargerStation;

import java.util.ArrayList;

/**
 * Description:充电站管理
 */
public class ChargerDBManager {

	private static final String TAG = "dzDBManager";

	/**
	 * Singleton from DBOpenHelper.getInstance, also used as the lock object, so every manager
	 * built while the same instance lives synchronizes on it.
	 */
	private DBOpenHelper openHelper;

	public ChargerDBManager(Context context) {
		openHelper = DBOpenHelper.getInstance(context);
	}

	public void deleteAll() {
		synchronized (openHelper) {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			try {
				// A null where clause deletes every row. An AUTOINCREMENT table keeps its _id
				// counter, so new rows do not restart at 1.
				db.delete(Tables.T_CHARGER, null, null);
			} catch (Exception e) {
				e.fillInStackTrace();
			} finally {
				if (null != db) {
					db.close();
				}
			}
		}
	}
	
	/**
	 * 删除数据
	 * 
	 * @param id
	 *            表格中数据的的主键
	 */
	public void deleteById(int id) {
		synchronized (openHelper) {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			try {
				// Matches the _id row key assigned by SQLite, not the stationId that updateCharger
				// uses; deleteById(7) removes only the row whose _id is 7.
				String whereClause = CHARGER.ID + "=?";
				String[] whereArgs ={String.valueOf(id)};
				db.delete(Tables.T_CHARGER, whereClause, whereArgs);
			} catch (Exception e) {
				e.fillInStackTrace();
			} finally {
				if (null != db) {
					db.close();
				}
			}
		}
	}
	
	
	public void addDZBase(ChargerStation base) {
		synchronized (openHelper) {
			if (base != null) {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				try {
					// Inserts one row without checking for an existing stationId, and the schema
					// has no unique constraint, so adding the same station twice stores two rows.
					db.beginTransaction();
					ContentValues values = new ContentValues();

					values.put(CHARGER.STATION_ID, base.getStationId());
					putStationValues(values, base);

					db.insert(Tables.T_CHARGER, null, values);
					db.setTransactionSuccessful();
					db.endTransaction();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (null != db) {
						db.close();
					}
				}
			}
		}
	}

	/**
	 * Puts every column of the station but its id, which the inserts add and the update matches on.
	 */
	private void putStationValues(ContentValues values, ChargerStation base) {
		values.put(CHARGER.BOOKING, base.getBooking());
		values.put(CHARGER.CURRENT_STATE, base.getCurrentState());
		values.put(CHARGER.OPER_MERCHANT_ID, base.getOperMerchantId());
		values.put(CHARGER.TOTAL_CHARGER, base.getTotalCharger());
		values.put(CHARGER.DISTRICT_NAME, base.getDistrictName());
		values.put(CHARGER.DISTRICT_CODE, base.getDistrictCode());
		values.put(CHARGER.ALTERNATE_NUM, base.getAlternateNum());
		values.put(CHARGER.DIRECT_NUM, base.getDirectNum());
		values.put(CHARGER.ADDRESS, base.getAddress());
		values.put(CHARGER.PARKING_TYPE, base.getParkingType());
		values.put(CHARGER.STATION_NAME, base.getStationName());
		values.put(CHARGER.TEL_NO, base.getTelNo());
		values.put(CHARGER.STATION_TYPE, base.getStationType());
		values.put(CHARGER.PROVINCE_ID, base.getProvinceId());
		values.put(CHARGER.LATITUDE, base.getLatitude());
		values.put(CHARGER.LONGTITUDE, base.getLongitude());
	}

	public void addChargerList(ArrayList<ChargerStation> stations) {
		synchronized (openHelper) {
			if (stations != null) {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				try {
					db.beginTransaction();
					// Clearing and refilling inside one transaction makes the list replace the
					// whole table. An empty list leaves the table empty, while a null list changes
					// nothing.
					db.delete(Tables.T_CHARGER, null, null);
					// One ContentValues is reused for every station. This works because each pass
					// puts the same 17 keys, so every value from the previous station is
					// overwritten.
					ContentValues values = new ContentValues();
					for (ChargerStation cs : stations) {

						values.put(CHARGER.STATION_ID, cs.getStationId());
						putStationValues(values, cs);

						db.insert(Tables.T_CHARGER, null, values);
					}
					db.setTransactionSuccessful();
					db.endTransaction();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (null != db) {
						db.close();
					}
				}
			}
		}
	}

	public void updateCharger(ChargerStation base) {
		synchronized (openHelper) {
			if (base != null) {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				try {

					ContentValues values = new ContentValues();
					putStationValues(values, base);
					// Rows are matched on stationId, so every row sharing that id is changed. The
					// values leave out _id and stationId, which stay as they were. If no row
					// matches, nothing is inserted.
					String whereClause = CHARGER.STATION_ID + "=?";
					String[] whereArgs = { String.valueOf(base.getStationId()) };

					db.update(Tables.T_CHARGER, values, whereClause, whereArgs);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (null != db) {
						db.close();
					}
				}
			}
		}
	}

	public ArrayList<ChargerStation> getChargerList() {
		synchronized (openHelper) {
			SQLiteDatabase db = openHelper.getReadableDatabase();

			Cursor cursor = null;
			// The list exists before the query runs. The method returns an empty list, not null,
			// when the table is empty or the query throws, and a failure partway through returns
			// the rows read so far.
			ArrayList<ChargerStation> chargerStationList = new ArrayList<ChargerStation>();
			try {
				cursor = db.query(Tables.T_CHARGER, null, null, null, null,
						null, null);
				if (null != cursor && cursor.moveToFirst()) {
					do {
						chargerStationList.add(getChargerByCursor(cursor));
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
				if (null != db) {
					db.close();
				}
			}
			return chargerStationList;
		}
	}

	/**
	 * 根据游标构造充电站对象
	 * 
	 * @param cursor
	 * @return 充电站对象
	 */
	private ChargerStation getChargerByCursor(Cursor cursor) {

		// Each column is looked up by name, so the column order in createChargerTable does not
		// matter, and every field is read as a string.
		ChargerStation base = new ChargerStation();

		base.setBooking(cursor.getString(cursor
				.getColumnIndex(CHARGER.BOOKING)));

		base.setCurrentState(cursor.getString(cursor
				.getColumnIndex(CHARGER.CURRENT_STATE)));

		base.setOperMerchantId(cursor.getString(cursor
				.getColumnIndex(CHARGER.OPER_MERCHANT_ID)));

		base.setStationId(cursor.getString(cursor
				.getColumnIndex(CHARGER.STATION_ID)));

		base.setTotalCharger(cursor.getString(cursor
				.getColumnIndex(CHARGER.TOTAL_CHARGER)));

		base.setDistrictName(cursor.getString(cursor
				.getColumnIndex(CHARGER.DISTRICT_NAME)));

		base.setDistrictCode(cursor.getString(cursor
				.getColumnIndex(CHARGER.DISTRICT_CODE)));

		base.setAlternateNum(cursor.getString(cursor
				.getColumnIndex(CHARGER.ALTERNATE_NUM)));

		base.setDirectNum(cursor.getString(cursor
				.getColumnIndex(CHARGER.DIRECT_NUM)));

		base.setAddress(cursor.getString(cursor.getColumnIndex(CHARGER.ADDRESS)));

		base.setParkingType(cursor.getString(cursor
				.getColumnIndex(CHARGER.PARKING_TYPE)));

		base.setStationName(cursor.getString(cursor
				.getColumnIndex(CHARGER.STATION_NAME)));

		base.setTelNo(cursor.getString(cursor.getColumnIndex(CHARGER.TEL_NO)));

		base.setStationType(cursor.getString(cursor
				.getColumnIndex(CHARGER.STATION_TYPE)));

		base.setProvinceId(cursor.getString(cursor
				.getColumnIndex(CHARGER.PROVINCE_ID)));

		base.setLatitude(cursor.getString(cursor
				.getColumnIndex(CHARGER.LATITUDE)));

		// CHARGER.LONGTITUDE names the column longitude, unlike USER.LONGTITUDE, whose column is
		// longtitude.
		base.setLongitude(cursor.getString(cursor
				.getColumnIndex(CHARGER.LONGTITUDE)));

		return base;
	}
}
