/*
 * Shows one question of a quick score-estimate paper inside a pager page, and lets the student
 * answer it, view the result and post comments. onCreateView reads the question entry from the
 * arguments and binds the views. loadLocalData then finds the question in the memory cache or
 * database, or loadServiceData fetches it and stores it. Either path posts message 1 to mHandler,
 * plus message 2 once the paper is done. Message 1 builds the options or the fill-in box and
 * chains message 4, which renders the HTML body through NetworkImageGetter. Missing pictures are
 * downloaded by AsyncLoadNetworkPic, whose completion makes myHandler re-render the HTML.
 * initOnCreateView must run before onCreateView reaches loadLocalData, because it creates the
 * handler and database helpers.
 */
package com.brineria.satonline.Fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseQuestionDetailInfo;
import com.dravotra.iteach.app.ability.model.Question;
import com.dravotra.iteach.app.ability.model.QuestionDetailCacheInfos;
import com.dravotra.iteach.app.ability.model.ShowBaseCommentInfo;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.EstimateScoreAnswerActivity;
import com.brineria.satonline.adapter.Practice_Common_Adapter;
import com.brineria.satonline.adapter.WordTestRadioAdapte;
import com.brineria.satonline.cached.SimpleDataCached;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.MyListView;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.EstimateScoreDBUtil;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.AsyncImageLoader;
import com.brineria.satonline.view.SatEditText;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 快速估分做题页面
 */
public class EstimateScoreAnswerFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Class.toString yields "class " followed by the full name, and that string becomes the log
     * tag used when a comment is posted.
     */
    private static final String TAG = EstimateScoreAnswerFragment.class
            .toString();

    /**
     * Host activity, set in both initOnCreateView and onCreateView. It supplies the context for
     * the database helpers, toasts, colors and adapters.
     */
    private Activity mActivity;
    private EstimateScoreAnswerActivity mEstimateScoreAnswerActivity;
    /**
     * Question and option storage: isExistModelByQuestionId decides between the local path and the
     * server path, and the server path writes new questions back here.
     */
    private QuestionInfoDBUtil mQuestionInfoDBUtil;
    /**
     * Stores the student's estimate answers. They are keyed by question id, token and paper id,
     * read in loadLocalData and loadServiceData, and written by the confirm button.
     */
    private EstimateScoreDBUtil mEstimateScoreDBUtil;
    /**
     * Recreated on every message 4, then reused by myHandler so that re-parsing the HTML finds
     * downloaded pictures.
     */
    private NetworkImageGetter mImageGetter;
    /**
     * Adapter for choice questions, built in message 1. List item taps are forwarded to its
     * setSelectedButton while the paper is not submitted.
     */
    private WordTestRadioAdapte mWordTestRadioAdapte = null;
    /**
     * Read from the arguments; used as part of the saved-answer key and passed to the option
     * adapter.
     */
    private int paperId = 0;// 试卷ID
    /**
     * Taken from info_score. A value of 0 makes loadLocalData do nothing, so no question is ever
     * shown.
     */
    private int questionId = 0;// 问题ID
    private int questionGroupId = 0;// 题组ID
    /**
     * Null until loadLocalData or the server callback fills it. Every mHandler and myHandler
     * branch dereferences it, so those messages may only be posted after it is set.
     */
    private Question localQuestionInfo; // 本地问题对象
    /**
     * Comes from the memory cache under the key id plus "_option", else from the database, else
     * from the server options.
     */
    private List<TitleOption> localOptionsList;// 本地问题选项集合
    /**
     * Read once from BaseApp's store. It is sent with every request and used as part of the answer
     * keys in both database helpers.
     */
    private String userToken = "";// 用户唯一标识
    /**
     * Created in handlerDate. Message 1 renders the question, 2 the result panel, 3 the comment
     * list and 4 the HTML body.
     */
    private Handler mHandler;

    /**
     * Comment input. The comment button refuses an empty value with a toast before
     * addStudentCommon runs.
     */
    private EditText practice_dotextpage_relativeLayout03_editText;// 添加评论输入框

    /**
     * Material area whose height message 1 resets to 0. For grouped questions init2 and the drag
     * handle then resize it.
     */
    private RelativeLayout practice_dotextpage_material_relativeLayout_002;// 借鉴的话，使用ScrollView
    private ScrollView practice_dotextpage_material_scrollView_02;
    private TextView practice_dotextpage_material_content;// 题组文字内容
    private ImageView practice_dotextpage_material_imageView; // 配图
    private TextView practice_dotextpage_problem_content_02; // 无题组时的问题
    private TextView practice_dotextpage_problem_content; // 有题组时的问题
    private MyListView practice_dotextpage_problem_answer_listView;
    private LinearLayout practice_dotextpage_linearLayout01; // 输入
    private SatEditText practice_dotextpage_linearLayout01_editText;
    private TextView practice_dotextpage_looking_00; // 空布局，填写答案

    private TextView practice_dotextpage_linearLayout02_analyze; // 试题解析及注释
    private LinearLayout practice_dotextpage_linearLayout02;
    private MyListView practice_dotextpage_comment_listView; // 学生评论
    private RelativeLayout practice_dotextpage_relativaLayout02;// 下半部分结论
    private Button youRightAnser_text; //【你的答案】       
    private Button correctAnser_text; // 【正确答案】
    private Button category_text; // 【题目分类】
    private Button diffculty_text; //【难易程度】
    private Button righ_and_wrong_text; //【答对比率】
    /**
     * Drag handle between material and question. It is shown only for grouped questions, and its
     * touch listener is installed by init2.
     */
    private Button practice_dotextpage_material_button; // 材料的切换
    private LinearLayout pratice_dotext_action_collection;// 收藏
    private ImageView pratice_dotext_action_collection_text;// 是否收藏
    private Button practice_dotextpage_add_discuss; // 发表的评论
    /**
     * Confirm button for fill-in answers: visible for fill-in questions and hidden once the result
     * panel appears.
     */
    private Button practice_dotextpage_looking;
    private TextView practice_dotext_action_time; // 做题时间
    private TextView knowleagepoint_text; // 【知识点】

    /**
     * Screen metrics from BaseApp. Width thresholds of 1080 and 720 pixels choose image sizes,
     * text sizes, paddings and drawable bounds throughout.
     */
    private DisplayMetrics dm;
    /**
     * This question's index in the pager, passed to the option adapter together with the total
     * count from mapTitle.
     */
    private int currentItemPager = 0;

    /**
     * Only the initial value. Message 1 replaces it with new parameters sized for the main
     * picture.
     */
    private RelativeLayout.LayoutParams LP_FF = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

    /**
     * Paper state from the arguments. getIsDone() equal to 2 switches the page into review mode
     * with the result panel shown.
     */
    private TabFastTestPaperInfo mTabFastTestPaperInfo;

    /**
     * Saved answer read from EstimateScoreDBUtil. It preselects an option or fills the input, and
     * an empty value is shown as "空" in the result panel.
     */
    private String stuSelectAnswer;// 用户保存的选项

    /**
     * Inflated only on the first onCreateView, so a later call reuses the same view tree and binds
     * the same widgets again.
     */
    private View contextView; // contextView，填充啦的view对象


    /**
     * Creates the database helpers, reads the token and builds mHandler. All of these must exist
     * before onCreateView calls loadLocalData, which posts messages and queries both databases.
     */
    @Override
    public void initOnCreateView() {

        mActivity = getActivity();

        // 初始化句柄
        mEstimateScoreAnswerActivity = EstimateScoreAnswerActivity.getInstance();

        // 初始化数据库操作对象
        mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
        mEstimateScoreDBUtil = new EstimateScoreDBUtil(mActivity);
        userToken = BaseApp.getStoreValue("token");

        // Must precede loadLocalData: both loading paths call mHandler.sendEmptyMessage, which
        // would fail on a null handler.
        handlerDate();// 消息处理
    }

    /**
     * Cache entry for this page, taken from the arguments in onCreateView; it supplies questionId
     * and questionGroupId.
     */
    public QuestionDetailCacheInfos info_score;// 存放快速估分

    /**
     * Returns info_score as it stands, which is null before onCreateView has read the arguments.
     */
    public QuestionDetailCacheInfos getQuestionDetail() {
        if (info_score != null) {
            return info_score;
        } else {
            return null;
        }
    }

    /**
     * Reads the arguments, binds the views, then starts loading. setupView must run before
     * loadLocalData because the handler messages it posts write into those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        // Inflating only once keeps the existing tree when the fragment's view is requested again.
        if (contextView == null) {
            // 加载布局
            contextView = inflater.inflate(
                    R.layout.activity_praction_training_answer, container, false);
        }

        // 接受参数
        Bundle mBundle = getArguments();
        // The arguments must carry a QuestionDetailCacheInfos entry, since the next lines read ids
        // from it without a null check.
        info_score = (QuestionDetailCacheInfos) mBundle.getSerializable("QuestionDetailCacheInfos");
        currentItemPager = mBundle.getInt("currentItem");
        paperId = mBundle.getInt("paperId");// 试卷ID
        questionId = info_score.getQuestionId();
        questionGroupId = info_score.getQuestionGroupId();

        // Needed by both loading paths, which call getIsDone() on it without a null check.
        mTabFastTestPaperInfo = (TabFastTestPaperInfo) mBundle.getSerializable("TabFastTestPaperInfo");

        setupView();

        // May finish synchronously by posting messages, or asynchronously through the server
        // request.
        loadLocalData(); // 加载本地缓存数据

        return contextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking. Each onPageStart here is matched by onPageEnd in onPause under the
        // same name.
        MobclickAgent.onPageStart("快速估分做题页面Fragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("快速估分做题页面Fragment");
    }

    /**
     * Binds every widget and sets the initial state: picture, option list, fill-in row, result
     * panel and comments hidden, confirm button visible.
     */
    private void setupView() {

        dm = BaseApp.newInstance().getMetrics();

        // These are static fields shared by every page. Building any page resets the selection
        // marker to -2 and the submitted flag to false, and a done paper sets the flag to true
        // again in the loaders.
        SatonlineConstant.ANWER_POSITION = -2;// 设置用户答案
        SatonlineConstant.ISSUBMIT = false;// 是否提交了试卷

        practice_dotextpage_material_button = (Button) contextView
                .findViewById(R.id.practice_dotextpage_material_button);// 材料的切换
        practice_dotextpage_material_relativeLayout_002 = (RelativeLayout) contextView
                .findViewById(R.id.practice_dotextpage_material_relativeLayout_002);
        practice_dotextpage_material_scrollView_02 = (ScrollView) contextView
                .findViewById(R.id.practice_dotextpage_material_scrollView_02);

        practice_dotextpage_material_content = (TextView) contextView
                .findViewById(R.id.practice_dotextpage_material_content); // 题目材料的文字部分

        practice_dotextpage_material_imageView = (ImageView) contextView
                .findViewById(R.id.practice_dotextpage_material_imageView); // 配图

        practice_dotextpage_problem_content = (TextView) contextView
                .findViewById(R.id.practice_dotextpage_problem_content); // 有题组时的问题

        practice_dotextpage_problem_answer_listView = (MyListView) contextView
                .findViewById(R.id.practice_dotextpage_problem_answer_listView);// 存放所有答案的listview

        practice_dotextpage_linearLayout01 = (LinearLayout) contextView
                .findViewById(R.id.practice_dotextpage_linearLayout01);// 填空
        practice_dotextpage_linearLayout01_editText = (SatEditText) contextView
                .findViewById(R.id.practice_dotextpage_linearLayout01_editText); // 填写答案的输入框


        practice_dotextpage_looking = (Button) contextView
                .findViewById(R.id.practice_dotextpage_looking);
        // Both the confirm and add-comment buttons route to this fragment's onClick, which
        // switches on the view id.
        practice_dotextpage_looking.setOnClickListener(this);


        youRightAnser_text = (Button) contextView
                .findViewById(R.id.you_right_answer_id); // 你的答案
        correctAnser_text = (Button) contextView
                .findViewById(R.id.correct_answer_id); // 对的答案
        diffculty_text = (Button) contextView
                .findViewById(R.id.diffculty_text_id); // 难度。
        knowleagepoint_text = (TextView) contextView
                .findViewById(R.id.knowleagepoint_text_id); // 知识点。


        practice_dotextpage_linearLayout02 = (LinearLayout) contextView
                .findViewById(R.id.practice_dotextpage_linearLayout02); // 整个结果。
        practice_dotextpage_linearLayout02_analyze = (TextView) contextView
                .findViewById(R.id.practice_dotextpage_linearLayout02_analyze); // 对于本题的分析
        practice_dotextpage_comment_listView = (MyListView) contextView
                .findViewById(R.id.practice_dotextpage_comment_listView); // 学生评论
        practice_dotextpage_add_discuss = (Button) contextView
                .findViewById(R.id.practice_dotextpage_add_comment);// 添加评论
        practice_dotextpage_add_discuss.setOnClickListener(this);
        practice_dotextpage_relativeLayout03_editText = (EditText) contextView
                .findViewById(R.id.practice_dotextpage_relativeLayout03_editText);// 评论输入框
        practice_dotextpage_relativaLayout02 = (RelativeLayout) contextView
                .findViewById(R.id.practice_dotextpage_relativaLayout02);// 下半部分结论

        // Starting visibility. Message 1 later reveals only the parts that fit the question type.
        practice_dotextpage_material_imageView.setVisibility(View.GONE);
        practice_dotextpage_problem_answer_listView.setVisibility(View.GONE);
        practice_dotextpage_linearLayout01.setVisibility(View.GONE);
        practice_dotextpage_relativaLayout02.setVisibility(View.GONE);
        practice_dotextpage_comment_listView.setVisibility(View.GONE);
        practice_dotextpage_looking.setVisibility(View.VISIBLE);
        // The input starts editable. Message 2 turns focus off so a reviewed answer cannot be
        // changed.
        practice_dotextpage_linearLayout01_editText.setFocusable(true);
        practice_dotextpage_linearLayout01_editText
                .setFocusableInTouchMode(true);
        // INVISIBLE, unlike GONE, keeps the material text's space in the layout until message 1
        // shows it for grouped questions.
        practice_dotextpage_material_content.setVisibility(View.INVISIBLE);
        practice_dotextpage_material_button.setVisibility(View.GONE);
        practice_dotextpage_looking_00 = (TextView) contextView
                .findViewById(R.id.practice_dotextpage_looking_00);// 空布局，填写答案
        practice_dotextpage_problem_content_02 = (TextView) contextView
                .findViewById(R.id.practice_dotextpage_problem_content_02);// 无题组时的问题
    }

    /**
     * Builds the handler that performs all view updates. A Handler created without a looper
     * argument runs its messages on the creating thread's looper, here the one that runs the
     * fragment callbacks.
     */
    private void handlerDate() {
        // 定义消息处理
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: // 首先先显示问题信息，选项（如果是单选题或者多选题），填空题！

                        // An empty solution hides the whole analysis block; otherwise the solution
                        // text is shown in it.
                        if (Utility.isEmpty(localQuestionInfo
                                .getProblemSolution())) {
                            practice_dotextpage_linearLayout02
                                    .setVisibility(View.GONE);
                        } else {
                            practice_dotextpage_linearLayout02
                                    .setVisibility(View.VISIBLE);
                            practice_dotextpage_linearLayout02_analyze
                                    .setText(localQuestionInfo
                                            .getProblemSolution());
                        }

                        //屏幕高度设置。
                        screenHeight = dm.heightPixels - 50;
                        linearParams = (RelativeLayout.LayoutParams) practice_dotextpage_material_relativeLayout_002
                                .getLayoutParams();
                        // Collapses the material area to zero height, so a question without a
                        // group shows no material. init2 then gives grouped questions a real
                        // height.
                        linearParams.height = 0;
                        // 如果题组ID存在的话。那么就直接显示布局中的位置！
                        // 分割开题目ID与题目材料的显示。
                        if ((null != localQuestionInfo.getQuestionGroupId())
                                && (Integer.parseInt(localQuestionInfo
                                .getQuestionGroupId()) != 0)) {
                            practice_dotextpage_material_content
                                    .setVisibility(View.VISIBLE);
                            practice_dotextpage_material_button
                                    .setVisibility(View.VISIBLE);
                            // Parsed with no image getter, so pictures embedded in the group text
                            // are not fetched here. myHandler re-parses with mImageGetter after a
                            // download finishes.
                            practice_dotextpage_material_content.setText(Html
                                    .fromHtml(
                                            localQuestionInfo
                                                    .getQuestionGroupName(),
                                            null, null)); // 将题组的文本显示在界面布局上。
                            init2();
                            // Both branches set the flag to 1, so the check at the end of this
                            // message always posts message 4 to render the body.
                            SatonlineConstant.isExecuteContent = 1;// 为1的时候显示内容

                        } else {
                            SatonlineConstant.isExecuteContent = 1;
                        }

                        // 显示配图
                        if ((localQuestionInfo.getMainPic() != null)
                                && !(localQuestionInfo.getMainPic()
                                .equals(""))) {

                            practice_dotextpage_material_imageView
                                    .setVisibility(View.VISIBLE);

                            // 根据屏幕的分辨率设置高度，自适应。
                            if (dm.widthPixels >= 1080) {
                                LP_FF = new RelativeLayout.LayoutParams(480, 480);
                                LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                        RelativeLayout.TRUE);
                                practice_dotextpage_material_imageView
                                        .setLayoutParams(LP_FF);
                            } else if (dm.widthPixels >= 720) {
                                LP_FF = new RelativeLayout.LayoutParams(350, 350);
                                LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                        RelativeLayout.TRUE);
                                practice_dotextpage_material_imageView
                                        .setLayoutParams(LP_FF);
                            } else {
                                LP_FF = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                        RelativeLayout.TRUE);
                                practice_dotextpage_material_imageView
                                        .setLayoutParams(LP_FF);
                            }

                            // The address is also stored as the tag, so the click listener can
                            // pass the same address to zoomImageView.
                            setBitmap(practice_dotextpage_material_imageView,
                                    localQuestionInfo.getMainPic());
                            practice_dotextpage_material_imageView
                                    .setTag(localQuestionInfo.getMainPic());

                            practice_dotextpage_material_imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (null != v.getTag())
                                        zoomImageView(v.getTag().toString(), mActivity);
                                }
                            });
                        }

                        // 判断题目的类型，单选题还是多选题，还是填空题。
                        if (localQuestionInfo.getFlag() == 1) { // 单选题，或者多选题。
                            // 将问题信息显示在在题目上。使用网页显示技术
                            practice_dotextpage_linearLayout01
                                    .setVisibility(View.GONE);
                            practice_dotextpage_looking.setVisibility(View.GONE);
                            practice_dotextpage_problem_answer_listView
                                    .setVisibility(View.VISIBLE);
                            // Preselects stuSelectAnswer. The 0 argument marks this estimate
                            // screen, as opposed to the wrong-answer review screen.
                            mWordTestRadioAdapte =
                                    new WordTestRadioAdapte(localOptionsList,
                                            mActivity, stuSelectAnswer, null, //有答案才代表已经做过题目了！
                                            currentItemPager, //题目序号
                                            EstimateScoreAnswerActivity.mapTitle.size(),//总体题目数
                                            paperId, //试卷ID
                                            0,//界面不一样，与查看错题的序号定义不同！
                                            questionId, //试题id
                                            userToken,//用户ID
                                            localQuestionInfo.getFlag(), //判断此题是填空题还是单选题
                                            localQuestionInfo.getCorrectanswer()); //标准答案

                            practice_dotextpage_problem_answer_listView.setAdapter(mWordTestRadioAdapte);
                            mWordTestRadioAdapte.notifyDataSetChanged(); //更新数据源

                            // 响应点击事件。
                            practice_dotextpage_problem_answer_listView
                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent,
                                                                View view, int position,
                                                                long id) {
                                            // ISSUBMIT is static and is set when the paper is
                                            // done, so taps no longer change the selection in
                                            // review mode.
                                            if (!SatonlineConstant.ISSUBMIT) { //没有提交试卷的情况下，可以点选选项
                                                mWordTestRadioAdapte
                                                        .setSelectedButton(position);
                                            }
                                        }
                                    });
                        } else { // 填空题
                            // 将答案显示在EditText上面。实现填空的操作。
                            practice_dotextpage_problem_answer_listView
                                    .setVisibility(View.GONE);
                            practice_dotextpage_linearLayout01
                                    .setVisibility(View.VISIBLE);
                            practice_dotextpage_looking.setVisibility(View.VISIBLE);
                            // Only category 2 pre-fills the input with the saved answer. The
                            // category string is parsed as an integer.
                            if (Integer.valueOf(localQuestionInfo.getCategory()) == 2) {
                                practice_dotextpage_linearLayout01_editText
                                        .setText(stuSelectAnswer);
                            }
                        }
                        // 通知解析Html
                        if (SatonlineConstant.isExecuteContent == 1) {
                            mHandler.sendEmptyMessage(4);
                        }
                        break;
                    // Result panel. It shows the student's answer, the correct answer, difficulty
                    // and knowledge point, and colors the student's answer by correctness.
                    case 2: // 显示做题情况，正确率
                        practice_dotextpage_looking_00
                                .setVisibility(View.GONE);

                        if (Utility.isEmpty(stuSelectAnswer)) {
                            youRightAnser_text.setText("空");
                        } else {
                            youRightAnser_text.setText(stuSelectAnswer);
                        }
                        correctAnser_text.setText(localQuestionInfo
                                .getCorrectanswer());
                        diffculty_text
                                .setText(localQuestionInfo.getDiffculty());

                        knowleagepoint_text.setText(localQuestionInfo
                                .getKnowleagepoint());

                        // Categories 3 and 4 accept any of several answers separated by ";". For
                        // example, correct "1/2;0.5" and student "0.5" split into ["1/2","0.5"];
                        // the second matches, so questionScore becomes 1 and the answer turns
                        // green.
                        int questionScore = 0;
                        if (("3".equals(localQuestionInfo.getCategory()))
                                || ("4".equals(localQuestionInfo
                                .getCategory()))) {
                            String[] ans = localQuestionInfo.getCorrectanswer()
                                    .split(";");
                            for (String str : ans) {
                                if (str.equals(stuSelectAnswer)) {
                                    questionScore = 1;
                                }
                            }
                        }
                        // An exact match with the whole answer string also counts as correct.
                        // Comparison is plain String.equals, so spacing and case must match.
                        if (localQuestionInfo.getCorrectanswer().equals(
                                stuSelectAnswer)
                                || questionScore == 1) {
                            youRightAnser_text.setTextColor(mActivity
                                    .getResources().getColor(R.color.green));
                        } else {
                            youRightAnser_text.setTextColor(mActivity
                                    .getResources().getColor(R.color.red));
                        }
                        practice_dotextpage_relativaLayout02
                                .setVisibility(View.VISIBLE);
                        practice_dotextpage_looking.setVisibility(View.GONE);

                        // 显示用户答案与正确答案
                        if (Integer.valueOf(localQuestionInfo.getCategory()) == 2) {
                            practice_dotextpage_linearLayout01_editText
                                    .setText(stuSelectAnswer);

                        } else {
                            practice_dotextpage_linearLayout01_editText
                                    .setText("");
                        }
                        practice_dotextpage_linearLayout01_editText
                                .setFocusable(false);
                        practice_dotextpage_linearLayout01_editText
                                .setFocusableInTouchMode(false);

                        break;
                    // An empty comment list leaves the list hidden. Otherwise a new adapter is
                    // built over the current listComment on every message.
                    case 3: // 显示评论信息
                        if (!Utility.isEmpty(listComment)) {
                            practice_dotextpage_comment_listView
                                    .setVisibility(View.VISIBLE);
                            practice_dotextpage_comment_listView
                                    .setAdapter(new Practice_Common_Adapter(
                                            listComment, mActivity));
                        }
                        break;
                    case 4: // 如果为1将展开。
                        // A fresh getter for each render; myHandler reuses the latest one.
                        mImageGetter = new NetworkImageGetter();
                        // 区分两种情况。 设置资源问题选项中的文本内容。
                        if ((localQuestionInfo.getQuestionGroupId() != null)
                                && (Integer.parseInt(localQuestionInfo
                                .getQuestionGroupId()) != 0)) { // 拥有题组信息
                            practice_dotextpage_problem_content_02
                                    .setVisibility(View.GONE);
                            practice_dotextpage_problem_content
                                    .setVisibility(View.VISIBLE);
                            practice_dotextpage_problem_content.setText(Html
                                    .fromHtml(localQuestionInfo.getBody(), null,
                                            null));
                        } else { // 没有题组信息
                            practice_dotextpage_problem_content
                                    .setVisibility(View.GONE);
                            practice_dotextpage_problem_content_02
                                    .setVisibility(View.VISIBLE);
                            practice_dotextpage_problem_content_02.setText(Html
                                    .fromHtml(localQuestionInfo.getBody(),
                                            mImageGetter, null));

                            if (dm.widthPixels >= 1080) {
                                practice_dotextpage_problem_content_02
                                        .setTextSize(16);
                            } else if (dm.widthPixels >= 720) {
                                practice_dotextpage_problem_content_02
                                        .setTextSize(18);
                            } else {
                                practice_dotextpage_problem_content_02
                                        .setTextSize(16);
                            }
                        }
                        // Clears the flag set in message 1, so message 4 runs once for each
                        // message 1.
                        SatonlineConstant.isExecuteContent = 0;

                        // Bottom padding adds the view's current height plus a margin. For
                        // example, a 300 px material text on a 1080-wide screen gets 350. Before
                        // the first layout getHeight returns 0, which leaves only the margin.
                        if (dm.widthPixels >= 1080) {
                            practice_dotextpage_material_content.setPadding(10,
                                    10, 10, practice_dotextpage_material_content
                                            .getHeight() + 50);
                            practice_dotextpage_problem_content.setPadding(0,
                                    0, 0, practice_dotextpage_problem_content
                                            .getHeight() + 50);
                        } else if (dm.widthPixels >= 720) {
                            practice_dotextpage_material_content.setPadding(10,
                                    10, 10, practice_dotextpage_material_content
                                            .getHeight() + 38);
                            practice_dotextpage_problem_content.setPadding(0,
                                    0, 0, practice_dotextpage_problem_content
                                            .getHeight() + 20);
                        } else {
                            practice_dotextpage_material_content.setPadding(10,
                                    10, 10, 75);
                            practice_dotextpage_problem_content
                                    .setPadding(0, 0, 0, 65);
                        }

                        break;
                }
            }
        };
    }

    /**
     * Does nothing when questionId is 0. Otherwise it uses the local copy if the database knows
     * the question, and falls back to the server when it does not.
     */
    private void loadLocalData() {
        if (!(Utility.isEmpty(questionId)) && (questionId != 0)) {
            // 判断本地是否已经存在该问题。
            if (mQuestionInfoDBUtil
                    .isExistModelByQuestionId(questionId)) {
                String id = String.valueOf(questionId);
                // The memory cache comes first. The question and its options are looked up
                // separately, and each falls back to the database on its own.
                localQuestionInfo = (Question) SimpleDataCached
                        .getInstance().getData(id);
                localOptionsList = (List<TitleOption>) SimpleDataCached
                        .getInstance().getData(id + "_option");

                if (Utility.isEmpty(localQuestionInfo)) {
                    localQuestionInfo = mQuestionInfoDBUtil
                            .getModelByQuestionId(id);
                }

                if (Utility.isEmpty(localOptionsList)) {
                    localOptionsList = mQuestionInfoDBUtil
                            .getTitleOptionByQuestionId(id);
                }

                // 查看是否可以获取到用户的答案
                stuSelectAnswer = mEstimateScoreDBUtil
                        .getStudentAnswerForGufen(
                                String.valueOf(questionId), userToken,
                                String.valueOf(paperId));

                // Message 1 is queued before message 2, so the question is laid out before the
                // result panel fills in.
                mHandler.sendEmptyMessage(1);// 发送本地信息
                // A done value of 2 marks a submitted paper: options lock through ISSUBMIT and the
                // result panel is shown straight away.
                if (mTabFastTestPaperInfo.getIsDone() == 2) {
                    SatonlineConstant.ISSUBMIT = true;
                    mHandler.sendEmptyMessage(2);// 发送做题情况
                }
            } else {
                loadServiceData(); // 加载服务器数据。

            }
        }
    }

    /**
     * Comments shown in the list. loadServiceCommon replaces the list and addStudentCommon appends
     * to it, and both then post message 3.
     */
    private List<ShowBaseCommentInfo> listComment = new ArrayList<ShowBaseCommentInfo>(); // 存放评论的集合。

    // 从服务器加载
    private void loadServiceData() {
        if (BaseApp.IsNetworkAvailble(mActivity)) {
            // 生成data参数
            BasicNameValuePair question = new BasicNameValuePair("questionId",
                    String.valueOf(questionId));
            BasicNameValuePair gropId = new BasicNameValuePair("questionGroupId",
                    String.valueOf(questionGroupId));
            BasicNameValuePair token = new BasicNameValuePair("token",
                    userToken);
            List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
            paramMap1.add(question);
            paramMap1.add(gropId);
            paramMap1.add(token);
            RequestUtil.sendPostRequestActivity(null,
                    URLString.QUERYMARKQUESTIONINFOS, paramMap1,
                    new HttpUtils.ResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            ResponseBean rb = JsonUtils
                                    .jsonToResponseBean(response);
                            if (rb.getReturnCode() == 100) {// 如果服务器获取到数据
                                // The payload in returnMess is converted back to a string and
                                // parsed again into BaseQuestionDetailInfo.
                                BaseQuestionDetailInfo baseDetailInfo = JsonUtils
                                        .getGsonObj()
                                        .fromJson(
                                                rb.getReturnMess()
                                                        .toString(),
                                                BaseQuestionDetailInfo.class);
                                if (baseDetailInfo != null) {

                                    // 如果已经存在问题对象
                                    if (mQuestionInfoDBUtil
                                            .isExistModelByQuestionId(questionId)) {
                                        localQuestionInfo = mQuestionInfoDBUtil
                                                .getModelByQuestionId(String
                                                        .valueOf(questionId));
                                        localOptionsList = mQuestionInfoDBUtil
                                                .getTitleOptionByQuestionId(String
                                                        .valueOf(questionId));
                                    } else {
                                        // Copies the server fields into a new Question. Numeric
                                        // fields are turned into strings with String.valueOf
                                        // because Question stores them as text.
                                        localQuestionInfo = new Question();
                                        localQuestionInfo.setQuestionId(String.
                                                valueOf(questionId));
                                        localQuestionInfo.
                                                setQuestionType(baseDetailInfo.
                                                        getQuestionType());
                                        localQuestionInfo.
                                                setQuestionGroupId(String.
                                                        valueOf(baseDetailInfo.
                                                                getQuestionGroupId()));
                                        localQuestionInfo.
                                                setQuestionGroupName(baseDetailInfo.
                                                        getQuestionGroupName());
                                        localQuestionInfo.
                                                setCategory(String.valueOf(baseDetailInfo.
                                                        getCategory()));
                                        localQuestionInfo.setMainPic(baseDetailInfo.getMainPic());
                                        localQuestionInfo.setBody(baseDetailInfo.getBody());
                                        localQuestionInfo.setOption(baseDetailInfo.getOption());
                                        localQuestionInfo.setCorrectanswer(baseDetailInfo.getAnswer());
                                        localQuestionInfo.setTotalperson(String.valueOf(baseDetailInfo.getAnswerNum()));
                                        localQuestionInfo.setCorrectRate(baseDetailInfo.getCorrectRate());
                                        localQuestionInfo.setRealPaper(String.valueOf(baseDetailInfo.getRealPaper()));
                                        localQuestionInfo.setDiffculty(String.valueOf(baseDetailInfo.getDiffculty()));
                                        localQuestionInfo.setProblemSolution(baseDetailInfo.getProblemSolution());
                                        localQuestionInfo.setKnowleagepoint(baseDetailInfo.getKnowledge());
                                        localQuestionInfo.setFlag(baseDetailInfo.getFlag());

                                        // 保存问题信息
                                        mQuestionInfoDBUtil.insertQuestionInfoData(localQuestionInfo);
                                        SimpleDataCached.getInstance().putData(String.valueOf(questionId), localQuestionInfo);

                                        // 服务器中，该问题的选项集合
                                        List<TitleOption> listOption = baseDetailInfo
                                                .getOptions();
                                        // Options are cached and inserted only when the server
                                        // sends some. Otherwise localOptionsList keeps its
                                        // previous value.
                                        if (!Utility.isEmpty(listOption)) { // 选项数据不为空

                                            localOptionsList = listOption;
                                            // 缓存选项
                                            SimpleDataCached.getInstance().putData(String.valueOf(questionId) + "_option", listOption);
                                            // SQL处理
                                            for (int i = 0; i < listOption.size(); i++) {
                                                TitleOption option = listOption.get(i);
                                                mQuestionInfoDBUtil.insertOptionData(
                                                        questionId, option); // 添加每个选项的值。
                                            }
                                        }

                                    }

                                    // The saved answer, as loadLocalData reads it.
                                    stuSelectAnswer = mEstimateScoreDBUtil.getStudentAnswerForGufen(String.valueOf(questionId), userToken, String.valueOf(paperId));
                                    // Ends the same way as the local path: message 1, then message
                                    // 2 for a done paper.
                                    mHandler.sendEmptyMessage(1);// 发送本地信息
                                    if (mTabFastTestPaperInfo.getIsDone() == 2) {
                                        SatonlineConstant.ISSUBMIT = true;
                                        mHandler.sendEmptyMessage(2);// 发送做题情况
                                    }

                                } else {
                                    // Code 100 with no parsed body is reported as empty question
                                    // content.
                                    Toast.makeText(mActivity, "题目内容为空!",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mActivity,
                                        rb.getReturnMess().toString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Stream replies are not expected for this request and are ignored.
                        @Override
                        public void onSuccess(InputStream inputStream) {
                            // 如果是下载文件
                        }

                        @Override
                        public void onFail(String reponse) {
                            // Transport failures are shown to the user as the raw failure text.
                            Toast.makeText(mActivity, reponse,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });


        } else {
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the fill-in confirm button and the add-comment button; other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_dotextpage_looking:
                String stuAnswer = "";
                // 确定。
                if (practice_dotextpage_linearLayout01_editText.
                        getText().length() != 0) {
                    stuAnswer = practice_dotextpage_linearLayout01_editText
                            .getText().toString();

                    mEstimateScoreDBUtil.insertStudentAnswerDataForGufen(
                            paperId, questionId, userToken, stuAnswer, // 插入估分答案
                            localQuestionInfo.getFlag(), localQuestionInfo.getCorrectanswer()); // 判断此问题是什么类型，以及标准答案
                }
                if (!Utility.isEmpty(stuAnswer)) {
                    Toast.makeText(mActivity, "已确定", Toast.LENGTH_SHORT)
                            .show();
                }


                break;
            // An empty comment is refused with a prompt before any request is made.
            case R.id.practice_dotextpage_add_comment: // 发表评论
                if (practice_dotextpage_relativeLayout03_editText.getText()
                        .length() == 0) {
                    Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    addStudentCommon();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts questionId, token, the comment text and the current epoch milliseconds as commentTime
     * to ADDCOMMENT. Without a network it only shows a toast.
     */
    private void addStudentCommon() {
        if (BaseApp.IsNetworkAvailble(mActivity)) {
            // Final so the response callback can reuse the text that was sent.
            final String comment = practice_dotextpage_relativeLayout03_editText
                    .getText().toString();
            String commentTime = Long.toString(System.currentTimeMillis());
            BasicNameValuePair question = new BasicNameValuePair("questionId",
                    String.valueOf(questionId));
            BasicNameValuePair token = new BasicNameValuePair("token",
                    userToken);
            BasicNameValuePair contentStr = new BasicNameValuePair("content",
                    comment);
            BasicNameValuePair time = new BasicNameValuePair("commentTime",
                    commentTime);
            List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
            paramMap.add(question);
            paramMap.add(token);
            paramMap.add(contentStr);
            paramMap.add(time);
            RequestUtil.sendPostRequestActivity(mActivity, URLString.ADDCOMMENT,
                    paramMap, new HttpUtils.ResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG, "_response:" + response);
                            ResponseBean rb = JsonUtils
                                    .jsonToResponseBean(response);
                            // Any code other than 100 shows the server message and leaves the
                            // input text in place for another try.
                            if (rb.getReturnCode() != 100) {
                                Toast.makeText(mActivity,
                                        rb.getReturnMess().toString(),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 清除编辑框的评论内容，显示添加信息成功。
                            practice_dotextpage_relativeLayout03_editText
                                    .setText("");

                            // The list entry is built on the client from the sent text and the
                            // current time, not from the server reply.
                            ShowBaseCommentInfo commentInfo = new ShowBaseCommentInfo();
                            commentInfo.setCommentTime(new Date());
                            commentInfo.setQuestionId(questionId);
                            commentInfo.setCommentContent(comment);

                            listComment.add(commentInfo);
                            mHandler.sendEmptyMessage(3);
                            Toast.makeText(mActivity, "评论成功",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(InputStream inputStream) {
                            // 如果是下载文件
                        }

                        @Override
                        public void onFail(String reponse) {
                        }
                    });
        } else {
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    // 向服务器提交个性做题数据
    private void rquestURLAnswer(String link,
                                 List<BasicNameValuePair> paramMap1) {
        RequestUtil.sendPostRequestActivity(mActivity, link, paramMap1,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                        if ((rb.getReturnCode() == 100)) {
                            // 插入用户的答案
                            if (!mQuestionInfoDBUtil
                                    .isExistSudentAnswerByQuestionIdForGeXing(
                                            questionId, userToken)) {
                                mQuestionInfoDBUtil
                                        .insertStudentAnswerDataForGeXing(
                                                questionId, userToken,
                                                stuSelectAnswer);
                            }

                            mHandler.sendEmptyMessage(2);// 发送做题情况
                        } else {
                            Toast.makeText(mActivity,
                                    rb.getReturnMess().toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(InputStream inputStream) {
                        // 如果是下载文件
                    }

                    @Override
                    public void onFail(String reponse) {
                        Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Fetches the question's comments with questionId and token. On code 100 the whole response is
     * parsed into a list that replaces listComment, followed by message 3. Other codes and
     * failures change nothing.
     */
    public void loadServiceCommon() {
        if (BaseApp.IsNetworkAvailble(mActivity)) {
            // 生成data参数
            BasicNameValuePair question = new BasicNameValuePair("questionId",
                    String.valueOf(questionId));
            BasicNameValuePair token = new BasicNameValuePair("token",
                    userToken);
            List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
            paramMap.add(question);
            paramMap.add(token);
            RequestUtil.sendPostRequestActivity(mActivity,
                    URLString.QUERY_QUESTION_COMMENTINFO, paramMap,
                    new HttpUtils.ResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            ResponseBean rb = JsonUtils
                                    .jsonToResponseBean(response);
                            if (rb.getReturnCode() == 100) {// 如果服务器获取到数据
                                List<ShowBaseCommentInfo> comments = JsonUtils
                                        .getListObjectforJSON(
                                                response,
                                                ShowBaseCommentInfo.class);
                                listComment = comments;
                                mHandler.sendEmptyMessage(3);

                            }
                        }

                        @Override
                        public void onSuccess(InputStream inputStream) {
                            // 如果是下载文件
                        }

                        @Override
                        public void onFail(String reponse) {
                        }
                    });
        } else {
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last raw pointer position, updated on each down and move so every move applies only the
     * distance since the previous event.
     */
    int lastX;// 最後一次X軸放置位置。
    int lastY; // 最後一次Y軸放置位置。
    /**
     * Lowest point the drag handle may reach plus 100 px. It is set by message 1 and overwritten
     * by init2.
     */
    int screenHeight; // 目標螢幕高度。
    /**
     * Layout parameters of the material area, shared between message 1, init2 and the drag
     * listener.
     */
    RelativeLayout.LayoutParams linearParams; //層管理。
    /**
     * Top and bottom of the handle after the last move.
     */
    int nowY; //表示上方位置。
    int nowY2; // 表示布局位置。

    /**
     * Gives the material area 40% of a usable height and installs the drag handle that resizes it.
     */
    void init2() {
        DisplayMetrics dm = BaseApp.newInstance().getMetrics();
        // Usable height is the screen height minus 280, 180 or 110 px by width. For example,
        // 1080×1920 gives 1640, and 0.4 × 1640 = 656 px for the material area, truncated by the
        // int cast.
        if (dm.widthPixels >= 1080) {
            screenHeight = dm.heightPixels - 280;
        } else if (dm.widthPixels >= 720) {
            screenHeight = dm.heightPixels - 180;
        } else {
            screenHeight = dm.heightPixels - 110;
        }

        // 按住的值。可以上下移动，包含视频材料部分。
        linearParams = (RelativeLayout.LayoutParams) practice_dotextpage_material_relativeLayout_002
                .getLayoutParams();
        linearParams.height = (int) (screenHeight * 0.4); //默认值为1/2,但是由于有其他布局。所以 为fix 0.4
        linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        practice_dotextpage_material_relativeLayout_002
                .setLayoutParams(linearParams);

        // Dragging the handle vertically moves it and sets the material area's height to the
        // handle's new top.
        practice_dotextpage_material_button
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int ev = event.getAction();
                        switch (ev) {
                            // Moves by the vertical pointer distance. The top is clamped at 0 and
                            // the bottom at screenHeight - 100; with screenHeight 1640 the bottom
                            // can go no lower than 1540.
                            case MotionEvent.ACTION_MOVE:
                                int i = (int) event.getRawX() - lastX;
                                int dy = (int) event.getRawY() - lastY;
                                int left = v.getLeft(); // 左侧位置
                                int top = v.getTop() + dy; // 上方位置
                                int right = v.getRight(); // 右侧位置
                                int bottom = v.getBottom() + dy; // 布局高度
                                if (top < 0) {
                                    top = 0;
                                    bottom = top + v.getHeight();
                                }
                                if (bottom > screenHeight - 100) {
                                    bottom = screenHeight - 100;
                                    top = bottom - v.getHeight();
                                }
                                // 让布局，移动到目的位置处。
                                v.layout(left, top, right, bottom);
                                // With a handle of positive height top stays below bottom, so the
                                // area resizes on each move.
                                if (top < bottom) {
                                    linearParams.height = top;
                                    practice_dotextpage_material_relativeLayout_002
                                            .setLayoutParams(linearParams);
                                }
                                nowY = top;
                                nowY2 = bottom;
                                lastX = (int) event.getRawX();
                                lastY = (int) event.getRawY();
                                break;
                            // Records the starting point so the first move measures from where the
                            // finger went down.
                            case MotionEvent.ACTION_DOWN:
                                lastX = (int) event.getRawX();
                                lastY = (int) event.getRawY();
                                break;
                        }
                        // 不进行截获
                        return false;
                    }
                });
    }

    // 获取网络图片
    public Bitmap getBitmap(String u) {
        InputStream is = null;
        try {
            URL url = new URL(u);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(is);

    }


    /**
     * 异步加载网络照片的AsyncTask
     */
    private final class AsyncLoadNetworkPic extends
            AsyncTask<String, Integer, Drawable> {
        /**
         * Starts as the getter's empty lookup result and is replaced by the decoded file in
         * doInBackground.
         */
        private Drawable _dra;

        public AsyncLoadNetworkPic(Drawable drawable) {
            this._dra = drawable;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            // 加载网络图片
            AsyncImageLoader.loadNetPic(params);
            // 设置内容
            File file = new File(SatonlineConstant.imgDir, params[1] + ".jpg");
            // Bounds enlarge the picture by screen width: +60/+80 px at 1080 or more, +35/+35 from
            // 720, natural size below.
            _dra = Drawable.createFromPath(file.getAbsolutePath());
            if (!Utility.isEmpty(_dra)) {
                if (dm.widthPixels >= 1080) {
                    _dra.setBounds(0, 0, _dra.getIntrinsicWidth() + 60, _dra.getIntrinsicHeight() + 80);
                } else if (dm.widthPixels >= 720) {
                    _dra.setBounds(0, 0, _dra.getIntrinsicWidth() + 35, _dra.getIntrinsicHeight() + 35);
                } else {
                    _dra.setBounds(0, 0, _dra.getIntrinsicWidth(), _dra.getIntrinsicHeight());
                }
            }
            return _dra;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // Only a decoded picture triggers a re-render. The drawable is not returned to the
            // text directly; myHandler re-parses the HTML, and the getter then finds the file on
            // disk.
            if (_dra != null) {
                myHandler.sendEmptyMessage(1);

            }
        }
    }

    /**
     * Re-parses the HTML with mImageGetter after a download, so newly saved pictures show. The
     * group text is rendered for grouped questions, the body otherwise, and the lower body view
     * every time.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (localQuestionInfo.getQuestionGroupId() != null
                            && Integer.parseInt(localQuestionInfo.getQuestionGroupId()) != 0) {
                        practice_dotextpage_material_content.setText(Html
                                .fromHtml(localQuestionInfo.getQuestionGroupName(),
                                        mImageGetter, null));
                    } else {
                        practice_dotextpage_problem_content.setText(Html
                                .fromHtml(localQuestionInfo.getBody(),
                                        mImageGetter, null));
                    }
                    practice_dotextpage_problem_content_02.setText(Html
                            .fromHtml(localQuestionInfo.getBody(), mImageGetter,
                                    null));
                    // invalidate asks each text view to redraw with its new spans.
                    practice_dotextpage_material_content.invalidate();
                    practice_dotextpage_problem_content.invalidate();
                    practice_dotextpage_problem_content_02.invalidate();
                    break;
            }
        }
    };

    /**
     * Resolves an HTML image in three steps: an asset named after the text after the last "/",
     * then for http sources a file named "pic" plus the source's hashCode in imgDir. If that file
     * is missing, a download starts and the lookup result is returned at once.
     */
    private final class NetworkImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // For example, ".../img/a.png" gives "a.png". A source with no "/" is used whole,
            // since lastIndexOf returns -1 and the substring starts at 0.
            String localName = source.substring(source.lastIndexOf("/") + 1);
            Drawable drawable = AsyncImageLoader.loadAssetsLocalImage(
                    mActivity, localName);
            if (Utility.isEmpty(drawable)) {
                // String.hashCode can be negative, giving names such as "pic-123". The same source
                // always maps to the same file, so a finished download is found on the next parse.
                String picName = "pic" + source.hashCode();
                File file = new File(SatonlineConstant.imgDir, picName + ".jpg");
                if (source.startsWith("http")) {
                    if (file.exists()) { // 设置内容
                        drawable = Drawable.createFromPath(file
                                .getAbsolutePath());
                        if (!Utility.isEmpty(drawable)) {
                            if (dm.widthPixels >= 1080) {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 60, drawable.getIntrinsicHeight() + 80);
                            } else if (dm.widthPixels >= 720) {
                                drawable.setBounds(0, 0, drawable.
                                        getIntrinsicWidth() + 35, drawable.getIntrinsicHeight() + 35);
                            } else {
                                drawable.setBounds(0, 0,
                                        drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight());
                            }
                        }
                    } else {
                        // Nothing is shown for this image now. When the download finishes,
                        // myHandler re-parses the text and the file branch above supplies the
                        // picture.
                        AsyncLoadNetworkPic networkPic = new AsyncLoadNetworkPic(drawable);
                        networkPic.execute(source, picName);
                    }
                }
            }
            return drawable;
        }
    }
}
