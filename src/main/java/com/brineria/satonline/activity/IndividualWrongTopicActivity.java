/*
 * Builds a two-part wrong-answer book screen: one expandable list of knowledge points and one of
 * real-exam papers and sections. initOnCreate reads a bundled JSON tree of knowledge points, then,
 * when the network is up, posts the stored token to two endpoints. The knowledge response's counts
 * are merged into that bundled tree, and the paper response replaces zhongtiErrorQuestionList.
 * Each response callback hands off to mHandler by message code, and the handler binds the matching
 * adapter and a child-click listener that opens KnowledgeTrainAnswerActivity. The handler must
 * exist by the time a response arrives, since both callbacks post to it.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.ErrorPaperInfo;
import com.dravotra.iteach.app.ability.model.ErrorSectionInfo;
import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.dravotra.iteach.app.ability.model.KnowledgeDimensionTreeSet;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.adapter.WrongTopicListAdapter;
import com.brineria.satonline.adapter.ZhengTiTopicErrorExpandableListAdapter;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 个性化错题本Activity
 */
public class IndividualWrongTopicActivity extends BaseScreen implements View.OnClickListener{

    private static final String TAG = IndividualWrongTopicActivity.class.toString();

    /**
     * Tree parsed from the bundled asset, then updated in place by the knowledge response; the
     * adapter and the child-click listener both index into it by group and child position.
     */
    private List<KnowledgeConfigBean> KnowledgeBeanList = null;

    private Context mContext;

    private Activity mActivity;

    private Handler mHandler;

    private ExpandableListView expandableListView_one;

    private ExpandableListView expandableListView_zhongti;
    private TextView zhenti_no_error_msg;
    private TextView importance_tv;
    private TextView knowledge_tv;
    private TextView mastery_tv;
    private KnowledgeDimensionTreeSet did;

    private QuestionInfoDBUtil mQuestionInfoDBUtil;

    /**
     * Set only by a successful paper response, and read by the message-2 branch and its click
     * listener.
     */
    private List<ErrorPaperInfo> zhongtiErrorQuestionList;


    @Override
    public void initOnCreate() {
        // The layout must be set before setActionBar and setupView look up their views.
        setContentView(R.layout.layout_individual_wrong);
        mActivity = this;
        mContext = this;
        setActionBar();
        mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
        setupView();
        // loadData starts the requests before handlerDate assigns mHandler, so this order relies
        // on the responses arriving after initOnCreate returns.
        loadData();
        handlerDate();
    }

    public void onResume() {
        super.onResume();
        // The page name passed here must match the one passed to onPageEnd in onPause, so that
        // each visit is paired for the analytics timing.
        MobclickAgent.onPageStart("我的错题Activity"); // 统计页面
        MobclickAgent.onResume(mContext);// 统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的错题Activity");
        MobclickAgent.onPause(mContext);
    }

    /**
     * 描述：初始化顶部标题栏布局信息，
     */
    private void setActionBar(){
        // The back button routes into onClick below.
        img_back.setOnClickListener(this);
        tv_title_head.setText("错题练习");
        btn_submit.setVisibility(View.GONE);
    }

    private void setupView(){
        // 根据知识点资源
        expandableListView_one = (ExpandableListView) findViewById(R.id.errorpracticeview_expandableListView);
        expandableListView_one.setGroupIndicator(null);
        // 根据命题专家解析真题的错题
        expandableListView_zhongti = (ExpandableListView) findViewById(R.id.zhengti_error_expandableListView);
        expandableListView_zhongti.setGroupIndicator(null);
        zhenti_no_error_msg = (TextView)findViewById(R.id.zhenti_no_error_msg);
        importance_tv = (TextView)findViewById(R.id.textview_importance_id);
        knowledge_tv = (TextView)findViewById(R.id.textview_knowledge_id);
        mastery_tv = (TextView)findViewById(R.id.textview_mastery_id);

        // Column header padding is picked by screen width in pixels; for example, 1080 takes the
        // first branch, 800 the second and 480 the last.
        DisplayMetrics dm = BaseApp.newInstance().getMetrics();
        if (dm.widthPixels >= 1080){
            knowledge_tv.setPadding(60,0,50,0);
            importance_tv.setPadding(60,0,30,0);
            mastery_tv.setPadding(30,0,0,0);
        }else if (dm.widthPixels >= 720){
            knowledge_tv.setPadding(50,0,40,0);
            importance_tv.setPadding(50,0,30,0);
            mastery_tv.setPadding(26,0,0,0);
        }else {
            knowledge_tv.setPadding(40,0,20,0);
            importance_tv.setPadding(40,0,30,0);
            mastery_tv.setPadding(20,0,0,0);
        }

    }

    /**
     * 描述：点击事件监听
     */
    @Override
    public void onClick(View v){
        // Only the stairmenu_back id closes the screen; clicks from any other id fall through and
        // do nothing.
        switch (v.getId()){
            case R.id.stairmenu_back:
                finish();
                break;
        }
    }

    private void handlerDate(){
        // Message codes: 1 binds the knowledge list, 2 binds the paper list, 3 shows the no-error
        // text, and any other code shows a network toast.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                if (msg.what == 1){
                    expandableListView_one.setAdapter(new WrongTopicListAdapter(
                            mContext, KnowledgeBeanList));
                    // 为 expandableListView_one 中的 子项绑定事件
                    expandableListView_one.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id){
                            // The stored answers for this token are cleared before a new practice
                            // session is launched, and the global ISERROR flag tells the next
                            // screen it is in wrong-answer mode.
                            mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));

                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "1");
                            SatonlineConstant.ISERROR = true;
                            intent.setClass(mContext,
                                    KnowledgeTrainAnswerActivity.class);
                            // The group and child positions map straight into KnowledgeBeanList,
                            // so the adapter must show the same order as this list.
                            KnowledgeConfigBean dd = KnowledgeBeanList
                                    .get(groupPosition);
                            intent.putExtra(
                                    "NAME",
                                    dd.getKnowledgeConfigBeans()
                                            .get(childPosition).getName());
                            // DEMENID is passed as a string by concatenating it with an empty
                            // string.
                            intent.putExtra("DEMENID", ""
                                    + dd.getKnowledgeConfigBeans()
                                    .get(childPosition).getDemenId());
                            intent.putExtra("currentShiftType", "2");
                            startActivity(intent);

                            // Returning true marks the child click as handled.
                            return true;
                        }
                    });

                }else if (msg.what == 2){
                    expandableListView_zhongti.setAdapter(new ZhengTiTopicErrorExpandableListAdapter(mContext,zhongtiErrorQuestionList));

                    expandableListView_zhongti.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id){
                            // This is the same launch sequence as the knowledge list, but with
                            // TYPE "3" and the paper and section ids in place of a knowledge id.
                            mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "3");
                            SatonlineConstant.ISERROR = true;
                            intent.setClass(mContext,
                                    KnowledgeTrainAnswerActivity.class);
                            ErrorPaperInfo paperInfo = zhongtiErrorQuestionList.get(groupPosition);
                            ErrorSectionInfo sectionInfo = zhongtiErrorQuestionList.get(groupPosition).getErrorSectionList().get(childPosition);
                            // The title shown in the next screen is built from the section number,
                            // for example "Section3".
                            intent.putExtra("NAME", "Section" + sectionInfo.getSectionNum() );
                            intent.putExtra("paperId",""+paperInfo.getPaperId());
                            intent.putExtra("sectionId",""+sectionInfo.getSectionId());
                            intent.putExtra("currentShiftType", "3");
                            startActivity(intent);
                            return true;
                        }
                    });
                }else if(msg.what == 3){
                    zhenti_no_error_msg.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        };

    }
    private void loadData(){
        //知识点资源错题本资源
        try {
            // If the asset cannot be read, the exception is only printed and KnowledgeBeanList
            // stays null.
            String knowlegdeJson = FileUtils.readJsonDataKnowledge(getResources().getAssets().open("json/knowledgeConfigBean.json"));
            KnowledgeBeanList = JSON.parseArray(knowlegdeJson,KnowledgeConfigBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no network, neither request is sent and neither list is ever bound.
        if (BaseApp.IsNetworkAvailble(mActivity)) {
            BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
            // The same single-token parameter list is shared by both requests.
            List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
            paramMap1.add(token);
            RequestUtil.sendPostRequestActivity(mActivity, URLString.queryErrorKnowledgeConfigDetails,paramMap1, new HttpUtils.ResponseListener(){
                @Override
                public void onSuccess(String response){
                    ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                    // Only a return code of 100 counts as success; any other code shows the
                    // server's message and leaves the knowledge list unbound.
                    if (rb.getReturnCode() == 100) {
                        List<KnowledgeConfigBean> arrayList = JsonUtils.getBaseSectionInfoforJSON(response, KnowledgeConfigBean.class);
                        if (arrayList != null && arrayList.size() > 0){
                            // Server and bundled entries are paired by index, up to the shorter
                            // list. Counts and degrees are copied only when the two entries at an
                            // index share a demenId; otherwise the bundled entry is left
                            // unchanged.
                            for (int i =0;i < arrayList.size() && i < KnowledgeBeanList.size();i++ ){
                                KnowledgeConfigBean bean = arrayList.get(i);
                                KnowledgeConfigBean jsonBean = KnowledgeBeanList.get(i);
                                if (bean.getDemenId() == jsonBean.getDemenId()){
                                    jsonBean.setCollectNum(bean.getCollectNum());
                                    jsonBean.setErrorNum(bean.getErrorNum());
                                    jsonBean.setImportantDegree(bean.getImportantDegree());
                                    jsonBean.setMasteryDegree(bean.getMasteryDegree());
                                    List<KnowledgeConfigBean> beanSub =  bean.getKnowledgeConfigBeans();
                                    List<KnowledgeConfigBean> jsonBeanSub = jsonBean.getKnowledgeConfigBeans();
                                    List<KnowledgeConfigBean> newBeanSub = new ArrayList<KnowledgeConfigBean>();

                                    // Each bundled child is searched for among the server
                                    // children, from the end. A match is copied, added to
                                    // newBeanSub and removed from beanSub, so it cannot match
                                    // again. Bundled children with no match are dropped, and the
                                    // result keeps the bundled order. Example: bundled ids 5, 6, 7
                                    // and server ids 7, 5 give 5, then 7; id 6 is dropped.
                                    for (int j = 0,jsonBeanSubSize = jsonBeanSub.size();j <jsonBeanSubSize ; j++ ){
                                        KnowledgeConfigBean jsonKsub = jsonBeanSub.get(j);
                                        for (int m = beanSub.size()-1 ; m >=0 ; m-- ){
                                            KnowledgeConfigBean sub = beanSub.get(m);
                                            if (sub.getDemenId() == jsonKsub.getDemenId()){
                                                jsonKsub.setCollectNum(sub.getCollectNum());
                                                jsonKsub.setErrorNum(sub.getErrorNum());
                                                jsonKsub.setImportantDegree(sub.getImportantDegree());
                                                jsonKsub.setMasteryDegree(sub.getMasteryDegree());
                                                newBeanSub.add(jsonKsub);
                                                beanSub.remove(m);
                                                if (m >0){
                                                    --m;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // This replaces the bundled children, so the list then shows
                                    // only children the server reported.
                                    jsonBean.setKnowledgeConfigBeans(newBeanSub);
                                }

                            }

                        }
                        // The message is sent even when the server list is empty; in that case the
                        // unmerged bundled tree is shown.
                        mHandler.sendEmptyMessage(1);
                    }else {

                        Toast.makeText(mContext, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onSuccess(InputStream inputStream){

                }

                @Override
                public void onFail(String reponse){
                    // Failures only show the failure text; the list stays unbound.
                    Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
                }
            } );

            //真题资源错题本资源
            RequestUtil.sendPostRequestActivity(mActivity, URLString.queryErrorRealPaperDetail, paramMap1,new HttpUtils.ResponseListener(){
                @Override
                public void onSuccess(String response){
                    ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                    // Any return code other than 100 is shown as the no-errors message, not as an
                    // error.
                    if (rb.getReturnCode() == 100){
                        zhongtiErrorQuestionList = JsonUtils.getListObjectforJSON(response, ErrorPaperInfo.class);
                        mHandler.sendEmptyMessage(2);
                    }else {
                        mHandler.sendEmptyMessage(3);
                    }

                }
                @Override
                public void onSuccess(InputStream inputStream){

                }
                @Override
                public void onFail(String reponse){
                    // Unlike a non-100 code, a failed request shows only a toast and leaves the
                    // no-error text hidden.
                    Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();

                }
            } );


        }else { Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show(); }
    }
}
