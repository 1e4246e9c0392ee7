/*
 * Shows one past-exam question as a pager page. The question, its options and the student's saved
 * answer come from the local database, or from a server request when the question is not stored
 * yet. onCreateView reads the ids from the arguments and binds the views, then a worker thread
 * loads the data and reports through mHandler. Message 1 lays out the material, picture and choice
 * list or answer box and then sends 4, which places the body text; 2 reveals the answer sheet once
 * the paper is submitted; 3 draws the comment list. Question HTML pictures come from assets, a
 * local cache or a background download, which re-renders the text through myHandler.
 */
package com.brineria.satonline.Fragment;

import android.annotation.SuppressLint;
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
import com.dravotra.iteach.app.ability.model.BaseQuestionInfo;
import com.dravotra.iteach.app.ability.model.Question;
import com.dravotra.iteach.app.ability.model.ShowBaseCommentInfo;
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.adapter.Practice_Common_Adapter;
import com.brineria.satonline.adapter.WordTestRadioAdapte;
import com.brineria.satonline.cached.SimpleDataCached;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.MyListView;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.BaseActivity;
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

@SuppressLint("NewApi")
public class CalendarTopicZhenTiAnswerFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = CalendarTopicZhenTiAnswerFragment.class
			.toString();
	// 答案布局初始化控件
	private LinearLayout practice_answear_layout;
	/**
	 * Bound in setupView to the same view id as practice_dotextpage_linearLayout01, so hiding
	 * either one hides the same answer-input row.
	 */
	private Button practice_answear_layout_button;
	// 初始化选择界面控件
	private ScrollView practice_dotextpage_material_scrollView_02;
	private Button practice_dotextpage_material_button;
	private RelativeLayout practice_dotextpage_material_relativeLayout_002;
	private TextView practice_dotextpage_material_content;
	private ImageView practice_dotextpage_material_imageView;
	private TextView practice_dotextpage_problem_content;
	private MyListView practice_dotextpage_problem_answer_listView;
	private LinearLayout practice_dotextpage_linearLayout01;
	private SatEditText practice_dotextpage_linearLayout01_editText;
	private Button practice_dotextpage_looking;
	// 用户点击查看结果的展示
	private TextView practice_dotextpage_relativeLayout01_number;// 答题题号
	private TextView youRight_select;// 用户选择结果
	private Button youRightAnser_text;// 用户选择答案
	private Button correctAnser_text;// 标准答案
	private TextView correctAnser_select;
	private Button diffculty_text;// 标准问题 难度
	private TextView knowleagepoint_text;// 标准答案 考点；
	// 对应答案解析
	private LinearLayout practice_dotextpage_linearLayout02;
	private TextView practice_dotextpage_linearLayout02_analyze;// 析
	// 评论
	private MyListView practice_dotextpage_comment_listView;
	private Button practice_dotextpage_add_discuss;// 添加评论按钮
	private RelativeLayout practice_dotextpage_relativaLayout02;// 隐藏或显示添加评论界面
	private EditText practice_dotextpage_relativeLayout03_editText;// 添加评论输入界面
	// 收藏标记相应学生答案
	private ImageView pratice_dotext_action_collection_text;
	private TextView practice_dotext_action_time;// 时间
	private LinearLayout pratice_dotext_action_collection;
	// 界面传递属性
	private BaseQuestionInfo info_zhenti;
	// 本地获取题目内容
	private List<TitleOption> localOptionsList;
	/**
	 * Question row set by loadLocalData on a worker thread or by loadServiceData's response.
	 * Handler cases 1, 2 and 4 and the image getter read it, so it must be set before those
	 * messages arrive.
	 */
	private Question localQuestionInfo;
	/**
	 * Created in handler cases 1 and 4. myHandler's re-render passes whichever instance was stored
	 * here last.
	 */
	private NetworkImageGetter mImageGetter;// 解析资源文件图片
	/**
	 * Created only in handlerDate, on the thread that calls initOnCreateView. It receives messages
	 * 1 to 4 from the loader thread and from the network callbacks.
	 */
	private Handler mHandler;
	private Activity mActivity;// 上下文
	private CalendarTopicZhenTiAnswerActivity mAnswerActivity;
	/**
	 * Holds the question rows and their options, and is consulted before any server request.
	 */
	private QuestionInfoDBUtil mQuestionInfoDBUtil;
	/**
	 * Keeps the student's estimated answers, keyed by question id, token, paper id and section id
	 * as strings.
	 */
	private EstimateScoreDBUtil mEstimateScoreDBUtil;
	// 传递问题id
	private int questionId = 0;
	/**
	 * Sent as questionGroupId when the question has to be fetched from the server.
	 */
	private int questionGroupId = 0;
	/**
	 * Read from app storage under "token". It is sent with every server request here and is part
	 * of the key of each stored answer.
	 */
	private String userToken = "";
	/**
	 * Rows drawn by handler case 3. loadServiceCommon replaces the whole list, and
	 * addStudentCommon appends one local entry after a successful post.
	 */
	private List<ShowBaseCommentInfo> listComment = new ArrayList<ShowBaseCommentInfo>();
	// 传递试卷id
	private int paperId = 0;
	// 传递节数id
	private int sectionId = 0;
	// 传递试卷状态
	private int paperStatus = -2;
	// 传递当前item界面
	private int currentItemPager = 0;
	// 传递当前节数
	private String sectionNum = "";
	// 界面控件布局
	private RelativeLayout.LayoutParams LP_FF = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Built in case 1 for flag-1 questions. Item clicks reach it only while the paper is
	 * unsubmitted.
	 */
	private WordTestRadioAdapte mWordTestRadioAdapte = null;
	// 用户选择
	private String stuSelectAnswer;
	private String readerTextCached = null;
	/**
	 * Line count of the material text, taken in case 4 on screens 1080 px or wider to size that
	 * view's height.
	 */
	private int totallineCount = 0;

	/**
	 * Display metrics taken in setupView. Widths of 1080 and 720 px choose the picture sizes, text
	 * sizes, paddings and image bounds throughout.
	 */
	private DisplayMetrics dm;
	/**
	 * Inflated once and kept. A later onCreateView on the same instance returns the same view
	 * tree, and setupView binds it again.
	 */
	private View contextView;
	private TextView practice_dotextpage_looking_00;
	/**
	 * Second body view, used for questions without a group. Case 4 shows one of the two body views
	 * and hides the other.
	 */
	private TextView practice_dotextpage_problem_content_02;
	/**
	 * Shown by case 2 when a category-4 answer is a picture address, in place of the score row.
	 */
	private LinearLayout section_one_pic_layout;
	private ImageView section_one_answer_pic;// 简答题答案图片
	/**
	 * Made visible in setupView; case 2 hides it only when the answer picture is shown instead.
	 */
	private RelativeLayout section_score_layout;

	/**
	 * Creates the DB helpers, reads the token and builds mHandler. loadLocalData and the network
	 * callbacks send to mHandler and use the DB helpers, so this must run before onCreateView
	 * starts its loader thread.
	 */
	public void initOnCreateView() {
		mActivity = getActivity();
		mAnswerActivity = CalendarTopicZhenTiAnswerActivity.getInstance();
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
		mEstimateScoreDBUtil = new EstimateScoreDBUtil(mActivity);
		userToken = BaseApp.getStoreValue("token");
		handlerDate();
	}

	/**
	 * Returns the question read from the arguments, or null before onCreateView has read them.
	 */
	public BaseQuestionInfo baseQuestionInfo() {
		if (info_zhenti != null) {
			return info_zhenti;
		}
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// Inflate only the first time; later calls keep the view tree that already exists.
		if (contextView == null) {
			contextView = inflater.inflate(
					R.layout.activity_praction_training_answer, container,
					false);
		}

		// The arguments must hold a BaseQuestionInfo. Section id, question id and group id are
		// taken from it rather than from separate keys.
		Bundle mBundle = getArguments();
		info_zhenti = (BaseQuestionInfo) mBundle.getSerializable("BaseQuestionInfo");
		currentItemPager = mBundle.getInt("currentItem");
		paperId = mBundle.getInt("paperId");
		sectionId = info_zhenti.getSectionId();
		questionId = info_zhenti.getId();
		questionGroupId = info_zhenti.getQuestionGroupId();
		// Status 3 marks a submitted paper. The loader then sends message 2 as well, and clicks on
		// choices are ignored.
		paperStatus = mBundle.getInt("PaperStatus");
		sectionNum = mBundle.getString("sectionNum");
		// Views must be bound before the loader thread starts, because the messages it sends write
		// to them.
		setupView();
		// The database reads run off the UI thread; results come back only through mHandler
		// messages.
		new Thread() {
			public void run() {
				loadLocalData();
			};
		}.start();
		return contextView;
	}

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				// A group id other than "0" puts the group HTML in the material view; otherwise
				// the body goes to the first body view.
				if (localQuestionInfo.getQuestionGroupId() != null
						&& Integer.parseInt(localQuestionInfo.getQuestionGroupId()) != 0) {
					practice_dotextpage_material_content
							.setText(Html.fromHtml(
									localQuestionInfo.getQuestionGroupName(),
									mImageGetter, null));
					practice_dotextpage_material_content.invalidate();
				} else {
					practice_dotextpage_problem_content.setText(Html.fromHtml(
							localQuestionInfo.getBody(), mImageGetter, null));
					practice_dotextpage_problem_content.invalidate();
				}
				// The second body view is refreshed in either branch.
				practice_dotextpage_problem_content_02.setText(Html.fromHtml(
						localQuestionInfo.getBody(), mImageGetter, null));
				practice_dotextpage_problem_content_02.invalidate();
				break;

			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page timing for analytics starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("历年真题做题页面Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("历年真题做题页面Fragment");
	}

	private void setupView() {
		// Resets the shared static flags for this page: answer position -2 and not submitted.
		// Other pages read and write the same statics.
		dm = BaseApp.newInstance().getMetrics();
		SatonlineConstant.ANWER_POSITION = -2;
		SatonlineConstant.ISSUBMIT = false;
		practice_answear_layout = (LinearLayout) contextView.findViewById(R.id.practice_dotextpage_linearLayout01);
		practice_dotextpage_material_button = (Button) contextView.findViewById(R.id.practice_dotextpage_material_button);
		practice_dotextpage_material_relativeLayout_002 = (RelativeLayout) contextView.findViewById(R.id.practice_dotextpage_material_relativeLayout_002);
		practice_dotextpage_material_scrollView_02 = (ScrollView) contextView.findViewById(R.id.practice_dotextpage_material_scrollView_02);
		practice_dotextpage_material_content = (TextView) contextView.findViewById(R.id.practice_dotextpage_material_content);
		practice_dotextpage_material_imageView = (ImageView) contextView.findViewById(R.id.practice_dotextpage_material_imageView);
		practice_dotextpage_problem_content = (TextView) contextView.findViewById(R.id.practice_dotextpage_problem_content);
		practice_dotextpage_problem_answer_listView = (MyListView) contextView.findViewById(R.id.practice_dotextpage_problem_answer_listView);
		practice_dotextpage_linearLayout01 = (LinearLayout) contextView.findViewById(R.id.practice_dotextpage_linearLayout01);
		practice_dotextpage_linearLayout01_editText = (SatEditText) contextView.findViewById(R.id.practice_dotextpage_linearLayout01_editText);
		practice_dotextpage_looking = (Button) contextView.findViewById(R.id.practice_dotextpage_looking);
		practice_dotextpage_looking.setOnClickListener(this);
		youRight_select = (TextView) contextView.findViewById(R.id.you_right_select_id);
		youRightAnser_text = (Button) contextView.findViewById(R.id.you_right_answer_id);
		correctAnser_text = (Button) contextView.findViewById(R.id.correct_answer_id);
		// The correct-answer views start visible; case 2 hides them in section 1.
		correctAnser_text.setVisibility(View.VISIBLE);
		correctAnser_select = (TextView) contextView.findViewById(R.id.correct_answer_select_id);
		correctAnser_select.setVisibility(View.VISIBLE);
		diffculty_text = (Button) contextView.findViewById(R.id.diffculty_text_id);
		knowleagepoint_text = (TextView) contextView.findViewById(R.id.knowleagepoint_text_id);
		practice_dotextpage_linearLayout02 = (LinearLayout) contextView.findViewById(R.id.practice_dotextpage_linearLayout02);
		practice_dotextpage_linearLayout02_analyze = (TextView) contextView.findViewById(R.id.practice_dotextpage_linearLayout02_analyze);
		practice_dotextpage_comment_listView = (MyListView) contextView.findViewById(R.id.practice_dotextpage_comment_listView);
		practice_dotextpage_add_discuss = (Button) contextView.findViewById(R.id.practice_dotextpage_add_comment);
		practice_dotextpage_add_discuss.setOnClickListener(this);
		practice_dotextpage_relativeLayout03_editText = (EditText) contextView.findViewById(R.id.practice_dotextpage_relativeLayout03_editText);
		practice_dotextpage_relativaLayout02 = (RelativeLayout) contextView.findViewById(R.id.practice_dotextpage_relativaLayout02);
		// Start with the choice list, answer row, comment form and comment list hidden; cases 1
		// and 2 reveal the ones that apply.
		practice_dotextpage_material_imageView.setVisibility(View.GONE);
		practice_dotextpage_problem_answer_listView.setVisibility(View.GONE);
		practice_dotextpage_linearLayout01.setVisibility(View.GONE);
		practice_dotextpage_relativaLayout02.setVisibility(View.GONE);
		practice_dotextpage_comment_listView.setVisibility(View.GONE);
		practice_dotextpage_looking.setVisibility(View.VISIBLE);
		practice_dotextpage_linearLayout01_editText.setFocusable(true);
		practice_dotextpage_linearLayout01_editText.setFocusableInTouchMode(true);
		// INVISIBLE keeps the material view in the layout. Case 1 makes it visible only for group
		// questions.
		practice_dotextpage_material_content.setVisibility(View.INVISIBLE);
		practice_dotextpage_material_button.setVisibility(View.GONE);
		practice_dotextpage_looking_00 = (TextView) contextView.findViewById(R.id.practice_dotextpage_looking_00);
		practice_dotextpage_problem_content_02 = (TextView) contextView.findViewById(R.id.practice_dotextpage_problem_content_02);
		
		// hide the answer-commit-button in section_1
		if (sectionNum.equals("1")) {
			practice_answear_layout.setVisibility(View.GONE);
			practice_dotextpage_looking.setVisibility(View.GONE);
		}
		// section-one-picture*score_layout
		section_one_pic_layout = (LinearLayout) contextView.findViewById(R.id.layout_section_one_pic);
		section_one_answer_pic = (ImageView) contextView.findViewById(R.id.section_one_answer_pic_id);
		section_score_layout = (RelativeLayout) contextView.findViewById(R.id.section_score_layout_id);
		section_score_layout.setVisibility(View.VISIBLE);
	}

	// 方法（1）（2）（3）（4）
	private void handlerDate() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 方法1
				case 1:
					// 析出
					if (Utility.isEmpty(localQuestionInfo.getProblemSolution())) {
						// With no solution text the analysis block stays hidden.
						practice_dotextpage_linearLayout02.setVisibility(View.GONE);
					} else {
						practice_dotextpage_linearLayout02.setVisibility(View.VISIBLE);
						practice_dotextpage_linearLayout02_analyze.setText(localQuestionInfo.getProblemSolution());
					}
					// init2 recomputes screenHeight for group questions; for the others this value
					// stays.
					screenHeight = dm.heightPixels - 50;
					linearParams = (RelativeLayout.LayoutParams) practice_dotextpage_material_relativeLayout_002
							.getLayoutParams();
					// The material panel starts collapsed to zero height; init2 opens it to 40%
					// for group questions.
					linearParams.height = 0;
					// The group id is a string, and parseInt throws NumberFormatException on
					// non-numeric text. "0" means no group.
					if (localQuestionInfo.getQuestionGroupId() != null
							&& Integer.parseInt(localQuestionInfo
									.getQuestionGroupId()) != 0) {
						practice_dotextpage_material_content
								.setVisibility(View.VISIBLE);
						practice_dotextpage_material_button
								.setVisibility(View.VISIBLE);
						mImageGetter = new NetworkImageGetter();
						practice_dotextpage_material_content.setText(Html
								.fromHtml(localQuestionInfo
										.getQuestionGroupName(), mImageGetter,
										null));
						// init2 sizes the material panel and attaches the drag handler to the
						// divider button.
						init2();
						// Both branches set the flag to 1, so this case ends by sending message 4,
						// and case 4 resets it to 0.
						SatonlineConstant.isExecuteContent = 1;
					} else {
						SatonlineConstant.isExecuteContent = 1;
					}
					// The main picture's size follows the screen width: 480x480 px at 1080 or
					// wider, 350x350 at 720 or wider, otherwise wrap content. It is always centred
					// horizontally.
					if (localQuestionInfo.getMainPic() != null
							&& !localQuestionInfo.getMainPic().equals("")) {
						practice_dotextpage_material_imageView
								.setVisibility(View.VISIBLE);
						if (dm.widthPixels >= 1080) {
							LP_FF = new RelativeLayout.LayoutParams(480, 480);
							LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
							practice_dotextpage_material_imageView
									.setLayoutParams(LP_FF);
						} else if (dm.widthPixels >= 720) {
							LP_FF = new RelativeLayout.LayoutParams(350, 350);
							LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
							practice_dotextpage_material_imageView
									.setLayoutParams(LP_FF);
						} else {
							LP_FF = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
							practice_dotextpage_material_imageView
									.setLayoutParams(LP_FF);
						}
						// The address is also stored as the view tag, so the click handler zooms
						// the same picture.
						setBitmap(practice_dotextpage_material_imageView,
								localQuestionInfo.getMainPic());
						practice_dotextpage_material_imageView
								.setTag(localQuestionInfo.getMainPic());
						practice_dotextpage_material_imageView
								.setOnClickListener(new View.OnClickListener() {
									@SuppressLint("NewApi")
									@Override
									public void onClick(View v) {
										if (v.getTag() != null) {
											zoomImageView(v.getTag().toString(),
													mActivity);
										}
									}
								});
					}
					// 选择题
					if (localQuestionInfo.getFlag() == 1) {
						practice_dotextpage_linearLayout01.setVisibility(View.GONE);
						practice_dotextpage_looking.setVisibility(View.GONE);
						practice_dotextpage_problem_answer_listView.setVisibility(View.VISIBLE);
						// The adapter gets the options, the stored answer, the page index, the
						// question count from mapTitle, the ids, the flag and the correct answer.
						// It holds the selection state.
						mWordTestRadioAdapte = new WordTestRadioAdapte(
								localOptionsList, mActivity, stuSelectAnswer,
								null, currentItemPager,
								CalendarTopicZhenTiAnswerActivity.mapTitle.size(),
								paperId, sectionId, questionId, userToken,
								localQuestionInfo.getFlag(),
								localQuestionInfo.getCorrectanswer());
						practice_dotextpage_problem_answer_listView
								.setAdapter(mWordTestRadioAdapte);
						mWordTestRadioAdapte.notifyDataSetChanged();
						// 设置监听器
						practice_dotextpage_problem_answer_listView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Clicks change the selection only while the shared submit
										// flag is false and the paper status is not 3.
										if (!SatonlineConstant.ISSUBMIT && paperStatus != 3) {
											mWordTestRadioAdapte
													.setSelectedButton(position);
										}
									}
								});
					} else {
						// 主观题
						practice_dotextpage_problem_answer_listView.setVisibility(View.GONE);
						practice_dotextpage_linearLayout01.setVisibility(View.VISIBLE);
						practice_dotextpage_looking.setVisibility(View.VISIBLE);
						// In section 1 the text box takes an estimated score. The hint changes,
						// and the answer row and confirm button are hidden.
						if (!Utility.isEmpty(sectionNum)) {
							if (Integer.parseInt(sectionNum) == 1) {
								practice_dotextpage_linearLayout01_editText.setHint(mActivity.getString(R.string.zheng_ti_essay_hit));
								// hide the answer-commit-button in section_1
								practice_answear_layout.setVisibility(View.GONE);
								practice_dotextpage_looking.setVisibility(View.GONE);
							} }
						// A saved answer is restored into the box; an empty one leaves it blank.
						if (!Utility.isEmpty(stuSelectAnswer)) {
							practice_dotextpage_linearLayout01_editText.setText(stuSelectAnswer);
						}

					}
					// Both branches above set the flag to 1, so case 4 follows every case 1.
					if (SatonlineConstant.isExecuteContent == 1) {
						mHandler.sendEmptyMessage(4);
					}
					break;
				// 方法2
				case 2:
					// Fills the answer sheet: the student answer, or a fixed text when it is
					// empty, beside the correct answer, difficulty and knowledge point.
					practice_dotextpage_looking_00.setVisibility(View.GONE);
					if (Utility.isEmpty(stuSelectAnswer)) {
					youRightAnser_text.setText("空");} else {
						youRightAnser_text.setText(stuSelectAnswer);
					}
					correctAnser_text
							.setText(localQuestionInfo.getCorrectanswer());
					diffculty_text.setText(localQuestionInfo.getDiffculty());
					knowleagepoint_text.setText(localQuestionInfo
							.getKnowleagepoint());
					// Section 1 relabels the student row as an estimated score and hides the
					// correct-answer row.
					if ("1".equals(sectionNum)) {
						youRight_select.setText("您的估分");
						correctAnser_text.setVisibility(View.GONE);
						correctAnser_select.setVisibility(View.GONE);
					}
					// Categories 3 and 4 accept several correct answers separated by ';', and a
					// match to any one counts. For example "2;2.0" accepts "2.0".
					boolean isRightReturn = false;
					if ("3".equals(localQuestionInfo.getCategory())
							|| "4".equals(localQuestionInfo.getCategory())) {
						String[] ans = localQuestionInfo.getCorrectanswer().split(";");
						for (String str : ans) {
							if (str.equals(stuSelectAnswer)) {
								isRightReturn = true;
							}
						}
					}
					// Green for an exact match or for any ';' alternative, red otherwise. A null
					// student answer never equals the correct answer, so it shows red.
					if (localQuestionInfo.getCorrectanswer().equals(
							stuSelectAnswer) || isRightReturn) {
						youRightAnser_text.setTextColor(mActivity
								.getResources().getColor(R.color.green));
					} else {
						youRightAnser_text.setTextColor(mActivity
								.getResources().getColor(R.color.red));
					}
					// 做完题后
					practice_dotextpage_relativaLayout02
							.setVisibility(View.VISIBLE);
					// After submission the comment form appears, the confirm button goes and the
					// text box becomes read-only.
					practice_dotextpage_looking.setVisibility(View.GONE);
					// 点击查看后设置editText的可编辑性
					practice_dotextpage_linearLayout01_editText
							.setFocusable(false);
					practice_dotextpage_linearLayout01_editText
							.setFocusableInTouchMode(false);
					// 1. show the picture for the section_one:
					// 2. judge Category=4 -> section_one
					// 3. judge correct_answer -> is url
					if ("4".equals(localQuestionInfo.getCategory())
							&& !(localQuestionInfo.getCorrectanswer()
									.matches("[0-9]*"))
							&& !("article".equals(localQuestionInfo
									.getCorrectanswer()))) {
						// Reached for category 4 when the answer is neither digits only nor
						// "article"; the pattern also matches "". So "7" keeps the score row,
						// while a picture address shows the image instead.
						section_one_pic_layout.setVisibility(View.VISIBLE);
						section_one_answer_pic.setVisibility(View.VISIBLE);
						section_score_layout.setVisibility(View.GONE);
						// The image loader and its display options come from BaseActivity's static
						// instance.
						BaseActivity.imageLoader
								.displayImage(
										localQuestionInfo.getCorrectanswer(),
										section_one_answer_pic,
										BaseActivity.activityInstance.options);
						// to click image to zoom
						section_one_answer_pic
								.setOnClickListener(new View.OnClickListener() {
									@SuppressLint("NewApi")
									@Override
									public void onClick(View v) {
										// Tapping zooms the same answer picture.
										zoomImageView(localQuestionInfo
												.getCorrectanswer(), mActivity);
									}
								});
					}
					break;
				// 方法3
				case 3:
					// An empty list leaves the view hidden. Otherwise a new adapter is set on each
					// message, so the current listComment contents are shown.
					if (!Utility.isEmpty(listComment)) {
						practice_dotextpage_comment_listView
								.setVisibility(View.VISIBLE);
						Practice_Common_Adapter adapter = new Practice_Common_Adapter(
								listComment, mActivity);
						practice_dotextpage_comment_listView.setAdapter(adapter);
					}
					break;
				// 方法4
				case 4:
					// Group questions show the body in the first body view with no image getter,
					// so no pictures load. Others use the second view with pictures, at text size
					// 18 for widths 720 to 1079 and 16 elsewhere.
					mImageGetter = new NetworkImageGetter();
					if (localQuestionInfo.getQuestionGroupId() != null
							&& Integer.parseInt(localQuestionInfo
									.getQuestionGroupId()) != 0) {
						practice_dotextpage_problem_content_02
								.setVisibility(View.GONE);
						practice_dotextpage_problem_content
								.setVisibility(View.VISIBLE);
						practice_dotextpage_problem_content.setText(Html
								.fromHtml(localQuestionInfo.getBody(), null,
										null));
					} else {
						practice_dotextpage_problem_content
								.setVisibility(View.GONE);
						practice_dotextpage_problem_content_02.setVisibility(View.VISIBLE);
						practice_dotextpage_problem_content_02.setText(Html
								.fromHtml(localQuestionInfo.getBody(),
										mImageGetter, null));
						if (dm.widthPixels >= 1080) {
							practice_dotextpage_problem_content_02.setTextSize(16);
						} else if (dm.widthPixels >= 720) {
							practice_dotextpage_problem_content_02.setTextSize(18);
						} else {
							practice_dotextpage_problem_content_02.setTextSize(16);
						}
					}
					// Reset so the next case 1 sets it again.
					SatonlineConstant.isExecuteContent = 0;
					// Bottom paddings make room below both text views. At 1080 px or wider with a
					// group, the material height becomes line count x line height: 20 lines of 40
					// px give 800 px and a bottom padding of 850.
					if (dm.widthPixels >= 1080) {
						if (localQuestionInfo.getQuestionGroupId() != null
								&& Integer.parseInt(localQuestionInfo
								.getQuestionGroupId()) != 0) {
							// The cast needs the material view's layout params to be FrameLayout
							// params; any other type throws ClassCastException.
							android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) practice_dotextpage_material_content
									.getLayoutParams();
							totallineCount = practice_dotextpage_material_content.getLineCount();
							int height_in_pixels = totallineCount
									* practice_dotextpage_material_content
											.getLineHeight();
							lp.height = height_in_pixels;
							practice_dotextpage_material_content.setPadding(10,
									10, 10, lp.height + 50);
							practice_dotextpage_problem_content.setPadding(0, 0,
									0, practice_dotextpage_problem_content
											.getHeight() + 10);
						} else {
							practice_dotextpage_material_content.setPadding(10,
									10, 10,
									practice_dotextpage_material_content
											.getHeight() + 50);
							practice_dotextpage_problem_content.setPadding(0, 0,
									0, practice_dotextpage_problem_content
											.getHeight() + 10);
						}
					} else if (dm.widthPixels >= 720) {
						// From 720 to 1079 px the paddings grow from each view's current height by
						// 38 and 20 px.
						practice_dotextpage_material_content.setPadding(10, 10,
								10, practice_dotextpage_material_content
										.getHeight() + 38);
						practice_dotextpage_problem_content.setPadding(0, 0, 0,
								practice_dotextpage_problem_content.getHeight() + 20);
					} else {
						// Below 720 px both views get a fixed 65 px bottom padding.
						practice_dotextpage_material_content.setPadding(10, 10,
								10, 65);
						practice_dotextpage_problem_content.setPadding(0, 0, 0,
								65);
					}
					break;
				}
			}
		};
	}

	/**
	 * Runs on the worker thread and does nothing for id 0. A stored question is read with its
	 * options and saved estimated answer, then message 1 is sent, plus message 2 when the paper
	 * status is 3. A question not in the database is fetched from the server on the UI thread.
	 */
	private void loadLocalData() {
		if (!Utility.isEmpty(questionId) && questionId != 0) {
			if (mQuestionInfoDBUtil.isExistModelByQuestionId(questionId)) {
				String id = String.valueOf(questionId);
				localQuestionInfo = mQuestionInfoDBUtil
						.getModelByQuestionId(id);
				localOptionsList = mQuestionInfoDBUtil
						.getTitleOptionByQuestionId(id);
				stuSelectAnswer = mEstimateScoreDBUtil
						.getStudentAnswerForGufen(String.valueOf(questionId),
								userToken, String.valueOf(paperId),
								String.valueOf(sectionId));
				mHandler.sendEmptyMessage(1);
				// The shared flag is cleared first, so it is true only when this paper is
				// submitted.
				SatonlineConstant.ISSUBMIT = false;
				if (paperStatus == 3) {
					SatonlineConstant.ISSUBMIT = true;
					mHandler.sendEmptyMessage(2);
				}
			} else {
				// From the UI thread: offline, its toasts can be made only there.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						loadServiceData();
					}
				});
			}
		}
	}

	/**
	 * Runs on the UI thread and does nothing but show a toast when offline. It posts the question
	 * id, group id and token.
	 */
	private void loadServiceData() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair question = new BasicNameValuePair("questionId",
					String.valueOf(questionId));
			BasicNameValuePair gropId = new BasicNameValuePair(
					"questionGroupId", String.valueOf(questionGroupId));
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
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							// 100 is the success code checked by every request here; any other
							// code shows the server's message.
							if (rb.getReturnCode() == 100) {
								BaseQuestionDetailInfo baseDetailInfo = JsonUtils
										.getGsonObj()
										.fromJson(
												rb.getReturnMess().toString(),
												BaseQuestionDetailInfo.class);
								// If the question was stored meanwhile, the stored row and options
								// are used as they are.
								if (baseDetailInfo != null) {
									if (mQuestionInfoDBUtil
											.isExistModelByQuestionId(questionId)) {
										localQuestionInfo = mQuestionInfoDBUtil
												.getModelByQuestionId(String
														.valueOf(questionId));
										localOptionsList = mQuestionInfoDBUtil
												.getTitleOptionByQuestionId(String
														.valueOf(questionId));
									} else {
										// A new question is built field by field from the
										// response. The server's answer becomes the correct
										// answer, and its knowledge field becomes the knowledge
										// point.
										localQuestionInfo = new Question();
										localQuestionInfo
												.setQuestionId(String
														.valueOf(questionId));
										localQuestionInfo
												.setQuestionType(baseDetailInfo
														.getQuestionType());
										localQuestionInfo
												.setQuestionGroupId(String
														.valueOf(baseDetailInfo
																.getQuestionGroupId()));
										localQuestionInfo
												.setQuestionGroupName(baseDetailInfo
														.getQuestionGroupName());
										localQuestionInfo
												.setCategory(String
														.valueOf(baseDetailInfo
																.getCategory()));
										localQuestionInfo
												.setMainPic(baseDetailInfo
														.getMainPic());
										localQuestionInfo
												.setBody(baseDetailInfo
														.getBody());
										localQuestionInfo
												.setOption(baseDetailInfo
														.getOption());
										localQuestionInfo
												.setCorrectanswer(baseDetailInfo
														.getAnswer());
										localQuestionInfo
												.setTotalperson(String
														.valueOf(baseDetailInfo
																.getAnswerNum()));
										localQuestionInfo
												.setCorrectRate(baseDetailInfo
														.getCorrectRate());
										localQuestionInfo
												.setRealPaper(String
														.valueOf(baseDetailInfo
																.getRealPaper()));
										localQuestionInfo
												.setDiffculty(String
														.valueOf(baseDetailInfo
																.getDiffculty()));
										localQuestionInfo
												.setProblemSolution(baseDetailInfo
														.getProblemSolution());
										localQuestionInfo
												.setKnowleagepoint(baseDetailInfo
														.getKnowledge());
										localQuestionInfo
												.setFlag(baseDetailInfo
														.getFlag());
										// The new row is inserted in the database, then cached in
										// memory under the question id.
										mQuestionInfoDBUtil
												.insertQuestionInfoData(localQuestionInfo);
										SimpleDataCached
												.getInstance()
												.putData(
														String.valueOf(questionId),
														localQuestionInfo);
										List<TitleOption> listOption = baseDetailInfo
												.getOptions();
										// Options are cached under the id plus "_option" and
										// inserted one per row. Without options the list field
										// keeps its old value, which is null on this path.
										if (!Utility.isEmpty(listOption)) {
											localOptionsList = listOption;
											SimpleDataCached
													.getInstance()
													.putData(
															String.valueOf(
																	questionId)
																	+ "_option",
															listOption);
											for (int i = 0; i < listOption
													.size(); i++) {
												TitleOption option = listOption
														.get(i);
												mQuestionInfoDBUtil
														.insertOptionData(
																questionId,
																option);
											}
										}
									}
									// The saved answer, as loadLocalData reads it.
									stuSelectAnswer = mEstimateScoreDBUtil.getStudentAnswerForGufen(String.valueOf(questionId), userToken,
											String.valueOf(paperId), String.valueOf(sectionId));
									// ISSUBMIT was already cleared in setupView; here it is only
									// set, when the paper status is 3.
									mHandler.sendEmptyMessage(1);
									if (paperStatus == 3) {
										SatonlineConstant.ISSUBMIT = true;
										mHandler.sendEmptyMessage(2);
									}
								} else {
									Toast.makeText(mActivity, "题目内容为空!",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(mActivity,
										rb.getReturnMess().toString(),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFail(String reponse) {
							// Transport failures only show a toast; nothing retries.
							Toast.makeText(mActivity, reponse,Toast.LENGTH_SHORT)
									.show();
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The confirm button rejects empty input. In section 1 it accepts only a whole number from 1
	 * to 12: "12" passes, while "0", "13" and "8.5" show the range hint.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.practice_dotextpage_looking:
			if (practice_dotextpage_linearLayout01_editText.getText().length() == 0) {
				Toast.makeText(mActivity, "请输入值", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!Utility.isEmpty(sectionNum)) {
				if (Integer.parseInt(sectionNum) == 1) {
					String inputVal = practice_dotextpage_linearLayout01_editText
							.getText().toString();
					if (!inputVal.matches("[0-9]*")) {
						Toast.makeText(mActivity, "请输入估分1至12分", Toast.LENGTH_SHORT)
								.show();
						return;
					} else if ((Integer.parseInt(inputVal) > 12)
							|| Integer.parseInt(inputVal) <= 0) {
						Toast.makeText(mActivity, "请输入估分1至12分", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
			}
			// 确定用户输入
			String stuAnswer = practice_dotextpage_linearLayout01_editText
					.getText().toString();
			// Saves the text with the question's flag and correct answer, keyed by paper, section,
			// question and token.
			mEstimateScoreDBUtil.insertStudentAnswerDataForGufen(paperId,
					sectionId, questionId, userToken, stuAnswer,
					localQuestionInfo.getFlag(),
					localQuestionInfo.getCorrectanswer());
			String userAnswer = mEstimateScoreDBUtil
					.getStudentAnswerForGufen(String.valueOf(questionId),
							userToken, String.valueOf(paperId),
							String.valueOf(sectionId));
			// Reads the answer back; the confirmation toast shows only when the read returns a
			// value.
			if (!Utility.isEmpty(userAnswer)) {
				Toast.makeText(mActivity, "已确定", Toast.LENGTH_SHORT).show();
			}
			break;
		// The comment button shows a hint for empty text and otherwise posts the comment.
		case R.id.practice_dotextpage_add_comment:
			if (practice_dotextpage_relativeLayout03_editText.getText()
					.length() == 0) {
				Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			} else {
				addStudentCommon();
			}
			break;
		}
	}

	/**
	 * Posts the comment with the current time in epoch milliseconds. On code 100 it clears the
	 * box, appends a local entry dated now and redraws the list through message 3. Other codes
	 * show the server message, and transport failures are ignored.
	 */
	private void addStudentCommon() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			// Kept final so the response callback builds the local entry from the same text that
			// was sent.
			final String comment = practice_dotextpage_relativeLayout03_editText
					.getText().toString();
			final String commentTime = Long.toString(System
					.currentTimeMillis());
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
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							if (rb.getReturnCode() != 100) {
								Toast.makeText(mActivity, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
								return;
							}
							practice_dotextpage_relativeLayout03_editText
									.setText("");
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
						public void onFail(String reponse) {
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Posts to the given address. On code 100 it saves the current stuSelectAnswer through the
	 * GeXing insert, unless one already exists for this question and token, then sends message 2
	 * to show the answer sheet.
	 */
	private void rquestURLAnswer(String link, List<BasicNameValuePair> paramMap1) {
		RequestUtil.sendPostRequestActivity(mActivity,
				link, paramMap1, new HttpUtils.ResponseListener() {
					@Override
					public void onSuccess(InputStream inputStream) {
					}

					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						if (rb.getReturnCode() == 100) {
							if (!mQuestionInfoDBUtil
									.isExistSudentAnswerByQuestionIdForGeXing(
											questionId, userToken)) {
								mQuestionInfoDBUtil
										.insertStudentAnswerDataForGeXing(
												questionId, userToken,
												stuSelectAnswer);
							}
							mHandler.sendEmptyMessage(2);
						} else {
							Toast.makeText(mActivity,
									rb.getReturnMess().toString(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(String reponse) {
						Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Fetches this question's comments. On code 100 the whole response is parsed into a new list
	 * that replaces listComment, and message 3 draws it; other codes and failures are silent.
	 */
	public void loadServiceCommon() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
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
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								listComment = JsonUtils.getListObjectforJSON(
										response, ShowBaseCommentInfo.class);
								mHandler.sendEmptyMessage(3);
							}
						}

						@Override
						public void onFail(String reponse) {
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Layout params of the material panel, shared by init2 and its drag listener so each move can
	 * change the panel height.
	 */
	RelativeLayout.LayoutParams linearParams;

	/**
	 * Drag limit derived from the screen in init2. For example a 1080x1920 display gives 1920 -
	 * 340 = 1580.
	 */
	int screenHeight;

	/**
	 * Last raw touch point, updated after each move so every delta counts only from the previous
	 * event.
	 */
	int lastX, lastY;

	/**
	 * Top and bottom of the divider button after the latest move.
	 */
	int nowY, nowY2;

	/**
	 * 重新定义主要的控件尺寸大小
	 */
	void init2() {
		// The panel opens at 40% of screenHeight, for example 1580 x 0.4 = 632 px on a 1080x1920
		// screen.
		DisplayMetrics dm = BaseApp.newInstance().getMetrics();
		if (dm.widthPixels >= 1080) {
			screenHeight = dm.heightPixels - 340;
		} else if (dm.widthPixels >= 720) {
			screenHeight = dm.heightPixels - 180;
		} else {
			screenHeight = dm.heightPixels - 110;
		}
		linearParams = (RelativeLayout.LayoutParams) practice_dotextpage_material_relativeLayout_002
				.getLayoutParams();
		linearParams.height = (int) (screenHeight * (0.4));
		linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		practice_dotextpage_material_relativeLayout_002
				.setLayoutParams(linearParams);
		// Dragging the divider moves it up or down by the finger's delta and sets the panel height
		// to the new top. The top is clamped at 0 and the bottom at screenHeight - 100, each
		// keeping the button's height.
		practice_dotextpage_material_button
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int ev = event.getAction();
						switch (ev) {
						case MotionEvent.ACTION_DOWN:
							lastX = (int) event.getRawX();
							lastY = (int) event.getRawY();

							break;
						case MotionEvent.ACTION_MOVE:
							int x = (int) event.getRawX() - lastX;
							int y = (int) event.getRawY() - lastY;
							int l = v.getLeft();
							int t = v.getTop() + y;
							int r = v.getRight();
							int b = v.getBottom() + y;
							if (t < 0) {
								t = 0;
								b = t + v.getHeight();
							}
							if (b > screenHeight - 100) {
								b = screenHeight - 100;
								t = b - v.getHeight();
							}
							v.layout(l, t, r, b);
							linearParams.height = t;
							practice_dotextpage_material_relativeLayout_002
									.setLayoutParams(linearParams);
							nowY = t;
							nowY2 = b;
							lastX = (int) event.getRawX();
							lastY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_UP:
							break;
						}
						// Returning false lets the button's own touch handling run as well.
						return false;
					}
				});
	}

	/**
	 * 加载网络图片
	 * 
	 * @param url
	 * @return 
	 */
	public Bitmap getBitmap(String url) {
		// Opens the address and decodes the stream. On any exception the stack trace is printed
		// and decodeStream receives a null stream.
		InputStream is = null;
		try {
			URL iconUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();
			// 获得图像的字符流
			is = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(is);
	}

	/**
	 * Loads name + ".jpg" from imgDir, and the result may be null when the file cannot be read.
	 * Bounds grow with screen width: a 100x50 picture gets 160x130 at 1080 px or wider, 135x85 at
	 * 720 px or wider, and stays 100x50 below that.
	 */
	private Drawable setDrawableBounds(Drawable _dra, String name) {
		Drawable drawable = null;

		File file = new File(SatonlineConstant.imgDir, name + ".jpg");
		drawable = Drawable.createFromPath(file.getAbsolutePath());

		if (!Utility.isEmpty(drawable)) {
			if (dm.widthPixels >= 1080) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 60,
						drawable.getIntrinsicHeight() + 80);
			} else if (dm.widthPixels >= 720) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 35,
						drawable.getIntrinsicHeight() + 35);
			} else {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			}
		}
		return drawable;
	}

	/**
	 * 加载题目描述中的图片
	 */
	private final class NetworkImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			// Looks in order in the assets by file name, the cache folder under imgDir, then a
			// file named "pic" plus the source's hash in imgDir. A missing http picture starts a
			// download and returns null for now, so the text renders without it until myHandler
			// renders it again.
			System.out
					.println(localQuestionInfo.getQuestionId()
							+ "---加载html图片 --source:" + source);
			Drawable drawable = null;
			// 本地 存储路径
			String sdURL = "";
			// The file name after the last '/'; "a/b/c.png" gives "c.png".
			String localName = source.substring(source.lastIndexOf("/") + 1);
			// 加载本地 assets 路径图片
			drawable = AsyncImageLoader.loadAssetsLocalImage(mActivity,
					localName);
			if (Utility.isEmpty(drawable)) {
				// 有的是本地应用内部图片
				int slashIndex = source.lastIndexOf("/", 49);
				String sdlocalName = slashIndex >= 0 ? source.substring(slashIndex) : "/" + source;
				sdURL = SatonlineConstant.imgDir + SatonlineConstant.imgCache
						+ sdlocalName;
				File filesd = new File(sdURL);
				// 加载缓存中的图片
				if (filesd.exists() && sdURL != null) {
					drawable = Drawable.createFromPath(filesd.getAbsolutePath());
					if (!Utility.isEmpty(drawable)) {
						if (dm.widthPixels >= 1080) {
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth() + 60,
									drawable.getIntrinsicHeight() + 80);
						} else if (dm.widthPixels >= 720) {
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth() + 35,
									drawable.getIntrinsicHeight() + 35);
						} else {
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						}
					}
				} else {
					// The file name comes from the source's hash, so the same address always maps
					// to the same file; a negative hash gives names such as "pic-123". A non-http
					// source with no cached file returns null.
					String picName = "pic" + source.hashCode();
					File file = new File(SatonlineConstant.imgDir, picName
							+ ".jpg");
					// 加载网络图片
					if (source.startsWith("http")) {
						// 判断是否存在 是否存在则不继续下载
						if (file.exists()) {
							drawable = Drawable.createFromPath(file
									.getAbsolutePath());
							if (!Utility.isEmpty(drawable)) {
								if (dm.widthPixels >= 1080) {
									drawable.setBounds(0, 0, drawable
											.getIntrinsicWidth() + 60, drawable
											.getIntrinsicHeight() + 80);
								} else if (dm.widthPixels >= 720) {
									drawable.setBounds(0, 0, drawable
											.getIntrinsicWidth() + 35, drawable
											.getIntrinsicHeight() + 35);
								} else {
									drawable.setBounds(0, 0, drawable
											.getIntrinsicWidth(), drawable
											.getIntrinsicHeight());
								}
							}
						} else {
							// 异步加载让用户可直接中断不影响操作,类似页面跳转等操作
							AsyncLoadNetworkPic networpic = new AsyncLoadNetworkPic(
									drawable);
							// The task gets the address and the file name, along with the drawable
							// left by the assets lookup.
							networpic.execute(source, picName);
						}
					}
				}
			}
			return drawable;
		}
	};

	/**
	 * 异步将网络图片加载本地后刷新页面
	 */
	private final class AsyncLoadNetworkPic extends
			AsyncTask<String, Integer, Drawable> {

		/**
		 * The drawable given at construction. onPostExecute chooses its branch by whether this is
		 * null, not by the task's result.
		 */
		private Drawable _dra = null;
		private String picName = "";
		/**
		 * Address and file name, kept so the retry thread can download again.
		 */
		private String[] urlParams = null;

		public AsyncLoadNetworkPic(Drawable drawable) {
			this._dra = drawable;
			this.urlParams = new String[2];
		}

		@Override
		protected Drawable doInBackground(String... params) {
			// params[0] is the address and params[1] the file name without ".jpg".
			urlParams = params;
			// The download runs on the task's background thread. The drawable then loaded from the
			// saved file becomes the task's result.
			AsyncImageLoader.loadNetPic(params);
			picName = params[1];
			if (!Utility.isEmpty(picName)) {
				return setDrawableBounds(_dra, params[1]);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			// With a drawable, its bounds are loaded again from the file and the text is rendered
			// again. Without one, a thread downloads once more.
			if (_dra != null) {
				setDrawableBounds(_dra, picName);
				myHandler.sendEmptyMessage(1);
			} else {
				new Thread() {
					public void run() {
						AsyncImageLoader.loadNetPic(urlParams);
						// Only a saved image re-renders: the re-render asks again for one that
						// failed, without end. sendEmptyMessage is safe from a worker thread, and
						// the re-render itself still runs on the thread that owns myHandler.
						if (setDrawableBounds(_dra, picName) != null)
							myHandler.sendEmptyMessage(1);
					};
				}.start();
			}
		}
	}
}
