/*
 * Stores and reads quiz data in a local SQLite database: questions, their answer options,
 * text-range tags, and per-user answers in the gexing table. Questions and options are written
 * through the ORM handle BaseApp.db after a count query, so an existing row is kept and the new
 * data is dropped. The other tables are written with raw SQL on a database taken from the DBHelper
 * singleton, and each write runs in its own transaction. Most methods catch exceptions, print them
 * and return a default instead: 0, false, an empty list, an empty string or a blank Question. A
 * caller cannot tell a failed query from a missing row.
 */
package com.brineria.satonline.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.dravotra.iteach.app.ability.model.MatcherObjects;
import com.dravotra.iteach.app.ability.model.Question;
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.brineria.satonline.activity.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class QuestionInfoDBUtil {

    private DBHelper dBHelper;
    /**
     * Opened once in the constructor and used only by getQuestionCount; every other method asks
     * dBHelper for a database on each call.
     */
    private SQLiteDatabase db;

    public QuestionInfoDBUtil(Context ctx){
        dBHelper= DBHelper.getInstance(ctx);
        db = dBHelper.getWritableDatabase();
    }

    /**
     * The key is questionId alone. A second call with the same id leaves the first row as it is
     * and does not update it.
     */
    public void insertQuestionInfoData(Question info){

        //check 是否存在
        QueryBuilder qNumQuery = new QueryBuilder(Question.class).distinct(true).where(
                " questionId =? ", new String[] { info.getQuestionId() });
        // A count of 0 means no question with this id is stored yet, so the save goes ahead; any
        // count above 0 skips it.
        if(BaseApp.db.queryCount(qNumQuery)<=0){

            // A fresh Question is built rather than saving info itself, so only the fields copied
            // below reach the database.
            Question q = new Question();
            q.setQuestionId(info.getQuestionId());
            q.setQuestionType(info.getQuestionType());
            q.setQuestionGroupId(info.getQuestionGroupId());
            q.setQuestionGroupName(info.getQuestionGroupName());
            q.setCategory(info.getCategory());
            q.setMainPic(info.getMainPic());
            q.setBody(info.getBody());
            q.setOption(info.getOption());
            q.setFlag(info.getFlag());
            q.setCorrectRate(info.getCorrectRate());
            q.setCorrectanswer(info.getCorrectanswer());
            q.setTotalperson(info.getTotalperson());
            q.setRealPaper(info.getRealPaper());
            q.setDiffculty(info.getDiffculty());
            q.setProblemSolution(info.getProblemSolution());
            q.setKnowleagepoint(info.getKnowleagepoint());

            BaseApp.db.save(q);
        }
    }

    /**
     * Returns the number of question rows with this id. It returns 0 when the database is closed,
     * the row is absent or the query throws.
     */
    public int getQuestionCount(String questionId){
        int result=0;
        Cursor cursor=null;
        try{
            String sql="select count(*) as count from question where questionId = ?";
            // A closed database skips the query entirely, so result stays 0.
            if(db.isOpen()){
                cursor=db.rawQuery(sql, new String[]{String.valueOf(questionId)});
                if(cursor.moveToFirst()){
                    // count(*) always returns one row, so moveToFirst succeeds whenever the query
                    // runs; the value is read through the "count" alias.
                    result=cursor.getInt(cursor.getColumnIndex("count"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!=null){
                if(!cursor.isClosed()){
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Sets correctanswer on every row with this questionId. If execSQL throws, the error is logged
     * and setTransactionSuccessful is never reached.
     */
    public void updateQuestionAnser(int questionId,String answer){

        SQLiteDatabase dbUpdate= dBHelper.getWritableDatabase();
        dbUpdate.beginTransaction();
        try {
            dbUpdate.execSQL("update question set correctanswer= ? where questionId= ? ",new Object[]{answer,questionId});
            // endTransaction commits only after this call; if it is skipped, endTransaction rolls
            // back the update.
            dbUpdate.setTransactionSuccessful();
        }catch (Exception e){
            Log.e("Exception", "update question  table exception");
            e.printStackTrace();
        }finally {
            dbUpdate.endTransaction();
        }
    }

    /**
     * Rows are treated as duplicates on the (questionId, answer) pair only. An option with the
     * same answer but different text is not saved; for example, a second option "B" for question 7
     * is dropped whatever its text.
     */
    public void insertOptionData(int questionId,TitleOption option){

        //check 是否存在
        QueryBuilder qNumQuery = new QueryBuilder(TitleOption.class).distinct(true).where(
                " questionId =? and answer = ? ", new String[] { questionId+"", option.getAnswer() });
        if(BaseApp.db.queryCount(qNumQuery)<=0){

            TitleOption mod=new TitleOption();
            // The question id is passed through setId; the answer and option text are copied from
            // the argument.
            mod.setId(questionId);
            mod.setAnswer(option.getAnswer());
            mod.setOption(option.getOption());
            BaseApp.db.save(mod);

        }
    }

    /**
     * True when at least one option row matches both the question id and the answer. False when
     * none matches or the query fails.
     */
    public boolean getOptionCount(int questionId,String answer){
        boolean result=false;
        SQLiteDatabase db= dBHelper.getReadableDatabase();
        Cursor cursor=null;
        try{
            String sql="select count(*) as count from option where questionId = ? and answer = ?";
            cursor=db.rawQuery(sql, new String[]{String.valueOf(questionId), String.valueOf(answer)});
            // The count query yields exactly one row; column 0 holds the count.
            if(cursor.moveToNext()){
                int count=cursor.getInt(0);
                if(count>0){
                    result=true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!=null){
                if(!cursor.isClosed()){
                    cursor.close();
                }
            }
        }

        return result;
    }

    //插入标注信息
    public void insertMatcherTags(int questionId,MatcherObjects obj){

        // Adds a new matcher row on every call, with no duplicate check. A failure is logged and
        // the transaction rolls back.
        SQLiteDatabase db3 = dBHelper.getWritableDatabase();
        db3.beginTransaction();
        try {
            db3.execSQL("insert into matcher(questionId,startLine,startOffset,endLine,endOffset,matcherStr) values(?,?,?,?,?,?) ", new Object[]{questionId, obj.getStartLine(),obj.getStartLine(),obj.getEndLine(),obj.getEndLine(),obj.getMatcherStr()});
            db3.setTransactionSuccessful();
        }catch (Exception e){
            Log.e("Exception", "insert matcher  table exception");
            e.printStackTrace();
        }finally {
            db3.endTransaction();
        }
    }

    /**
     * Builds one MatcherObjects per matcher row for the id. On each result only the start line,
     * end line and matched string are set. The list is empty when no rows exist or the query
     * throws.
     */
    public List<MatcherObjects> getMatcherTagsByQuestionId(String questionId){

        SQLiteDatabase db=dBHelper.getReadableDatabase();
        Cursor cursor=null;
        List<MatcherObjects> optionList=new ArrayList<MatcherObjects>() ;
        MatcherObjects model=new MatcherObjects();

        String sql="select * from matcher where questionId =?";
        try{
            cursor=db.rawQuery(sql, new String[]{questionId});

            while(cursor.moveToNext()){

                int startLine=cursor.getInt(cursor.getColumnIndex("startLine"));
                int startOffset=cursor.getInt(cursor.getColumnIndex("startOffset"));
                int endLine=cursor.getInt(cursor.getColumnIndex("endLine"));
                int endOffset=cursor.getInt(cursor.getColumnIndex("endOffset"));
                String matcherStr=cursor.getString(cursor.getColumnIndex("matcherStr"));

                // A new object for each row keeps the list entries from sharing one instance.
                model=new MatcherObjects();
                model.setStartLine(startLine);
                model.setEndLine(endLine);
                model.setMatcherStr(matcherStr);

                optionList.add(model);
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            cursor.close();
        }
        return optionList;
    }


    /**
     * True when the gexing table holds at least one answer row for this question and user token.
     */
    public boolean isExistSudentAnswerByQuestionIdForGeXing(int questionId,String studToken) {

        SQLiteDatabase db= dBHelper.getReadableDatabase();
        Cursor cursor=null;
        boolean result=false;
        try{
            String sql="select count(*) as c from gexing c  where questionId = ? and userToken = ? ";
            cursor=db.rawQuery(sql, new String[]{String.valueOf(questionId), String.valueOf(studToken)});

            if(cursor.moveToNext()){
                int count=cursor.getInt(0);
                if(count>0){
                    result=true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            cursor.close();
        }
        return result;
    }
    //检查该题是否存在
    public boolean isExistModelByQuestionId(int questionId) {

        SQLiteDatabase db2= dBHelper.getReadableDatabase();
        Cursor cursor=null;
        boolean result=false;
        try{
            String sql="select count(*) as c from question c  where questionId ='"+questionId+"' ";
            cursor=db2.rawQuery(sql, null);
            // Reads the count only while both the database and the cursor are still usable;
            // otherwise result stays false.
            if(db2.isOpen()&&cursor!=null&& !cursor.isClosed() ){
                if(cursor.moveToNext()){
                    int count=cursor.getInt(0);
                    if(count>0){
                        result=true;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!=null&& !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }
    //获取optionbean
    public List<TitleOption> getTitleOptionByQuestionId(String questionId){

        // The empty list is replaced by whatever the ORM query returns.
        List<TitleOption> listOption=new ArrayList<>();
        QueryBuilder qb = new QueryBuilder(TitleOption.class).
                where(WhereBuilder.create().equals("questionId", questionId));

        // ORM query for every TitleOption whose questionId column equals the given id.
        listOption=BaseApp.newInstance().db.query(qb);

        return  listOption;
    }
    //获取问题bean
    public Question getModelByQuestionId(String questionId){

        // When no row matches, the method returns this blank Question rather than null, so a null
        // check cannot detect a missing question.
        Question model=new Question();
        QueryBuilder qb = new QueryBuilder(Question.class).
                where(WhereBuilder.create().equals("questionId", questionId));

        ArrayList<Question> listQuestion = BaseApp.newInstance().db.query(qb);

        if(listQuestion!=null&&listQuestion.size()>0){
            // If several rows share the id, only the first row returned is used.
            model= listQuestion.get(0);
            System.out.println("___model___"+model.toString());
        }

        return  model;
    }

    //gexing
    public void insertStudentAnswerDataForGeXing(int questionId,String studToken,String studAnswer){
        // Each call adds another answer row, even for a questionId and token pair already stored.
        // getStudentAnswerForGeXing then reads only the first of them.
        SQLiteDatabase db = dBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("insert into gexing(questionId,userToken,useranswer) values(?,?,?) ", new Object[]{questionId, studToken,studAnswer});
            db.setTransactionSuccessful();
        }catch (Exception e){
            Log.e("Exception", "insert gexing  table exception");
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first stored answer for this question and token, or "" when there is none or the
     * read throws.
     */
    public String getStudentAnswerForGeXing(String questionId,String userToken){

        SQLiteDatabase db = dBHelper.getReadableDatabase();
        String sql="select useranswer from gexing where questionId =? and userToken = ?";
        // rawQuery runs outside the try block, so an exception from it reaches the caller instead
        // of being caught.
        Cursor cursor=db.rawQuery(sql, new String[]{questionId,userToken});
        String useranswerStr="";
        try {
            if(cursor.moveToFirst()){
                useranswerStr=cursor.getString(cursor.getColumnIndex("useranswer"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(!cursor.isClosed()){
                cursor.close();
            }
        }
        return useranswerStr;
    }

    /**
     * Deletes every gexing row for this token, across all questions, in one transaction.
     */
    public void delStudentAnswerForGeXing(String userToken){
        System.out.println("--delStudentAnswerForGeXing--userToken:"+userToken);
        SQLiteDatabase db= dBHelper.getReadableDatabase();
        db.beginTransaction();
        try {

            db.execSQL("delete from gexing where userToken = ?", new Object[]{String.valueOf(userToken)});
            db.setTransactionSuccessful();
        }catch(Exception e){
            Log.e("Exception", "delete gexing table exception");
            e.printStackTrace();
        }finally{
            db.endTransaction();
        }

    }

    /**
     * Removes every question row with this id, whatever its group.
     */
    public void delQuestionByQuestionId(int questionId){
        System.out.println("--delQuestionByQuestionId--questionId:"+questionId);
        SQLiteDatabase db= dBHelper.getReadableDatabase();
        db.beginTransaction();
        try {

            db.execSQL("delete from question where questionId = '"+questionId+"'");
            db.setTransactionSuccessful();
        }catch(Exception e){
            Log.e("Exception", "delete question table exception");
            e.printStackTrace();
        }finally{
            db.endTransaction();
        }

    }


    /**
     * Removes only the rows that match both the question id and the group id, so copies of the
     * question in other groups remain.
     */
    public void delQuestionByQuestionIdAndGroupId(int questionId,int groupId){
        System.out.println("--delQuestionByQuestionId--questionId:"+questionId);
        SQLiteDatabase db= dBHelper.getReadableDatabase();
        db.beginTransaction();
        try {

            db.execSQL("delete from question where questionId = '"+questionId+"' and questionGroupId= '"+groupId+"'");
            db.setTransactionSuccessful();
        }catch(Exception e){
            Log.e("Exception", "delete question table exception");
            e.printStackTrace();
        }finally{
            db.endTransaction();
        }

    }

    /**
     * True when this user token has any stored answer, on any question.
     */
    public boolean isExistStuAnswerByUserToken(String userToken) {
        SQLiteDatabase db= dBHelper.getReadableDatabase();
        Cursor cursor=null;
        boolean result=false;
        try{
            String sql="select count(*) as c from gexing  where userToken = ? ";
            cursor=db.rawQuery(sql, new String[]{String.valueOf(userToken)});

            if(cursor.moveToNext()){
                int count=cursor.getInt(0);
                if(count>0){
                    result=true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(!cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }
}
