/*
 * Stores and reads a student's answers to score-estimation papers in the gufen table. The two
 * insert methods work through the ORM handle BaseApp.db with Gufen objects, updating an existing
 * row or saving a new one. The count, read, delete and list methods run raw SQL on the gufen table
 * through the shared DBHelper. Each overload pair differs only in also matching sectionId.
 */
package com.brineria.satonline.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.dravotra.iteach.app.ability.model.Gufen;
import com.dravotra.iteach.app.ability.model.SubmitFastStuQuestionAnswer;
import com.brineria.satonline.activity.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class EstimateScoreDBUtil {

	/**
	 * Opened once in the constructor; the query methods below each open their own handle from
	 * dBHelper instead of using this field.
	 */
	private SQLiteDatabase db;
	private DBHelper dBHelper;

	public EstimateScoreDBUtil(Context context){
		dBHelper = DBHelper.getInstance(context);
		db = dBHelper.getWritableDatabase();
	}

	/**
	 * Upsert keyed on questionId, userToken and paperId, all compared as strings; paperId 12 and
	 * questionId 305 become "12" and "305". When a match exists, only userAnswer of the first
	 * returned row is replaced, so its questionType and rightAnswer stay as first saved. Otherwise
	 * a new row is saved with all six values and no sectionId.
	 */
	public void insertStudentAnswerDataForGufen(int paperId, int questionId, String studToken, String studAnswer, int questionType, String rightAnswer) {
		QueryBuilder qNumQuery=new QueryBuilder(Gufen.class)
				.distinct(true)
				.where(" questionId =? and userToken = ? and paperId =? ",
						new String[]{ questionId+"",studToken,paperId+""});
		long nums=BaseApp.db.queryCount(qNumQuery);

		System.out.println(questionId+"----------快速估分学生答题 题目-------nums:" + nums);
		if(nums>0) {
			QueryBuilder qb=new QueryBuilder(Gufen.class)
					.where(WhereBuilder.create().equals("paperId",paperId+"")
							.andEquals("questionId",questionId+"")
							.andEquals("userToken",studToken));
			ArrayList<Gufen> listGf= BaseApp.db.query(qb);
			if(listGf!=null&&listGf.size()>0){
				Gufen gf=listGf.get(0);
				gf.setUserAnswer(studAnswer);
				BaseApp.db.update(gf);
			}
		}else{
			Gufen gufen=new Gufen();
			gufen.setPaperId(paperId + "");
			gufen.setQuestionId(questionId+"");
			gufen.setUserToken(studToken);
			gufen.setQuestionType(questionType+"");
			gufen.setRightAnswer(rightAnswer);
			gufen.setUserAnswer(studAnswer);
			BaseApp.db.save(gufen);
		}
	}

	/**
	 * Same upsert as the overload above, but sectionId is part of the key and is stored on new
	 * rows, so one question answered in two sections keeps two rows.
	 */
	public void insertStudentAnswerDataForGufen(int paperId,int sectionId, int questionId, String studToken, String studAnswer, int questionType, String rightAnswer) {

		QueryBuilder qNumQuery=new QueryBuilder(Gufen.class)
				.distinct(true)
				.where(" questionId =? and userToken = ? and paperId = ? and sectionId = ?",
                        new String[]{ questionId+"",studToken,paperId+"", sectionId+""});
		long nums=BaseApp.db.queryCount(qNumQuery);
		if(nums>0) {
			QueryBuilder qb=new QueryBuilder(Gufen.class)
					.where(WhereBuilder.create().equals("paperId",paperId+"")
							.andEquals("questionId",questionId+"")
							.andEquals("userToken",studToken).andEquals("sectionId",sectionId));
			ArrayList<Gufen> listGf= BaseApp.db.query(qb);
			if(listGf!=null&&listGf.size()>0){
				Gufen gf=listGf.get(0);
				gf.setUserAnswer(studAnswer);
				BaseApp.db.update(gf);
			}
		}else{
			Gufen gufen=new Gufen();
			gufen.setPaperId(paperId + "");
			gufen.setSectionId(sectionId + "");
			gufen.setQuestionId(questionId+"");
			gufen.setUserToken(studToken);
			gufen.setQuestionType(questionType+"");
			gufen.setRightAnswer(rightAnswer);
			gufen.setUserAnswer(studAnswer);
			BaseApp.db.save(gufen);
		}
    }

	/**
	 * Returns the number of matching rows, or 0 when the database is closed, no row comes back or
	 * the query throws.
	 */
	@Deprecated
	public int getQuesitonCount_estimate(String questionId,String userToken,String paperId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		String sql = "select count(*) as count from gufen where questionId = ?  and userToken = ? and paperId = ?";
		int result =0;Cursor cursor = null;
		try {
			if(db.isOpen()){
				cursor = db.rawQuery(sql, new String[]{String.valueOf(questionId), String.valueOf(userToken), String.valueOf(paperId)});
				if(cursor.moveToFirst()){
					result = cursor.getInt(cursor.getColumnIndex("count"));
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Same count with sectionId added. rawQuery runs before the try, so an exception from it
	 * reaches the caller, while one thrown while reading the cursor is printed and 0 is returned.
	 */
	@Deprecated
	public int getQuesitonCount_zhenti(String questionId,String userToken,String paperId,String sectionId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		String sql = "select count(*) as count from gufen where questionId = ?  and userToken = ? and paperId = ? and sectionId = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(questionId), String.valueOf(userToken), String.valueOf(paperId), String.valueOf(sectionId)});
		int result =0;
		try {
			if(cursor!=null && !cursor.isClosed() && cursor.moveToFirst()){
				result = cursor.getInt(cursor.getColumnIndex("count"));

			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns userAnswer from the first matching row, or an empty string when no row matches.
	 */
	@Deprecated
	public String getStudentAnswerForGufen(String questionId,String userToken,String paperId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		String sql = "select userAnswer from gufen where questionId =? and userToken = ? and paperId=?";
		Cursor cursor = db.rawQuery(sql, new String[]{questionId,userToken,paperId});
		String useranswerStr = "";
		try {
			if(cursor.moveToFirst()){
				useranswerStr =cursor.getString(cursor.getColumnIndex("userAnswer"));
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
		}
		return useranswerStr;
	}

	/**
	 * Like the overload above but also matching sectionId; any exception is swallowed and the
	 * empty string is returned.
	 */
	@Deprecated
	public String getStudentAnswerForGufen(String questionId,String userToken,String paperId,String sectionId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		String sql = "select userAnswer from gufen where questionId =? and userToken = ? and paperId=? and sectionId=?";
		Cursor cursor = null;
		String useranswerStr = "";
        try {
			cursor = db.rawQuery(sql, new String[]{questionId,userToken,paperId,sectionId});
		if(cursor.moveToFirst()){
			useranswerStr =cursor.getString(cursor.getColumnIndex("userAnswer"));
		}
		} catch (Exception e){

        }finally {
			// The cursor is closed only when the database is open and writable.
			if(db!=null && db.isOpen() && !db.isReadOnly() ){
				cursor.close();
			}

		}
        return useranswerStr;
	}

	/**
	 * Counts one user's answer rows on a paper across every section: 20 rows in section 1 and 25
	 * in section 2 give 45. The three-argument overload narrows the count to one section.
	 */
	public int getStuAnswerCount(String userToken, String paperId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		String sql = "select count(*) as count from gufen where  userToken = ? and paperId = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userToken), String.valueOf(paperId)});
		int result =0;
		if(cursor.moveToFirst()){
			result = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		return result;
	}

	public int getStuAnswerCount(String userToken, String paperId,String sectionId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		String sql = "select count(*) as count from gufen where  userToken = ? and paperId = ? and sectionId = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userToken), String.valueOf(paperId), String.valueOf(sectionId)});
		int result =0;
		if(cursor.moveToFirst()){
			result = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		return result;
	}

	/**
	 * Removes every gufen row of the user on the paper in one transaction. If the delete throws,
	 * the transaction ends without being marked successful and is rolled back, and the error is
	 * only logged, not passed to the caller.
	 */
	public void delStudentAnswerForGeXing(String userToken,String paperId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from gufen where userToken = ? and paperId = ?", new Object[]{String.valueOf(userToken), String.valueOf(paperId)});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("Exception", "delete gufen table exception");
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Builds one SubmitFastStuQuestionAnswer per matching row, or returns an empty list when none
	 * match. questionType is stored as text and read with getInt, so "2" yields 2. questionId must
	 * parse as an int, or Integer.parseInt throws NumberFormatException out of this method.
	 */
	public List<SubmitFastStuQuestionAnswer> getStuQuestionAnswerList(String userToken, String paperId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		// Replaced on the first loop pass; each row gets a fresh object, so list entries share no
		// state.
		SubmitFastStuQuestionAnswer model = new SubmitFastStuQuestionAnswer();
		List<SubmitFastStuQuestionAnswer> list = new ArrayList<SubmitFastStuQuestionAnswer>();
		String sql = "select * from gufen where userToken =? and  paperId =?";
		Cursor cursor = db.rawQuery(sql, new String[]{userToken,paperId});
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("questionId"));
			int type = cursor.getInt(cursor.getColumnIndex("questionType"));
			String userAn = cursor.getString(cursor.getColumnIndex("userAnswer"));
			String rightAn = cursor.getString(cursor.getColumnIndex("rightAnswer"));
			model = new SubmitFastStuQuestionAnswer();
			model.setQuestionId(Integer.parseInt(id));
			model.setQuestionType(type);
			model.setStuAnswer(userAn);
			model.setRightAnswer(rightAn);
			list.add(model);
		}
		cursor.close();
		return list;
	}

	/**
	 * Same mapping as the overload above, restricted to one section.
	 */
	public List<SubmitFastStuQuestionAnswer> getStuQuestionAnswerList(String userToken, String paperId, String sectionId){
		SQLiteDatabase db = dBHelper.getReadableDatabase();
		SubmitFastStuQuestionAnswer model = new SubmitFastStuQuestionAnswer();
		List<SubmitFastStuQuestionAnswer> list = new ArrayList<SubmitFastStuQuestionAnswer>();
		String sql = "select * from gufen where userToken=? and  paperId=? and sectionId=?";
		Cursor cursor = db.rawQuery(sql, new String[]{userToken, paperId, sectionId});
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("questionId"));
			int type = cursor.getInt(cursor.getColumnIndex("questionType"));
			String userAn = cursor.getString(cursor.getColumnIndex("userAnswer"));
			String rightAn = cursor.getString(cursor.getColumnIndex("rightAnswer"));
			model = new SubmitFastStuQuestionAnswer();
			model.setQuestionId(Integer.parseInt(id));
			model.setQuestionType(type);
			model.setStuAnswer(userAn);
			model.setRightAnswer(rightAn);
			list.add(model);
		}
		cursor.close();
		return list;
	}

	
	
}
