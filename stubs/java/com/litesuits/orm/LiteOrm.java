// Stands in for LiteOrm (com.litesuits.orm): opens the named SQLite file of the app for the DataBase below.
package com.litesuits.orm;

import android.content.Context;

import com.litesuits.orm.db.DataBase;

public class LiteOrm {

	/**
	 * Opens (or creates) the database file without touching its version, so the app's own
	 * SQLiteOpenHelper on the same file still creates its tables.
	 */
	public static DataBase newInstance(Context context, String name) {
		return new DataBase(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
	}
}
