/*
 * Fetches a school list for a web page based on the student's own score. getJsonStr posts for the
 * student's score summary and parses it with Gson. It then posts that score as minScore together
 * with the token, and returns the second reply as raw text without parsing it.
 */
package com.brineria.satonline.jsinterface;

import android.content.Context;
import android.util.Log;

import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.jsinterface.modle.SchoolRank;
import com.brineria.satonline.jsinterface.modle.StuScorePercentModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SchoolJsInterface extends BaseJsInterface {

    private Context mContext = null;

    private Integer studentId;
    /**
     * Sent as type in the first request only.
     */
    private Integer type = 3;
    private String userToken = "";

    private SchoolRank schoolRank;
    private String schoolRankJson;

    public SchoolJsInterface(Context mContext) {
        this.mContext = mContext;
    }

    public String getJsonStr() {

        schoolRank = new SchoolRank();

        //获取当前studentId
        studentId = getCurrentStudentId(mContext).getId();

        NameValuePair studentIdNameValuePair = new BasicNameValuePair("studentId", String.valueOf(studentId));

        NameValuePair typeNameValuePair = new BasicNameValuePair("type", String.valueOf(type));

        //获取token
        userToken = BaseApp.getStoreValue("token");
        NameValuePair tokenNameValuePair = new BasicNameValuePair("token", userToken);

        //获取学生考试详细信息；
        String stuScoreContent = HttpUtils.postByHttpClient(mContext, URLString.GETSTUTOTALSCORESITUATION,
                studentIdNameValuePair, typeNameValuePair, tokenNameValuePair);

        Log.d("-----------stuScoreContent-------------", stuScoreContent);

        ResponseBean responseStuScoreBody = JsonUtils.jsonToResponseBean(stuScoreContent);
        // The score request has to succeed and its returnMess has to parse, because the school
        // request needs the score from it.
        StuScorePercentModel stuScorePercentModel = JsonUtils.getGsonObj().fromJson(responseStuScoreBody.getReturnMess().toString(), StuScorePercentModel.class);

        // A null score becomes the text "null" through String.valueOf, and a score of 1350 is sent
        // as minScore=1350.
        Integer minScore = stuScorePercentModel.getScore();

        Log.d("-----------minScore-------------", String.valueOf(minScore));
        //获取院校排名全部信息
        NameValuePair minScoreValuePair = new BasicNameValuePair("minScore", String.valueOf(minScore));

        // The body string is returned as it is, and it is also kept in schoolRankJson until the
        // next call.
        schoolRankJson = HttpUtils.postByHttpClient(mContext, URLString.GETNEWAPPREACHSTANDARDSCHOOLLIST,
                tokenNameValuePair, minScoreValuePair);

        Log.d("-----------schoolRankJson-------------", schoolRankJson);

        return schoolRankJson;
    }


}
