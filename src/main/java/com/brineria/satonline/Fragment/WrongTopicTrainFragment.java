/*
 * Shows a learner's wrong-answer practice screen as two expandable lists: knowledge groups that
 * hold errors, and past-paper sections that hold errors. When the fragment turns visible, it
 * reuses both lists from a token-keyed cache or loads them again. A load reads the local knowledge
 * tree from a bundled JSON asset and sends two POST requests; the knowledge reply is merged with
 * the local tree on a worker thread. Results reach the views through a Handler: codes 1 and 2 bind
 * adapters, 3 and 4 show empty-state text, and any other code shows a network toast. Tapping a
 * child clears stored answers, sets the shared error flags and opens the answer activity.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.adapter.WrongTopicListAdapter;
import com.brineria.satonline.adapter.ZhengTiTopicErrorExpandableListAdapter;
import com.brineria.satonline.cached.SimpleDataCached;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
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
 * 错题练习页面
 *
 */
public class WrongTopicTrainFragment extends Fragment {
    private static final String TAG = WrongTopicTrainFragment.class.toString();
    /**
     * Holds the one instance that getInstance hands out; as a static it is shared by every caller
     * of getInstance.
     */
    private static WrongTopicTrainFragment homeView = null;
    /**
     * Static, so the flag is shared by all instances. It is set when a visible hint starts a load,
     * and any hint that does not start a load clears it, so the next visible hint loads again.
     */
    private static boolean mHasLoadedOnce = false;
    /**
     * Filled in onCreate from the stored "token" value and used as the suffix of both cache keys,
     * so each token has its own cached lists; it stays empty until onCreate runs.
     */
    private static String Token = "";

    private Context mContext;
    private Activity mActivity;
    private View view;

    private TextView knowledge_tv;
    private TextView mastery_tv;
    private TextView zhenti_title;
    private ExpandableListView expandableListView_one;
    private TextView errorpracticeview_no_error_msg;
    private TextView zhenti_no_error_msg;

    private TextView importance_tv;
    private Handler mHandler;
    private QuestionInfoDBUtil mQuestionInfoDBUtil;
    private KnowledgeDimensionTreeSet did;

    private List<KnowledgeConfigBean> KnowledgeBeanList;
    /**
     * Merged first-level knowledge entries that have errors, each holding only its children with
     * errors; the worker thread or a cache read replaces the whole list, and the adapter and click
     * handler both index into it.
     */
    private List<KnowledgeConfigBean> KnowledgeBeanListNew = new ArrayList<KnowledgeConfigBean>();
    private ExpandableListView expandableListView_zhongti;
    /**
     * Past-paper error list as parsed from the server, with no local merge; it is also replaced as
     * a whole.
     */
    private List<ErrorPaperInfo> zhongtiErrorQuestionList = new ArrayList<ErrorPaperInfo>();


    /**
     * 获取当前Fragment的实例
     */
    public static WrongTopicTrainFragment getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (homeView == null) {
            homeView = new WrongTopicTrainFragment();
        }
        return homeView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "---------------isVisibleToUser:" + isVisibleToUser + "___mHasLoadedOnce:" + mHasLoadedOnce + "__compositeError:" + SatonlineConstant.compositeError);
        // A load starts only on a visible hint while the flag is clear. Every other call,
        // including a second visible hint after a load, clears the flag instead.
        if (isVisibleToUser && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            // The child click handlers set this flag before opening the answer activity, so coming
            // back forces a network reload instead of a cache read; it is cleared first so that it
            // triggers only once.
            if (SatonlineConstant.compositeError) {
                SatonlineConstant.compositeError = false;
                asyncHttpRequest();
            } else {
                // The keys match the putData keys used in loadData; the results are cast without a
                // check.
                KnowledgeBeanListNew = (List<KnowledgeConfigBean>) SimpleDataCached.getInstance().getData("errorKnowladge" + Token);
                zhongtiErrorQuestionList = (List<ErrorPaperInfo>) SimpleDataCached.getInstance().getData("errorZhongti" + Token);
                // The cache is used only when both lists are present and non-empty; if either one
                // is missing or empty, both are fetched from the network again.
                if (!Utility.isEmpty(KnowledgeBeanListNew) && KnowledgeBeanListNew.size() > 0 && !Utility.isEmpty(zhongtiErrorQuestionList) && zhongtiErrorQuestionList.size() > 0) {
                    // The messages below need a Handler; it is created here only when no earlier
                    // load has made one.
                    if (mHandler == null) {
                        handlerDate();
                    }
                    if (KnowledgeBeanListNew.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    }
                    if (zhongtiErrorQuestionList.size() > 0) {
                        mHandler.sendEmptyMessage(2);
                    }
                } else {
                    SatonlineConstant.compositeError = false;
                    asyncHttpRequest();
                }
            }
        } else {
            // Clearing the flag on a hidden hint makes the next visible hint refresh the lists.
            mHasLoadedOnce = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
        // The token is read once per creation, and the cache keys depend on it.
        Token = BaseApp.getStoreValue("token");
    }

    /**
     * 异步加载数据
     */
    private void asyncHttpRequest() {
        // The Handler must exist before loadData, because both response callbacks and the worker
        // thread post to it; each load replaces the previous Handler.
        handlerDate();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field must be assigned before setupView, which looks up every widget in it.
        view = inflater.inflate(R.layout.layout_pratice_errortopic, null);
        mContext = getActivity();
        mActivity = getActivity();
        setupView();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for analytics, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("错题练习页面Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("错题练习页面Fragment");
    }

    /**
     * 初始化控件
     */
    private void setupView() {
        expandableListView_one = (ExpandableListView) view.findViewById(R.id.errorpracticeview_expandableListView);
        // A null group indicator removes the default expand arrow from group rows.
        expandableListView_one.setGroupIndicator(null);
        expandableListView_zhongti = (ExpandableListView) view.findViewById(R.id.zhengti_error_expandableListView);
        expandableListView_zhongti.setGroupIndicator(null);
        errorpracticeview_no_error_msg = (TextView) view.findViewById(R.id.errorpracticeview_no_error_msg);
        zhenti_no_error_msg = (TextView) view.findViewById(R.id.zhenti_no_error_msg);
        zhenti_title = (TextView) view.findViewById(R.id.zhengti_error_title);
        knowledge_tv = (TextView) view.findViewById(R.id.textview_knowledge_id);
        mastery_tv = (TextView) view.findViewById(R.id.textview_mastery_id);
        mastery_tv.setVisibility(View.GONE);
        DisplayMetrics dm = BaseApp.newInstance().getMetrics();
        // Side padding in pixels is tiered by screen width. For example, a 1080-pixel-wide screen
        // gets 60 left and 50 right, an 800-pixel one gets 50/40, and a 480-pixel one gets 40/20.
        if (dm.widthPixels >= 1080) {
            knowledge_tv.setPadding(60, 0, 50, 0);
            zhenti_title.setPadding(60, 0, 50, 0);
        } else if (dm.widthPixels >= 720) {
            knowledge_tv.setPadding(50, 0, 40, 0);
            zhenti_title.setPadding(50, 0, 40, 0);
        } else {
            knowledge_tv.setPadding(40, 0, 20, 0);
            zhenti_title.setPadding(40, 0, 20, 0);
        }
    }

    /**
     * 创建负责显示数据的Handler
     */
    private void handlerDate() {
        // The no-argument Handler is bound to the Looper of the thread that calls handlerDate, so
        // handleMessage runs there even when the message is sent from the merge worker thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes: 1 binds the knowledge list, 2 binds the paper list, 4 means the
                // knowledge request returned a code other than 100, and 3 means the paper request
                // did.
                if (msg.what == 1) {
                    expandableListView_one.setVisibility(View.VISIBLE);

                    // The adapter receives whatever list the field holds at this moment; because
                    // each load assigns a new list before sending message 1, every binding shows
                    // the latest merge.
                    expandableListView_one.setAdapter(new WrongTopicListAdapter(mContext, KnowledgeBeanListNew));
                    expandableListView_one.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            //如果存在答案记录,清掉
                            mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "1"); // 用来判断查看试题的类型
                            // ISERROR marks the opened session as error practice, and
                            // compositeError makes this fragment reload from the network the next
                            // time it becomes visible.
                            SatonlineConstant.ISERROR = true;
                            SatonlineConstant.compositeError = true;
                            intent.setClass(mContext, KnowledgeTrainAnswerActivity.class);
                            // The group and child positions index into the same merged list the
                            // adapter was given, so children here are only the filtered ones with
                            // errors.
                            KnowledgeConfigBean dd = KnowledgeBeanListNew.get(groupPosition);
                            intent.putExtra("NAME", dd.getKnowledgeConfigBeans().get(childPosition).getName());
                            // Every extra is passed as a String, so the numeric id is concatenated
                            // with an empty string.
                            intent.putExtra("DEMENID", dd.getKnowledgeConfigBeans().get(childPosition).getDemenId() + "");
                            intent.putExtra("currentShiftType", "2");
                            startActivity(intent);
                            return true;
                        }
                    });
                } else if (msg.what == 2) {
                    expandableListView_zhongti.setVisibility(View.VISIBLE);
                    expandableListView_zhongti.setAdapter(new ZhengTiTopicErrorExpandableListAdapter(mContext, zhongtiErrorQuestionList));
                    expandableListView_zhongti.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            //如果存在答案记录,清掉
                            mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));
                            Intent intent = new Intent();
                            // The paper branch differs from the knowledge branch only in its
                            // extras: TYPE "3" and currentShiftType "3" instead of "1" and "2",
                            // plus paper and section ids.
                            intent.putExtra("TYPE", "3"); // 用来判断查看试题的类型
                            SatonlineConstant.ISERROR = true;
                            SatonlineConstant.compositeError = true;
                            intent.setClass(mContext, KnowledgeTrainAnswerActivity.class);
                            ErrorPaperInfo paperInfo = zhongtiErrorQuestionList.get(groupPosition);
                            ErrorSectionInfo sectionInfo = zhongtiErrorQuestionList.get(groupPosition).getErrorSectionList().get(childPosition);
                            // The display name is built from the section number; section 2, for
                            // example, becomes "Section2".
                            intent.putExtra("NAME", "Section" + sectionInfo.getSectionNum());
                            intent.putExtra("paperId", paperInfo.getPaperId() + "");
                            intent.putExtra("sectionId", sectionInfo.getSectionId() + "");
                            intent.putExtra("currentShiftType", "3");
                            startActivity(intent);
                            return true;
                        }
                    });
                } else if (msg.what == 4) {
                    errorpracticeview_no_error_msg.setVisibility(View.VISIBLE);
                } else if (msg.what == 3) {
                    zhenti_no_error_msg.setVisibility(View.VISIBLE);
                } else {
                    // Any code other than 1 to 4 falls through to a network-unavailable toast.
                    Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


    /**
     * 加载错题知识点和真题错题数据
     */
    private void loadData() {
        //读取本地需要展示的目录知识点
        try {
            // The local asset provides the first-level order and the child structure that server
            // entries are matched against. It is parsed again on every load, so the previous
            // merge's changes to these beans are not carried over.
            String knowlegdeJson = FileUtils.readJsonDataKnowledge(getResources().getAssets().open("json/knowledgeConfigBean.json"));
            KnowledgeBeanList = JSON.parseArray(knowlegdeJson, KnowledgeConfigBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a network, no request is sent and no Handler message follows, so the lists keep
        // whatever they last showed.
        if (BaseApp.IsNetworkAvailble(mActivity)) {
            // A single token parameter list is shared by both requests.
            BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
            List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
            paramMap1.add(token);
            //获取错题知识点
            RequestUtil.sendPostRequestActivity(mActivity, URLString.queryErrorKnowledgeConfigDetails, paramMap1, new HttpUtils.ResponseListener() {
                @Override
                public void onSuccess(final String response) {
                    ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                    // A return code of 100 counts as success; any other code sends message 4.
                    if (rb.getReturnCode() == 100) {
                        // The merge runs off the main thread, and its result reaches the views
                        // only through message 1.
                        new Thread() {
                            @Override
                            public void run() {
                                List<KnowledgeConfigBean> arrayList = JsonUtils.getBaseSectionInfoforJSON(response,
                                        KnowledgeConfigBean.class);
                                // A new list is created instead of clearing the old one, so an
                                // adapter that is already bound keeps its own list.
                                KnowledgeBeanListNew = new ArrayList<KnowledgeConfigBean>();
                                if (arrayList != null && arrayList.size() > 0) {
                                    //用本地的数据作比较然后匹配，只显示有错题的一级目录
                                    for (int i = 0; i < arrayList.size() && i < KnowledgeBeanList.size(); i++) {
                                        KnowledgeConfigBean bean = arrayList.get(i);//服务器给的一级目录
                                        KnowledgeConfigBean jsonBean = KnowledgeBeanList.get(i); //本地json一级目录
                                        if (bean.getDemenId() == jsonBean.getDemenId() && bean.getErrorNum() > 0) {
                                            // The server counts are copied onto the local bean, so
                                            // names and structure come from the asset while the
                                            // numbers come from the server.
                                            jsonBean.setCollectNum(bean.getCollectNum());
                                            jsonBean.setErrorNum(bean.getErrorNum());
                                            jsonBean.setImportantDegree(bean.getImportantDegree());
                                            jsonBean.setMasteryDegree(bean.getMasteryDegree());
                                            //对二级目录做循环匹配
                                            List<KnowledgeConfigBean> beanSub = bean.getKnowledgeConfigBeans();
                                            List<KnowledgeConfigBean> jsonBeanSub = jsonBean.getKnowledgeConfigBeans();
                                            List<KnowledgeConfigBean> newBeanSub = new ArrayList<KnowledgeConfigBean>();
                                            // Each local child, in local order, is searched for
                                            // from the end of the server children. The first match
                                            // with errors is copied and added, then removed from
                                            // the server list so it cannot match again. For
                                            // example, local [11, 12, 13] against server [13 with
                                            // 2 errors, 11 with 1] gives [11, 13].
                                            int jsonBeanSubSize = jsonBeanSub.size();
                                            for (int j = 0; j < jsonBeanSubSize; j++) {
                                                KnowledgeConfigBean jsonKsub = jsonBeanSub.get(j);
                                                int beanSubSize = beanSub.size();
                                                for (int m = beanSubSize - 1; m >= 0; m--) {
                                                    KnowledgeConfigBean sub = beanSub.get(m);
                                                    if (sub.getDemenId() == jsonKsub.getDemenId() && sub.getErrorNum() > 0) {
                                                        jsonKsub.setCollectNum(sub.getCollectNum());
                                                        jsonKsub.setErrorNum(sub.getErrorNum());
                                                        jsonKsub.setImportantDegree(sub.getImportantDegree());
                                                        jsonKsub.setMasteryDegree(sub.getMasteryDegree());
                                                        newBeanSub.add(jsonKsub);
                                                        beanSub.remove(m);
                                                        if (m > 0) {
                                                            m--;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // A kept first-level entry whose children all fail to
                                            // match is still added, with an empty child list.
                                            jsonBean.setKnowledgeConfigBeans(newBeanSub);
                                            KnowledgeBeanListNew.add(jsonBean);
                                        }
                                    }
                                }
                                // The merged list is cached under the token-suffixed key that
                                // setUserVisibleHint reads.
                                SimpleDataCached.getInstance().putData("errorKnowladge" + Token, KnowledgeBeanListNew);
                                mHandler.sendEmptyMessage(1);
                            }
                        }.start();
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                }

                @Override
                public void onSuccess(InputStream inputStream) {

                }

                @Override
                public void onFail(String reponse) {
                    // On failure, only the server message is shown as a toast; no Handler message
                    // is sent, so the empty-state texts stay hidden.
                    Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
                }
            });
            //获取错题真题
            RequestUtil.sendPostRequestActivity(null, URLString.queryErrorRealPaperDetail, paramMap1, new HttpUtils.ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                    if (rb.getReturnCode() == 100) {
                        // The paper list is used in server order with no local merge and is cached
                        // before message 2 binds it.
                        zhongtiErrorQuestionList = JsonUtils.getListObjectforJSON(response, ErrorPaperInfo.class);
                        SimpleDataCached.getInstance().putData("errorZhongti" + Token, zhongtiErrorQuestionList);
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onSuccess(InputStream inputStream) {

                }

                @Override
                public void onFail(String reponse) {
                    Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
