/*
 * Gathers the student's score summary and question count into one JSON string for a web page.
 * getJsonStr finds the current student through BaseJsInterface and sends two posts through
 * HttpUtils.postByHttpClient. It parses the returnMess of each ResponseBean with Gson and turns
 * the combined ProfileVo into JSON with fastjson. Both requests are sent again on every call, and
 * nothing is cached between calls.
 */
package com.brineria.satonline.jsinterface;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.jsinterface.modle.StuQuestionCount;
import com.brineria.satonline.jsinterface.modle.StuScorePercentModel;
import com.brineria.satonline.jsinterface.vo.ProfileVo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CompetitiveJsInterface extends BaseJsInterface {

    private Context mContext = null;
    private Integer studentId;
    /**
     * Sent as the type parameter of the score request. It is never changed here.
     */
    private Integer type = 3;
    private String userToken = "";

    private ProfileVo profileVo;
    private String profileVoJson;

    public CompetitiveJsInterface(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Waits until both replies have been read and parsed, since each post returns its body as a
     * String. The fields are reassigned on every call and hold the last result.
     */
    public String getJsonStr() {

        profileVo = new ProfileVo();

        //获取当前studentId
        studentId = getCurrentStudentId(mContext).getId();

        NameValuePair studentIdNameValuePair = new BasicNameValuePair("studentId", String.valueOf(studentId));
        Log.d("-----------studentId-------------", String.valueOf(studentId));

        NameValuePair typeNameValuePair = new BasicNameValuePair("type", String.valueOf(type));
        Log.d("-----------type-------------", String.valueOf(type));

        //获取token
        userToken = BaseApp.getStoreValue("token");
        NameValuePair tokenNameValuePair = new BasicNameValuePair("token", userToken);

        Log.d("-----------mContext-------------", mContext.toString());


        //获取学生考试详细信息；
        String stuScoreContent = HttpUtils.postByHttpClient(mContext, URLString.GETSTUTOTALSCORESITUATION,
                studentIdNameValuePair, typeNameValuePair, tokenNameValuePair);

        Log.d("-----------ProfileJsInterface-------------", stuScoreContent);
        ResponseBean responseStuScoreBody = JsonUtils.jsonToResponseBean(stuScoreContent);
        // returnMess is turned back into text and parsed again, so its string form must be JSON
        // that fits StuScorePercentModel.
        StuScorePercentModel stuScorePercentModel = JsonUtils.getGsonObj().fromJson(responseStuScoreBody.getReturnMess().toString(), StuScorePercentModel.class);

        profileVo.setStuScorePercentModel(stuScorePercentModel);

        //获取提问次数；
        String questionCountContent = HttpUtils.postByHttpClient(mContext, URLString.GETSTUQUESTIONCOUNT, tokenNameValuePair);
        ResponseBean responseQuestionCountBody = JsonUtils.jsonToResponseBean(questionCountContent);
        StuQuestionCount stuQuestionCountModel = JsonUtils.getGsonObj().fromJson(responseQuestionCountBody.getReturnMess().toString(), StuQuestionCount.class);

        profileVo.setStuQuestionCount(stuQuestionCountModel);


        //导出为JSON
        profileVoJson = JSONObject.toJSONString(profileVo);
        return profileVoJson;
    }

}
