/*
 * Keeps the saved user in t_user and rebuilds a User from it. replaceDBUser clears the table and
 * writes one row, getUser reads the first row back through getUserByCursor, and deleteAll or
 * deleteById remove it. Like ChargerDBManager, each method locks the shared DBOpenHelper instance,
 * opens the database and closes it in finally. The two managers therefore do not run statements at
 * the same time through the same helper.
 */
package com.velvara.dz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvara.dz.db.DBOpenHelper.Tables;
import com.velvara.dz.db.DBOpenHelper.USER;

import custom.base.entity.User;
import custom.base.entity.base.Images;

public class UserDBManager {

	private static final String TAG = "UserDBManager";

	private DBOpenHelper openHelper;

	public UserDBManager(Context context) {
		openHelper = DBOpenHelper.getInstance(context);
	}

	public void deleteAll() {
		synchronized (openHelper) {

			SQLiteDatabase db = openHelper.getWritableDatabase();
			try {

				db.delete(Tables.T_USER, null, null);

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
	 * @param userId
	 *            用户ID
	 */
	public void deleteById(int userId) {
		synchronized (openHelper) {

			SQLiteDatabase db = openHelper.getWritableDatabase();
			try {
				// Matches the userId column, not _id. The int is turned into text, so
				// deleteById(42) runs with userId = '42'.
				String whereClause = USER.USER_ID + "=?";
				String[] whereArgs = { String.valueOf(userId) };
				db.delete(Tables.T_USER, whereClause, whereArgs);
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
	 * 用新账户替换数据库中保存的账户
	 * 
	 * @param user
	 *            用户账户信息对象
	 */
	public void replaceDBUser(User user) {
		synchronized (openHelper) {
			if (user != null) {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				try {
					// Delete and insert share one transaction, so the table goes from the old user
					// straight to the new one. This is the class's only insert, so afterwards the
					// table holds just this row.
					db.beginTransaction();
					db.delete(Tables.T_USER, null, null);

					ContentValues values = new ContentValues();

					values.put(USER.USER_ID, user.getUserId());
					values.put(USER.USERTYPE, user.getUserType());
					values.put(USER.NICKNAME, user.getNickName());
					values.put(USER.PHONE, user.getPhone());
					Images images = user.getHeadImage();

					// With no head image, the three image columns are left out and stay NULL.
					// getUserByCursor still builds an Images object, so a reloaded user always has
					// a head image, though its fields may be null.
					if(images != null){
						values.put(USER.SMALL_IMAGE, images.getSmallImage());
						values.put(USER.MIDDLE_IMAGE, images.getMiddleImage());
						values.put(USER.BIG_IMAGE, images.getBigImage());
					}
				
					values.put(USER.SIGNATURE, user.getSignature());
					// sex and setPasswordFlag go into tinyint(1) columns with INTEGER affinity.
					// getUserByCursor reads them back with getString, so a stored 1 returns as the
					// text "1".
					values.put(USER.SEX, user.getSex());
					values.put(USER.ADDRESS, user.getAddress());
					values.put(USER.LATITUDE, user.getLatitude());
					values.put(USER.LONGTITUDE, user.getLongitude());
					values.put(USER.USER_CARD, user.getUserCard());
					values.put(USER.SET_PASSWORD_FLAG, user.getSetPasswordFlag());
					values.put(USER.TOKEN, user.getToken());
					
					db.insert(Tables.T_USER, null, values);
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

	public void updateUser(User user) {
		synchronized (openHelper) {

			if (user != null) {

				SQLiteDatabase db = openHelper.getWritableDatabase();
				try {
					ContentValues values = new ContentValues();

					String whereClause = USER.USER_ID + "=?";
					String[] whereArgs = { String.valueOf(user.getUserId()) };

					db.update(Tables.T_USER, values, whereClause, whereArgs);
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
	 * 获取登录账户信息
	 * 
	 * @return 已保存的用户信息
	 */
	public User getUser()
	{
		synchronized (openHelper) 
		{
			SQLiteDatabase db = openHelper.getReadableDatabase();
			Cursor cursor = null;
			// userInfo stays null when the table is empty or the query throws. Only the first row
			// is read, which after replaceDBUser is the only one.
			User userInfo = null;
			try 
			{
				cursor = db.query(Tables.T_USER, null, null, null, null, null,null);
				if (null != cursor && cursor.moveToFirst()) 
				{
					userInfo = getUserByCursor(cursor, db);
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
			return userInfo;
		}
	}

	/**
	 * 根据游标构造用户对象
	 * 
	 * @param cursor
	 * @param db
	 *            数据库操作对象
	 * @return 用户对象
	 */
	private User getUserByCursor(Cursor cursor, SQLiteDatabase db) {

		// Reads the cursor's current row by column name without moving the cursor, so the caller
		// must position it first, as getUser does with moveToFirst.
		User user = new User();

		user.setUserId(cursor.getString(cursor.getColumnIndex(USER.USER_ID)));

		user.setUserType(cursor.getString(cursor.getColumnIndex(USER.USERTYPE)));

		user.setNickName(cursor.getString(cursor.getColumnIndex(USER.NICKNAME)));

		user.setPhone(cursor.getString(cursor.getColumnIndex(USER.PHONE)));

		Images images = new Images();
		images.setSmallImage(cursor.getString(cursor.getColumnIndex(USER.SMALL_IMAGE)));
		images.setMiddleImage(cursor.getString(cursor.getColumnIndex(USER.MIDDLE_IMAGE)));
		images.setBigImage(cursor.getString(cursor.getColumnIndex(USER.BIG_IMAGE)));
		user.setHeadImage(images);
		
		user.setSignature(cursor.getString(cursor.getColumnIndex(USER.SIGNATURE)));
		
		user.setSex(cursor.getString(cursor.getColumnIndex(USER.SEX)));

		user.setAddress(cursor.getString(cursor.getColumnIndex(USER.ADDRESS)));

		user.setLatitude(cursor.getString(cursor.getColumnIndex(USER.LATITUDE)));


		user.setLongitude(cursor.getString(cursor.getColumnIndex(USER.LONGTITUDE)));
		
		user.setUserCard(cursor.getString(cursor.getColumnIndex(USER.USER_CARD)));
		
		user.setSetPasswordFlag(cursor.getString(cursor.getColumnIndex(USER.SET_PASSWORD_FLAG)));
		
		user.setToken(cursor.getString(cursor.getColumnIndex(USER.TOKEN)));

		return user;
	}
}
