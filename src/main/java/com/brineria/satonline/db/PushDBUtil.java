/*
 * Keeps one push-notification on/off flag per user token in push_table, stored as the text "1" or
 * "0". getPush_count tells insertPushStatus whether to update or insert, and readPushStatus turns
 * the stored text back into a boolean.
 */
package com.brineria.satonline.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PushDBUtil {
	private DBHelper dBHelper;
	public PushDBUtil(Context context){
		dBHelper = DBHelper.getInstance(context);
	}
	/**
	 * The row count is read before the transaction. An existing user gets every matching row
	 * updated; otherwise one row is inserted.
	 */
	public void insertPushStatus(String userToken, boolean isStatus) {
		int count = getPush_count(userToken);
		SQLiteDatabase sqlDB = dBHelper.getWritableDatabase();
		sqlDB.beginTransaction();
		try {

			// Stored as text. readPushStatus reads it with getInt, so "1" becomes 1 and reports
			// true, while "0" reports false.
			String status = "0";
			if(isStatus) status = "1";
			if(count >0)
			{
				sqlDB.execSQL("update push_table set status= ? where userToken= ?",new Object[]{status, userToken});
			}
			else{
				sqlDB.execSQL("insert into push_table(userToken,status) values(?,?) ", new Object[]{userToken, status});
			}

			sqlDB.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("Exception", "insert push_table table exception");
			e.printStackTrace();
		}finally{
			sqlDB.endTransaction();
		}
	}
	/**
	 * Returns false when the user has no row or the query throws; with several rows, only the
	 * first one read decides.
	 */
	public boolean readPushStatus(String userToken){
		boolean result = false;
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select status from push_table where  userToken = ? ";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(userToken)});

			if(cursor.moveToNext()){
				int status = cursor.getInt(0);
				if(status>0){
					result = true;
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return result;
	}
	/**
	 * Number of push_table rows for the token; 0 makes insertPushStatus insert rather than update.
	 */
	public int getPush_count(String userToken){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		String sql = "select count(*) as count from push_table where userToken = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userToken)});
		int result =0;
		if(cursor.moveToFirst()){
			result = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		return result;
	}
	

}
