/*
 * Creates and upgrades the app's SQLite schema of seven tables through SQLiteOpenHelper, and
 * separately opens a prebuilt database file copied out of the raw resources. Callers get the
 * shared helper from getInstance, which keeps the first Context, cast to an Activity, in a static
 * field. openDatabase later uses that Activity to read the bundled resource. onCreate and
 * onUpgrade act on the database that SQLiteOpenHelper manages, while openDatabase works on its own
 * file under the app's files directory.
 */
package com.brineria.satonline.db;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brineria.satonline.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper{
	private final static int DATABASE_VERSION =1;
	private final static String DATABASE_NAME = "sat_app.db";
	/**
	 * Directory satonline under the app's private files directory, where openDatabase keeps its
	 * copied file apart from the database that SQLiteOpenHelper manages under DATABASE_NAME.
	 */
	private final String DATABASE_PATH;
	private static DBHelper dBHelper= null;
    private static Activity activity = null;
	/**
	 * The Context must be an Activity, because the cast throws ClassCastException for any other
	 * kind, such as an application context.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		DATABASE_PATH = context.getFilesDir().getAbsolutePath() + "/satonline";
		activity =(Activity)context;
	}

    /**
     * Synchronized so that two threads cannot both see null and build two helpers. Only the first
     * call's context is kept; later calls return the existing helper and ignore their argument.
     */
    public static synchronized DBHelper getInstance(Context context){
		if(dBHelper==null){
			dBHelper = new DBHelper(context);
			activity =(Activity)context;
		}
		return dBHelper;
	}


    @Override
	public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table if not exists question(_id INTEGER primary key AUTOINCREMENT,questionId varchar(32),questionType varchar(32),questionGroupId varchar(32),questionGroupName TEXT,category varchar(32), mainPic varchar(64),body TEXT, option varchar(64),correctanswer varchar(32), flag Integer,totalperson varchar(32), correctRate varchar(32),realPaper varchar(32),diffculty varchar(32), problemSolution varchar(32),knowleagepoint TEXT )");
        db.execSQL("create table if not exists option(_id INTEGER primary key AUTOINCREMENT,questionId varchar(32),answer varchar(32),option varchar(32))");
        db.execSQL("create table if not exists gexing(_id INTEGER primary key AUTOINCREMENT,userToken  varchar(32),questionId varchar(32),useranswer varchar(32))");
        db.execSQL("create table if not exists gufen(_id primary key,userToken  varchar(32), paperId varchar(32),sectionId varchar(32),questionId varchar(32),userAnswer varchar(32),questionType varchar(32),rightAnswer varchar(32))");
        db.execSQL("create table if not exists matcher(_id primary key,questionId varchar(32),startLine Integer,startOffset Integer,endLine Integer,endOffset Integer,matcherStr varchar(32))");
        db.execSQL("create table if not exists push_table(_id primary key,userToken  varchar(32),status varchar(32),temp varchar(32))");


		db.execSQL("create table if not exists studentbean(_id primary key,id Integer,loginName varchar(64),password varchar(64),userName varchar(32),sex Integer,"
                +"cityId Integer,schoolId Integer, gradeId Integer, picPath varchar(128),"
                +"token varchar(64))");


	}

    /**
     * Runs only when DATABASE_VERSION is raised above the version stored on the device. It drops
     * all seven tables, so every stored row is lost, and then rebuilds the empty schema through
     * onCreate.
     */
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if(newVersion>oldVersion){
            db.execSQL("DROP TABLE IF EXISTS question");
            db.execSQL("DROP TABLE IF EXISTS gexing");
            db.execSQL("DROP TABLE IF EXISTS matcher");
            db.execSQL("DROP TABLE IF EXISTS option");
            db.execSQL("DROP TABLE IF EXISTS gufen");
            db.execSQL("DROP TABLE IF EXISTS push_table");
            db.execSQL("DROP TABLE IF EXISTS studentbean");
            onCreate(db);
        }
	}

	/**
	 * The copy happens only when the target file is absent, so only the first call pays for it and
	 * later calls open the existing file. Any exception is printed and the method returns null.
	 */
	public SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_NAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// copy the bundled database from raw resources on first use
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = activity.getResources().openRawResource(R.raw.sat_app);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at end of stream, which ends the loop. Each pass writes only the
				// bytes just read, so a final short read of 100 bytes writes 100, not 8192.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}

			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return database;
	}

}
