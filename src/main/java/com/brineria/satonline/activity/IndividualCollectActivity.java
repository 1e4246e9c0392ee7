/*
 * Shows the user's collected questions as an expandable list, grouped by knowledge point with
 * per-point collect counts. On every resume, loadData re-reads the bundled knowledge tree from
 * assets and, when online, posts the stored token to the collected-knowledge endpoint. On a return
 * code of 100, server counts and degrees are copied onto asset entries with the same demenId, and
 * each matched parent keeps only the children the server returned. Each success response then
 * sends message 1 to the handler built in handlerDate. The handler binds the list to the adapter
 * and opens KnowledgeTrainAnswerActivity when a child row is tapped.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.dravotra.iteach.app.ability.model.KnowledgeDimensionTreeSet;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.adapter.individualCollectAdapter;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.sketch.view.SketchPadView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的收藏
 *
 */
public class IndividualCollectActivity extends BaseScreen implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = IndividualCollectActivity.class.toString();

    private Context mContext;
    private Activity mActivity = null;
    private TextView knowledge_tv, mastery_tv;// 收藏题目，重要度，掌握程度
    private TextView importance_tv;
    private ExpandableListView expandableListView_one;

    private LinearLayout practiceTitle;// 头部
    private View view;
    private SketchPadView sketchPadView;
    private Handler mHandler;
    private QuestionInfoDBUtil mQuestionInfoDBUtil;
    private KnowledgeDimensionTreeSet did;
    private LinearLayout practice_commen_relativeLayout02;
    private int n = 0;
    private int m = 0;
    private List<KnowledgeConfigBean> knowledgeQuestionList;
    /**
     * Knowledge tree parsed from the asset on each loadData; the server merge mutates its beans in
     * place, and the handler hands the same list to the adapter.
     */
    private List<KnowledgeConfigBean> KnowledgeBeanList = null;

    /**
     * The DB helper is created before handlerDate because the handler and the click listeners call
     * it; mHandler must exist before any response callback from loadData can post to it.
     */
    @Override
    public void initOnCreate() {
        setContentView(R.layout.layout_pratice_training);
        mActivity = this;

        mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);

        setActionBar();
        setupView();
        handlerDate();
    }

    /**
     * img_back and tv_title_head are inherited from BaseScreen; the back icon is routed to
     * onClick, which handles the stairmenu_back id.
     */
    private void setActionBar() {
        img_back.setOnClickListener(this);
        tv_title_head.setText("我的收藏");
    }

    /**
     * Data is loaded here rather than once at creation, so collect counts are fetched again each
     * time the user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的收藏页面");
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的收藏页面");
    }

    /**
     * Group indicators are hidden and the column headers are padded in raw pixels according to
     * screen width.
     */
    private void setupView() {
        expandableListView_one = (ExpandableListView) findViewById(R.id.pratice_commen_expandableListView);
        expandableListView_one.setGroupIndicator(null);

        knowledge_tv = (TextView) findViewById(R.id.textview_knowledge_id);
        mastery_tv = (TextView) findViewById(R.id.textview_mastery_id);

        mastery_tv.setText("收藏题数");

        DisplayMetrics dm = BaseApp.newInstance().getMetrics();
        // Width buckets are 1080 and up, 720 to 1079, and below 720; for example, an 800 px wide
        // screen takes the middle branch (50/40 and 26).
        if (dm.widthPixels >= 1080) {

            knowledge_tv.setPadding(60, 0, 50, 0);
            mastery_tv.setPadding(30, 0, 0, 0);
        } else if (dm.widthPixels >= 720) {
            knowledge_tv.setPadding(50, 0, 40, 0);
            mastery_tv.setPadding(26, 0, 0, 0);
        } else {
            knowledge_tv.setPadding(40, 0, 20, 0);
            mastery_tv.setPadding(20, 0, 0, 0);
        }
    }

    /**
     * Creates the handler that turns loader results into UI: message 1 binds the merged list, and
     * message 2 shows the offline toast.
     */
    private void handlerDate() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stored answers for the current token are deleted on every message before
                // anything is shown, and again before each answer screen is opened.
                mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp
                        .getStoreValue("token"));
                if (msg.what == 1) {

                    // The listener keeps this reference, so group positions in clicks index the
                    // same list the adapter was built from, even if loadData later replaces
                    // KnowledgeBeanList.
                    final List<KnowledgeConfigBean> shownList = KnowledgeBeanList;
                    System.out.println("--收藏 json  KnowledgeBeanList："
                            + shownList.size());
                    expandableListView_one
                            .setAdapter(new individualCollectAdapter(
                                    mActivity, shownList));

                    // 子节点的点击事件
                    expandableListView_one
                            .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(
                                        ExpandableListView parent, View v,
                                        int groupPosition, int childPosition,
                                        long id) {
                                    mQuestionInfoDBUtil
                                            .delStudentAnswerForGeXing(BaseApp
                                                    .getStoreValue("token"));

                                    // TYPE "1" and currentShiftType "5", together with the global
                                    // ISERROR flag set to true, are what the answer screen
                                    // receives for a collected-question session.
                                    Intent intent = new Intent();
                                    intent.putExtra("TYPE", "1");
                                    SatonlineConstant.ISERROR = true;
                                    intent.setClass(mActivity,
                                            KnowledgeTrainAnswerActivity.class);// 收藏

                                    // The group position selects the parent knowledge point, and
                                    // the child position selects within its KnowledgeConfigBeans
                                    // list; after a merge, that list holds only the children the
                                    // server matched.
                                    KnowledgeConfigBean dd = shownList
                                            .get(groupPosition);

                                    intent.putExtra(
                                        "NAME",
                                        ((KnowledgeConfigBean) dd
                                            .getKnowledgeConfigBeans().get(
                                                    childPosition)).getName());
                                    intent.putExtra(
                                        "DEMENID",
                                        String.valueOf(((KnowledgeConfigBean) dd
                                            .getKnowledgeConfigBeans().get(
                                                    childPosition))
                                            .getDemenId()));
                                    intent.putExtra("currentShiftType", "5");

                                    startActivity(intent);
                                    return true;
                                }
                            });
                }
                if (msg.what == 2) {
                    Toast.makeText(mActivity, "网络不可用,请检查网络",
                            Toast.LENGTH_SHORT).show();
                }

            }

        };
    }

    /**
     * Loads the asset tree, then asks the server for the user's collected counts and merges them
     * in before signalling the handler.
     */
    private void loadData() {

        // The asset is re-read on each call, so children pruned by an earlier merge are restored
        // before the new merge runs; if reading throws IOException, the list keeps its previous
        // value.
        try {
            String knowlegdeJson = FileUtils.readJsonDataKnowledge(getResources()
                    .getAssets().open("json/knowledgeConfigBean.json"));
            KnowledgeBeanList = JSON.parseArray(knowlegdeJson,
                    KnowledgeConfigBean.class);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // When offline, no request is made and the handler is never signalled, so the list keeps
        // whatever adapter it had.
        if (BaseApp.IsNetworkAvailble(mActivity)) {

            BasicNameValuePair token = new BasicNameValuePair("token",
                    BaseApp.getStoreValue("token"));
            List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
            paramMap1.add(token);
            RequestUtil.sendPostRequestActivity(mActivity,
                    URLString.queryCollectKnowledgeConfigDetails, paramMap1,
                    new HttpUtils.ResponseListener() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println("-- 我的收藏response："
                                    + response);

                            final ResponseBean rb = JsonUtils
                                    .jsonToResponseBean(response);

                            // Only code 100 triggers a merge; any other code still sends message
                            // 1, which displays the asset tree with its own counts and all its
                            // children.
                            if (rb.getReturnCode() == 100) {

                                List<KnowledgeConfigBean> arrayList = JsonUtils
                                        .getBaseSectionInfoforJSON(response,
                                                KnowledgeConfigBean.class);

                                // A null arrayList is logged as size 0 before the null check on
                                // the next line.
                                System.out.println("-- 我的收藏arrayList："
                                        + (arrayList == null ? 0 : arrayList.size()));

                                // Merge: each server parent is compared with every asset parent,
                                // so an asset parent with a duplicate demenId is updated too,
                                // while asset parents with no server match keep their asset values
                                // and full child list.
                                if (arrayList != null && arrayList.size() > 0) {

                                    for (int i = 0; i < arrayList
                                            .size(); i++) {
                                        KnowledgeConfigBean bean = arrayList
                                                .get(i);

                                        for (int k = 0; k < KnowledgeBeanList
                                                .size(); k++) {
                                            KnowledgeConfigBean jsonBean = KnowledgeBeanList
                                                    .get(k);

                                            System.out.println(bean
                                                    .getDemenId()
                                                    + "-- 父类我的收藏jsonBean.getDemenId()："
                                                    + jsonBean.getDemenId());
                                            // On a parent match, the four counters are copied and
                                            // the child list is rebuilt from scratch below.
                                            if (bean.getDemenId() == jsonBean
                                                    .getDemenId()) {
                                                jsonBean.setCollectNum(bean
                                                        .getCollectNum());
                                                jsonBean.setErrorNum(bean
                                                        .getErrorNum());
                                                jsonBean.setImportantDegree(bean
                                                        .getImportantDegree());
                                                jsonBean.setMasteryDegree(bean
                                                        .getMasteryDegree());

                                                List<KnowledgeConfigBean> beanSub = bean
                                                        .getKnowledgeConfigBeans();
                                                List<KnowledgeConfigBean> jsonBeanSub = jsonBean
                                                        .getKnowledgeConfigBeans();

                                                // Collects matched asset children in asset order;
                                                // children the server did not return are dropped
                                                // from this parent.
                                                List<KnowledgeConfigBean> newBeanSub = new ArrayList<KnowledgeConfigBean>();

                                                System.out
                                                        .println("-- 子类我的收藏jsonBeanSub.size()："
                                                                + jsonBeanSub
                                                                .size());

                                                // Example: asset children [7,8,9] and server
                                                // children [7,9] give newBeanSub [7,9]; 7 and 9 each
                                                // match once, and 8 finds no match and is left out.
                                                for (int j = 0, jsonBeanSubSize = jsonBeanSub
                                                        .size(); j < jsonBeanSubSize; j++) {
                                                    KnowledgeConfigBean jsonKsub = jsonBeanSub
                                                            .get(j);

                                                    // The server child list is scanned from its end so
                                                    // that removing the matched element cannot shift any
                                                    // index still to be visited.
                                                    for (int m = beanSub
                                                            .size() - 1; m >= 0; m--) {
                                                        KnowledgeConfigBean sub = beanSub
                                                                .get(m);
                                                        System.out
                                                                .println(sub.getDemenId()
                                                                + "-- 子类我的收藏jsonKsub.getDemenId()："
                                                                + jsonKsub.getDemenId());
                                                        if (sub.getDemenId() == jsonKsub
                                                                .getDemenId()) {
                                                            jsonKsub.setCollectNum(sub
                                                                    .getCollectNum());
                                                            jsonKsub.setErrorNum(sub
                                                                    .getErrorNum());
                                                            jsonKsub.setImportantDegree(sub
                                                                    .getImportantDegree());
                                                            jsonKsub.setMasteryDegree(sub
                                                                    .getMasteryDegree());
                                                            newBeanSub
                                                                    .add(jsonKsub);
                                                            // Removing the matched server child means each
                                                            // server child fills at most one asset child, so two
                                                            // asset children with the same id need two server
                                                            // entries to both survive.
                                                            beanSub.remove(m);
                                                            m--;
                                                            break;
                                                        }
                                                    }
                                                }

                                                System.out.println(i
                                                        + "-- 我的收藏newBeanSub："
                                                        + newBeanSub.size());

                                                // Replaces the asset parent's children with only the
                                                // matched ones, which is what the child click
                                                // handler later indexes into.
                                                jsonBean.setKnowledgeConfigBeans(newBeanSub);
                                            }
                                        }

                                    }

                                }

                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }

                        }

                        @Override
                        public void onSuccess(InputStream inputStream) {

                        }

                        // Failure shows the listener's message as a toast; the handler is not
                        // signalled, so the previous list stays on screen.
                        @Override
                        public void onFail(String reponse) {
                            Toast.makeText(mActivity, reponse,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Opens the answer screen with TYPE and FLAG set to "2"; name and id come from the child at
     * this position under the child at index 1 of did.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp
                .getStoreValue("token"));
        Intent intent = new Intent();
        intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);// 收藏
        intent.putExtra("TYPE", "2");
        intent.putExtra(
                "NAME",
                ((KnowledgeDimensionTreeSet) ((KnowledgeDimensionTreeSet) did
                        .getChildKnowledgeDimensionTreeSets().get(1))
                        .getChildKnowledgeDimensionTreeSets().get(position))
                        .getDemenShow());
        intent.putExtra("FLAG", "2");
        intent.putExtra(
                "DEMENID",
                String.valueOf(((KnowledgeDimensionTreeSet) ((KnowledgeDimensionTreeSet) did
                        .getChildKnowledgeDimensionTreeSets().get(1))
                        .getChildKnowledgeDimensionTreeSets().get(position))
                        .getDemenId()));
        startActivity(intent);
    }

    /**
     * Only the back icon is handled; any other view id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.stairmenu_back:
                onBackPressed();
                break;

        }

    }

    /**
     * Finishes the activity directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {

        this.finish();

    }

}
