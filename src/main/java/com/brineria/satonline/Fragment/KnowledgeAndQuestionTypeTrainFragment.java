/*
 * A practice screen with two lists: knowledge groups with their child points in an expandable
 * list, and question types in a plain list. Both start from JSON configs in the app's assets. When
 * the network is up, a token-only POST fetches per-item stats, which are merged into those beans
 * by position and demenId. Message 1 is then posted to mHandler, which binds the adapters on the
 * thread that created it and wires clicks that open KnowledgeTrainAnswerActivity. The call order
 * matters: onCreate builds mHandler, then onCreateView finds the views and starts loading.
 */
package com.brineria.satonline.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.dravotra.iteach.app.ability.model.KnowledgeDimensionTreeSet;
import com.dravotra.iteach.app.ability.model.KnowledgeQuestionTypeConfigBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.adapter.PracticeView01_Adapter;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 5.0版本专项练习页面
 *
 */

public class KnowledgeAndQuestionTypeTrainFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = KnowledgeAndQuestionTypeTrainFragment.class.toString();

    private ExpandableListView expandableListView_one;

    /**
     * Holds the one instance that getInstance hands out; it is created on the first call and
     * reused on every later call.
     */
    private static KnowledgeAndQuestionTypeTrainFragment homeView = null;

    public static KnowledgeAndQuestionTypeTrainFragment getInstance() {
        if (homeView == null) {
            homeView = new KnowledgeAndQuestionTypeTrainFragment();
        }
        return homeView;
    }


    private View view;

    private Activity mActivity = null;

    private int n = 0;
    private int m = 0;
    private KnowledgeDimensionTreeSet did;

    private Handler mHandler;

    private QuestionInfoDBUtil mQuestionInfoDBUtil;

    private TextView knowledge_tv;
    private TextView mastery_tv;

    // 题型专项练习
    private LinearLayout questionType_layout;
    private ListView questiontype_ListView;
    private TextView questionType_title_tv;
    private TextView questionType_mastery_tv;
    private List<KnowledgeConfigBean> KnowledgeBeanList = null;
    private List<KnowledgeConfigBean> questionTypeBeanList = null;

    private TextView importance_tv;

    /**
     * Read once when the fragment object is built; setupView uses only its widthPixels to pick
     * label paddings.
     */
    private DisplayMetrics dm = BaseApp.newInstance().getMetrics();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here so the handler and database helper have a context before any view exists;
        // onCreateView assigns it again.
        mActivity = getActivity();
        mQuestionInfoDBUtil = new QuestionInfoDBUtil(
                mActivity);
        // Must run before loadData, because the request callbacks post to mHandler and it would
        // otherwise be null.
        handlerDate();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_pratice_training, null);
        mActivity = this.getActivity();
        // setupView has to come first: the handler later binds adapters to the list views it looks
        // up.
        setupView();
        loadData();

        return view;
    }

    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and onPageEnd in onPause, so the two
        // calls pair up.
        MobclickAgent.onPageStart("5.0版本专项练习页面");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("5.0版本专项练习页面");
    }

    private void setupView() {
        expandableListView_one = (ExpandableListView) view
                .findViewById(R.id.pratice_commen_expandableListView);
        // A null indicator removes the default expand arrow from the group rows.
        expandableListView_one.setGroupIndicator(null);

        knowledge_tv = (TextView) view.findViewById(R.id.textview_knowledge_id);
        mastery_tv = (TextView) view.findViewById(R.id.textview_mastery_id);

        // 题型专项练习
        questionType_layout = (LinearLayout) view.findViewById(R.id.practice_commen_relativeLayout02);
        questionType_layout.setVisibility(View.VISIBLE);
        questiontype_ListView = (ListView) view.findViewById(R.id.questiontype_ListView_id);
        questionType_title_tv = (TextView) view.findViewById(R.id.quetiontype_title_id);
        questionType_mastery_tv = (TextView) view.findViewById(R.id.quetiontype_mastery_id);

        // 适应不同屏幕
        if (dm.widthPixels >= 1080) {
            knowledge_tv.setPadding(60, 0, 50, 0);
            mastery_tv.setPadding(30, 0, 0, 0);
            questionType_title_tv.setPadding(60, 0, 50, 0);
            questionType_mastery_tv.setPadding(30, 0, 0, 0);
        } else if (dm.widthPixels >= 720 && dm.widthPixels < 1080) {
            knowledge_tv.setPadding(50, 0, 40, 0);
            mastery_tv.setPadding(60, 0, 0, 0);
            questionType_title_tv.setPadding(50, 0, 40, 0);
            questionType_mastery_tv.setPadding(80, 0, 0, 0);
        } else {
            knowledge_tv.setPadding(40, 0, 20, 0);
            mastery_tv.setPadding(60, 0, 0, 0);
            questionType_title_tv.setPadding(40, 0, 20, 0);
            questionType_mastery_tv.setPadding(75, 0, 0, 0);
        }

    }

    private void handlerDate() {
        // This Handler takes no Looper, so it binds to the thread running onCreate, and messages
        // are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Runs for every message before what is checked, clearing stored answers under the
                // saved token.
                mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));

                // Adapters are built only now, after the merge, so the rows show server stats
                // where the merge copied them.
                if (msg.what == 1) {
                    PracticeView01_Adapter pracAdapter = new
                            PracticeView01_Adapter(mActivity, KnowledgeBeanList);
                    expandableListView_one.setAdapter(pracAdapter);
                    expandableListView_one
                            .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                @Override
                                public boolean onChildClick(ExpandableListView parent,
                                                            View v, int groupPosition,
                                                            int childPosition, long id) {
                                    // Answers are cleared again for each child tap, because the
                                    // list can be reopened without a new message.
                                    mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));
                                    Intent intent = new Intent();
                                    // TYPE "1" with currentShiftType "1" marks a knowledge-point
                                    // session; question-type taps send "2" and "4".
                                    intent.putExtra("TYPE", "1");

                                    intent.setClass(mActivity,
                                            KnowledgeTrainAnswerActivity.class);

                                    //  一级目录的bean
                                    KnowledgeConfigBean dd = KnowledgeBeanList.get(groupPosition);

                                    //  获取二级目录的bean
                                    intent.putExtra("NAME", dd.getKnowledgeConfigBeans().get(childPosition).getName());
                                    // The numeric id is concatenated with an empty string so the
                                    // extra is sent as a String, matching the question-type
                                    // extras.
                                    intent.putExtra("DEMENID",dd.getKnowledgeConfigBeans().get(childPosition).getDemenId()+"");


                                    intent.putExtra("currentShiftType", "1");
                                    startActivity(intent);
                                    // Returning true marks the child click as handled.
                                    return true;
                                }
                            });

                    // 题型专项练习adapter
                    QuestionTypeAdapter questionTypeAdapter = new QuestionTypeAdapter(mActivity, questionTypeBeanList);
                    questiontype_ListView.setAdapter(questionTypeAdapter);
                    questiontype_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The item comes from QuestionTypeAdapter, so it is the bean from
                            // questionTypeBeanList at that row. This path starts the activity
                            // without clearing stored answers first.
                            KnowledgeConfigBean questionType = ((KnowledgeConfigBean) parent.getAdapter().getItem(position));
                            Intent intent = new Intent();

                            intent.putExtra("TYPE", "2");
                            intent.putExtra("NAME", questionType.getName());
                            intent.putExtra("DEMENID", String.valueOf(questionType.getDemenId()));
                            intent.putExtra("currentShiftType", "4");
                            intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                if (msg.what == 2) {
                    Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


    /**
     * Local assets supply the full structure and names, and the server supplies only the stats. If
     * either asset read throws, the catch just prints the trace; when the first read fails, the
     * second is never attempted.
     */
    @SuppressWarnings("unchecked")
    private void loadData() {

        try {
            String knowlegdeJson = FileUtils.readJsonDataKnowledge(getResources().getAssets()
                    .open("json/knowledgeConfigBean.json"));
            // fastjson parses both asset files into KnowledgeConfigBean, so the two lists share
            // one bean type.
            KnowledgeBeanList = JSON.parseArray(knowlegdeJson, KnowledgeConfigBean.class);

            String questionTypeJson = FileUtils.readJsonDataKnowledge(getResources().getAssets()
                    .open("json/questionTypeConfigBean.json"));
            questionTypeBeanList = JSON.parseArray(questionTypeJson, KnowledgeConfigBean.class);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Without a network connection only a toast is shown and no request is made.
        if (BaseApp.IsNetworkAvailble(mActivity)) {

            // 获取知识点和题型的掌握情况
            BasicNameValuePair token = new BasicNameValuePair("token",
                    BaseApp.getStoreValue("token"));

            List<BasicNameValuePair> paramMap1 = new ArrayList<>();
            paramMap1.add(token);


            // The only parameter posted is the stored token.
            RequestUtil.sendPostRequestActivity(mActivity,
                    URLString.getKnowledgeQuestionTypeConfigDetails, paramMap1,
                    new HttpUtils.ResponseListener() {

                        @Override
                        public void onSuccess(String response) {
                            ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                            // Return code 100 takes the merge path. Any other code still posts
                            // message 1 below, so the lists then show the asset data without
                            // server stats.
                            if (rb.getReturnCode() == 100) {

                                // The returnMess payload is parsed with the Gson instance from
                                // JsonUtils, not fastjson as the assets were.
                                KnowledgeQuestionTypeConfigBean baseBean = JsonUtils
                                        .getGsonObj()
                                        .fromJson(
                                                rb.getReturnMess().toString(),
                                                KnowledgeQuestionTypeConfigBean.class);

                                List<KnowledgeConfigBean> arrayList = baseBean.getKnowledgeConfigs();
                                List<KnowledgeConfigBean> questionTypeArrayList = baseBean.getQuestionTypeConfigs();

                                // Example: local [A(1), B(2)] and server [A(1), C(3), B(2)]. Index
                                // 0 matches, so A takes the server's collect, error, importance
                                // and mastery values. At index 1 the ids are 2 and 3, so B keeps
                                // its asset values. Index 2 is never reached.
                                if (questionTypeArrayList != null && questionTypeArrayList.size() > 0) {
                                    for (int i = 0; i < questionTypeArrayList.size() && i < questionTypeBeanList.size(); i++) {
                                        KnowledgeConfigBean bean = questionTypeArrayList.get(i);
                                        // Same pairing by index as for knowledge groups: both
                                        // question-type lists must be in the same order; server
                                        // entries beyond the local list are skipped.
                                        KnowledgeConfigBean jsonBean = questionTypeBeanList.get(i);
                                        if (bean.getDemenId() == jsonBean.getDemenId()) {
                                            jsonBean.setCollectNum(bean.getCollectNum());
                                            jsonBean.setErrorNum(bean.getErrorNum());
                                            jsonBean.setImportantDegree(bean.getImportantDegree());
                                            jsonBean.setMasteryDegree(bean.getMasteryDegree());
                                        }
                                    }
                                }

                                if (arrayList != null && arrayList.size() > 0) {
                                    for (int i = 0; i < arrayList.size() && i < KnowledgeBeanList.size(); i++) {
                                        KnowledgeConfigBean bean = arrayList.get(i);
                                        // Server and local groups are paired by position, not by
                                        // lookup, so both lists must share order; a pair whose
                                        // demenId differs keeps its local values and children.
                                        // Server entries beyond the local list are skipped.
                                        KnowledgeConfigBean jsonBean = KnowledgeBeanList.get(i);
                                        if (bean.getDemenId() == jsonBean.getDemenId()) {
                                            jsonBean.setCollectNum(bean.getCollectNum());
                                            jsonBean.setErrorNum(bean.getErrorNum());
                                            jsonBean.setImportantDegree(bean.getImportantDegree());
                                            jsonBean.setMasteryDegree(bean.getMasteryDegree());

                                            // Children are matched by demenId, not by position,
                                            // because the server's child order may differ from the
                                            // asset order.
                                            List<KnowledgeConfigBean> beanSub = bean.getKnowledgeConfigBeans();
                                            List<KnowledgeConfigBean> jsonBeanSub = jsonBean.getKnowledgeConfigBeans();
                                            List<KnowledgeConfigBean> newBeanSub = new ArrayList<>();
                                            // The size is captured before the loop; the loop only
                                            // reads jsonBeanSub and never changes it.
                                            int jsonBeanSubSize = jsonBeanSub.size();

                                            for (int j = 0; j < jsonBeanSubSize; j++) {
                                                KnowledgeConfigBean jsonKsub = jsonBeanSub.get(j);
                                                // The inner m shadows the field m. Each local child
                                                // scans the server children from the last one back
                                                // to the first.
                                                for (int m = beanSub.size() - 1; m >= 0; m--) {
                                                    KnowledgeConfigBean sub = beanSub.get(m);
                                                    if (sub.getDemenId() == jsonKsub.getDemenId()) {
                                                        jsonKsub.setCollectNum(sub.getCollectNum());
                                                        jsonKsub.setErrorNum(sub.getErrorNum());
                                                        jsonKsub.setImportantDegree(sub.getImportantDegree());
                                                        jsonKsub.setMasteryDegree(sub.getMasteryDegree());

                                                        // Matched local children are collected in local
                                                        // order, so the rebuilt list keeps the asset order
                                                        // and carries the server stats.
                                                        newBeanSub.add(jsonKsub);
                                                        // Removing the matched server entry lets it pair
                                                        // with at most one local child, and it shortens
                                                        // later scans.
                                                        beanSub.remove(m);

                                                        if(m>0){
                                                            m--;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // The group's children are replaced by the matched
                                            // set, so a local child with no server counterpart is
                                            // no longer shown. Example: local [x1, x2, x3] and
                                            // server [x3, x1] give [x1, x3].
                                            jsonBean.setKnowledgeConfigBeans(newBeanSub);
                                        }
                                    }
                                }
                                // Posting through mHandler makes the adapter binding run on the
                                // handler's thread, whatever thread delivered this callback.
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        }

                        @Override
                        public void onSuccess(InputStream inputStream) {
                        }

                        @Override
                        public void onFail(String reponse) {
                            // The failure text is shown as it is, and no message is posted, so the
                            // lists are not bound here.
                            Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });

        } else {
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears stored answers under the token before opening a new session, as the child click
        // does.
        mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));
        Intent intent = new Intent();

        intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
        intent.putExtra("TYPE", "2");
        // NAME and DEMENID both come from the same node: the child at position under the second
        // child (index 1) of did.
        intent.putExtra(
                "NAME",
                did.getChildKnowledgeDimensionTreeSets()
                        .get(1)
                        .getChildKnowledgeDimensionTreeSets()
                        .get(position)
                        .getDemenShow());
        // This path sends FLAG "2", which the handler's listeners do not send.
        intent.putExtra("FLAG", "2");
        intent.putExtra("DEMENID",
                did.getChildKnowledgeDimensionTreeSets()
                        .get(1)
                        .getChildKnowledgeDimensionTreeSets()
                        .get(position)
                        .getDemenId()
                        + "");
        startActivity(intent);
    }

    /****************************************************************************
     *
     * @功能：实现题型专项练习adapter
     *****************************************************************************/


    public class QuestionTypeAdapter extends BaseAdapter {
        /**
         * Used to inflate each row and to create the mastery images.
         */
        private Context mContext;
        /**
         * This is the same list object passed in, so rows show whatever stats the merge wrote into
         * those beans.
         */
        private List<KnowledgeConfigBean> mList = null;

        public QuestionTypeAdapter(Context _context, List<KnowledgeConfigBean> _list) {
            mList = _list;
            mContext = _context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses its Holder from the tag, so findViewById runs only once per
            // inflated row.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.practice_common_son, null);
                holder.practice_son_smalltitle = (TextView) convertView.findViewById(R.id.practice_son_smalltitle);
                holder.practice_commen_son_dotext = (ImageView) convertView.findViewById(R.id.practice_commen_son_dotext);
                holder.practice_zhongyao_son_progressBar = (LinearLayout) convertView.findViewById(R.id.practice_zhongyao_son_progressBar);

            } else {
                holder = (Holder) convertView.getTag();
            }

            // Setting the tag on both paths keeps the holder attached to the row for the next
            // reuse.
            convertView.setTag(holder);

            final KnowledgeConfigBean dd = mList.get(position);

            String demeo1 = dd.getName();
            // Names longer than four characters are cut to four plus an ellipsis, so "Reading"
            // becomes "Read...". Empty names pass through unchanged.
            if (!Utility.isEmpty(demeo1) && demeo1.length() > 4) {
                demeo1 = demeo1.substring(0, 4) + "...";
            }

            holder.practice_son_smalltitle.setText(demeo1);

            // A title tap sends the same extras as the list's item listener: TYPE "2", the full
            // untruncated name, and currentShiftType "4".
            holder.practice_son_smalltitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPE", "2");
                    intent.putExtra("NAME", dd.getName());
                    intent.putExtra("DEMENID", String.valueOf(dd.getDemenId()));
                    intent.putExtra("currentShiftType", "4");
                    intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
                    startActivity(intent);
                }
            });

            // The selector background is reapplied on each bind, because recycled rows come back
            // with it already set.
            holder.practice_commen_son_dotext
                    .setBackgroundResource(R.drawable.practice_selector);
            // One params object is shared by all images added in this bind; each loop sets the
            // same margins on it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Mastery is drawn as five slots: de filled images followed by 5 - de empty ones. For
            // example, 3 gives three filled and two empty, 0 gives five empty, and 5 gives five
            // filled.
            int de = dd.getMasteryDegree();

            // The bar is cleared first, because a recycled row still holds images from its
            // previous position.
            holder.practice_zhongyao_son_progressBar.removeAllViews();
            // ////////如果掌握度大于5，不执行操作///////////////////

            if (de > 5) {
                return convertView;
            }
            // ///如果有掌握度,则填充图片
            if (de != 0) {
                // A negative degree skips this loop, since i < de never holds.
                for (int i = 0; i < de; i++) {
                    ImageView img = new ImageView(mContext);
                    params.setMargins(10, 0, 10, 0);
                    img.setLayoutParams(params);
                    img.setBackgroundResource(R.drawable.zhongyao);
                    holder.practice_zhongyao_son_progressBar.addView(img);
                }
            }

            // /////////剩下的位数用空图填充/////////////////
            int m = 5 - de;
            // At 5 no empty slots are needed. A negative degree makes m greater than 5, for
            // example -1 gives 6, so the bar stays empty.
            if (m == 0 || m > 5) {
                return convertView;
            }

            for (int i = 0; i < m; i++) {
                ImageView img = new ImageView(mContext);
                params.setMargins(10, 0, 10, 0);
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.zhaoyaokong);
                holder.practice_zhongyao_son_progressBar.addView(img);
            }
            return convertView;
        }

        /**
         * Caches the title, the selector image and the mastery bar container found in each
         * inflated row.
         */
        class Holder {
            TextView practice_son_smalltitle;
            ImageView practice_commen_son_dotext;
            LinearLayout practice_zhongyao_son_progressBar;
        }

    }

}
