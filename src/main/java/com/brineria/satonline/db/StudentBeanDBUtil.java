/*
 * Keeps one local studentbean row per student id, using raw SQL on databases obtained from the
 * DBHelper singleton. insertAndUpdateStudentBean counts the rows for the id first and then either
 * updates that row or inserts a new one. getStudentBeanForId rebuilds a StudentBean from the
 * stored columns, and getStudentBeanCount supplies the existence check.
 */
package com.brineria.satonline.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravotra.iteach.app.ability.model.StudentBean;

public class StudentBeanDBUtil {

    private DBHelper dBHelper;


    public StudentBeanDBUtil(Context ctx){
        dBHelper= DBHelper.getInstance(ctx);

    }
    //插入或者更新
    public void insertAndUpdateStudentBean(StudentBean studentBean){
        //检测是否存在数据
       int count= getStudentBeanCount(studentBean.getId());

        // The count above and the write below are separate steps, not one transaction, so a row
        // added in between is not seen.
        SQLiteDatabase db = dBHelper.getWritableDatabase();

          //存在更新
        if(count>0){
            // The update path rewrites every column from the bean, so a null field in the bean
            // overwrites the stored value.
            db.beginTransaction();
            try {
                db.execSQL("update studentbean set loginName= ?, password= ? , userName= ? , sex= ? , cityId=? , schoolId=? , gradeId=? , picPath= ?" +
                        "where id = ?", new Object[]{studentBean.getLoginName(), studentBean.getPassword(), studentBean.getUserName(),
                                studentBean.getSex(), studentBean.getCityId(), studentBean.getSchoolId(), studentBean.getGradeId(), studentBean.getPicPath(),studentBean.getId()});
                db.setTransactionSuccessful();
            }catch (Exception e){
                Log.e("Exception", "update studentbean  table exception");
                e.printStackTrace();
            }finally {
                db.endTransaction();
            }
        }else {
            // The insert path writes the bean's own id, so the new row keeps the key that the
            // count query checked.
            db.beginTransaction();
            try {
                db.execSQL("insert into studentbean(id,loginName,password,userName,sex,cityId,schoolId,gradeId,picPath) values(?,?,?,?,?,?,?,?,?) ",
                        new Object[]{studentBean.getId(), studentBean.getLoginName(), studentBean.getPassword(), studentBean.getUserName(),
                                studentBean.getSex(), studentBean.getCityId(), studentBean.getSchoolId(), studentBean.getGradeId(), studentBean.getPicPath()});

                db.setTransactionSuccessful();
            }catch (Exception e){
                Log.e("Exception", "insert studentbean  table exception");
                e.printStackTrace();
            }finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns null when no row has this id. If more than one row matches, each pass of the loop
     * replaces model, so the last row read wins.
     */
    public StudentBean getStudentBeanForId(int id){

        SQLiteDatabase db = dBHelper.getReadableDatabase();

        StudentBean model=null;
        String sql="select * from studentbean where id =?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(id)});
        while(cursor.moveToNext()){
            String loginName=cursor.getString(cursor.getColumnIndex("loginName"));
            String password=cursor.getString(cursor.getColumnIndex("password"));
            String userName=cursor.getString(cursor.getColumnIndex("userName"));
            int sex=cursor.getInt(cursor.getColumnIndex("sex"));
            int cityId=cursor.getInt(cursor.getColumnIndex("cityId"));
            int schoolId=cursor.getInt(cursor.getColumnIndex("schoolId"));
                int gradeId=cursor.getInt(cursor.getColumnIndex("gradeId"));
            String picPath= cursor.getString(cursor.getColumnIndex("picPath"));
            model=new StudentBean();
            // The id comes from the argument and is not read from the cursor.
            model.setId(id);
            model.setLoginName(loginName);
            model.setPassword(password);
            model.setUserName(userName);
            model.setSex(sex);
            model.setCityId(cityId);
            model.setSchoolId(schoolId);
            model.setGradeId(gradeId);
            model.setPicPath(picPath);
        }
        cursor.close();


        return model;
    }

    /**
     * Returns the number of rows stored for this id; 0 means none.
     */
    public int getStudentBeanCount(int id){

        SQLiteDatabase db = dBHelper.getReadableDatabase();

        String sql="select count(*) as count from studentbean where id = '"+id+"'";
         Cursor cursor=db.rawQuery(sql,null);
        int result=0;
        if(cursor.moveToFirst()){
              result=cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();


        return result;
    }


}
