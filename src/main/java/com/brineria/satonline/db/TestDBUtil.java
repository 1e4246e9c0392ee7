/*
 * Inserts names into t_test through a database opened once in the constructor by
 * DBHelper.openDatabase.
 */
package com.brineria.satonline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TestDBUtil {
    private DBHelper dBHelper;
    private SQLiteDatabase db;

    public TestDBUtil(Context ctx){
        dBHelper=DBHelper.getInstance(ctx);
        db=dBHelper.openDatabase();
    }

    /**
     * Each insert runs in its own transaction. An exception is printed and swallowed, and the
     * insert rolls back.
     */
    public void insertData(String name){
        db.beginTransaction();
        try {
            db.execSQL("insert into t_test(name) values(?) ",new Object[]{name});
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }
}
