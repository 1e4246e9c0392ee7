/*
 * Builds the JSON string for a trend page from two server calls made in order. The first POST
 * sends the current student id, a fixed type and the stored token, and is parsed into score
 * percentages. The second POST sends only the token and is parsed into question counts. Each
 * response is unwrapped from a ResponseBean, parsed with Gson into a model, and placed in a
 * ProfileVo, which fastjson then serializes as the return value.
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

public class TrendJsInterface extends BaseJsInterface {

    private ProfileVo profileVo;
    private Context mContext = null;
    private String profileVoJson;
    private Integer studentId;

    /**
     * Sent as the "type" parameter of the first request; nothing in this class changes it from 3.
     */
    private Integer type = 3;
    private String userToken = "";


    public TrendJsInterface(Context context) {
        this.mContext = context;
    }

    /**
     * Every call builds a new ProfileVo and overwrites studentId, userToken and profileVoJson, so
     * these fields only hold the values from the latest call.
     */
    public String getJsonStr(){
        profileVo = new ProfileVo();
        NameValuePair nameValuePair1,nameValuePair2,nameValuePair3;
        String profileContent;
        ResponseBean beanBody;
        studentId = getCurrentStudentId(mContext).getId();
        nameValuePair1 = new BasicNameValuePair("studentId", String.valueOf(studentId));
        Log.d("-----------studentId-------------",String.valueOf(studentId));
        nameValuePair2 = new BasicNameValuePair("type", String.valueOf(type));
        Log.d("-----------type-------------",String.valueOf(type));
        // The token is read from the store on each call, so a token saved after construction is
        // still picked up.
        userToken = BaseApp.getStoreValue("token");
        nameValuePair3 = new BasicNameValuePair("token", userToken);
        Log.d("-----------mContext-------------",mContext.toString());
        profileContent = HttpUtils.postByHttpClient(mContext, URLString.GETSTUTOTALSCORESITUATION, nameValuePair1, nameValuePair2, nameValuePair3);
        Log.d("-----------ProfileJsInterface-------------",profileContent);
        beanBody = JsonUtils.jsonToResponseBean(profileContent);
        // The returned message is turned back into a string and parsed again by Gson, so its keys
        // must match the field names of StuScorePercentModel.
        StuScorePercentModel studentScorePercent = JsonUtils.getGsonObj().fromJson(beanBody.getReturnMess().toString(),StuScorePercentModel.class);
        profileVo.setStuScorePercentModel(studentScorePercent);
        //----------------------------------------------------------获取学生统计情况----------------------------------------
        profileContent = HttpUtils.postByHttpClient(mContext, URLString.GETSTUQUESTIONCOUNT, nameValuePair3);
        beanBody = JsonUtils.jsonToResponseBean(profileContent);
        StuQuestionCount studentQuestionCount = JsonUtils.getGsonObj().fromJson(beanBody.getReturnMess().toString(),StuQuestionCount.class);
        profileVo.setStuQuestionCount(studentQuestionCount);
        // fastjson writes the VO through its getters, giving keys stuScorePercentModel and
        // stuQuestionCount.
        profileVoJson =  JSONObject.toJSONString(profileVo);
        return profileVoJson;
    }
}
