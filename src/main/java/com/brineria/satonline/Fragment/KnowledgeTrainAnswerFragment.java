/*
 * Shows one practice question, takes the student's answer, and then reveals the stored answer, the
 * correct answer, difficulty, knowledge point, explanation and comments. The question and its
 * options come from the SimpleDataCached memory cache first, then from QuestionInfoDBUtil, and
 * otherwise from the server; a server copy is written back to both the database and the cache.
 * Every screen change goes through mHandler by message code: 1 lays out the question, 4 renders
 * its body, 2 shows the result after an answer exists, and 3 shows the comment list. The static
 * flags in SatonlineConstant (ANWER_POSITION, ISSUBMIT, isExecuteContent) are the state shared
 * with the options adapter and the submit path. mHandler is built in initOnCreateView and must
 * exist before loadLocalData posts to it. myHandler re-renders the HTML text once a network
 * picture has been fetched by AsyncLoadNetworkPic.
 */
package com.brineria.satonline.Fragment;

import android.app.Activity;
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
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.adapter.Practice_Common_Adapter;
import com.brineria.satonline.adapter.WordTestRadioAdapte;
import com.brineria.satonline.cached.SimpleDataCached;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.MyListView;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.AsyncImageLoader;
import com.brineria.satonline.view.SatEditText;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class KnowledgeTrainAnswerFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Used only as the Log.i tag; Class.toString() includes the "class " prefix before the
	 * qualified name.
	 */
	private static final String TAG = KnowledgeTrainAnswerFragment.class.toString();
	/**
	 * Inflated once and kept; onCreateView reuses it and detaches it from any old parent, so
	 * widget lookups in setupView happen only on the first inflate.
	 */
	private View contextView;
	private DisplayMetrics dm;
	/**
	 * Created in initOnCreateView; supplies cached questions, their options and the student's
	 * stored answer, keyed by question id and user token.
	 */
	private QuestionInfoDBUtil mQuestionInfoDBUtil;

	private Activity mActivity;
	/**
	 * 试题Id
	 */
	private int questionId = 0;
	/**
	 * 试题的类型
	 */
	private int questionType = 0;
	/**
	 * 试题组的Id
	 */
	private int questionGroupId = 0;

	/**
	 * 题目的正确答案
	 */
	private String rightAnswer = "";
	/**
	 * 页码栏
	 */
	private TextView tag_numberpage, practice_numberpage;
	/**
	 * 题目
	 */
	private Question localQuestionInfo;
	/**
	 * Stays null until loadLocalData or the server response fills it; for choice questions its
	 * index is matched against SatonlineConstant.ANWER_POSITION in getBqd01.
	 */
	private List<TitleOption> localOptionsList = null;
	private TextView practice_dotextpage_material_content, practice_dotextpage_problem_content,practice_dotextpage_problem_content_02;
	private ImageView practice_dotextpage_material_imageView;
	private Button practice_dotextpage_looking, practice_dotextpage_add_discuss,practice_dotextpage_material_button;
	private TextView practice_dotextpage_looking_00;
	/**
	 * Built in handlerDate; loadLocalData, the network callbacks and the submit thread all post
	 * their screen updates through it by message code.
	 */
	private Handler mHandler;
	private MyListView practice_dotextpage_problem_answer_listView;
	private RelativeLayout practice_dotextpage_relativaLayout02,practice_dotextpage_material_relativeLayout_002;
	private ImageView pratice_dotext_action_collection_text;
	private TextView practice_dotext_action_time;
	private EditText practice_dotextpage_relativeLayout03_editText;
	private LinearLayout pratice_dotext_action_collection,practice_dotextpage_linearLayout01,
	practice_dotextpage_linearLayout02;
	private SatEditText practice_dotextpage_linearLayout01_editText ;
	private Button youRightAnser_text, correctAnser_text, diffculty_text;
	private TextView knowleagepoint_text,practice_dotextpage_linearLayout02_analyze;
	/**
	 * The QuestionDetailCacheInfos from the "QuestionCacheInfos" argument, read in onCreateView
	 * and returned by getQuestionDetailCacheInfos.
	 */
	public QuestionDetailCacheInfos info; 
	private ScrollView practice_dotextpage_material_scrollView_02;
	/**
	 * Login token from BaseApp's store; sent with every request and used with questionId as the
	 * key for the stored student answer.
	 */
	private String userToken = "";
	/**
	 * 学生选择的答案
	 */
	private String stuSelectAnswer;
	/**
	 * Created in message 4 and used again by myHandler, so image-aware re-rendering needs message
	 * 4 to have run first.
	 */
	private NetworkImageGetter mImageGetter; // 针对试题组的图片
	/**
	 * 当前的分学生类型
	 */
	private String currentShiftType = "";
	private MyListView practice_dotextpage_comment_listView;
	/**
	 * Replaced wholesale by loadServiceCommon and appended to by addStudentCommon; message 3 draws
	 * whatever it holds at that moment.
	 */
	private List<ShowBaseCommentInfo> listComment = new ArrayList<ShowBaseCommentInfo>();
	/**
	 * Reassigned in message 1 to a size picked from the screen width before being set on the main
	 * picture.
	 */
	private RelativeLayout.LayoutParams LP_FF = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * 单选题的适配器
	 */
	private WordTestRadioAdapte wordTestRadioAdapte =null;
	QuestionDetailCacheInfos tempInfo = new QuestionDetailCacheInfos();

	@Override
	public void initOnCreateView() {
		// Creates the database helper and reads the token before handlerDate builds mHandler,
		// which loadLocalData needs when onCreateView runs.
		mActivity = getActivity();
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
		userToken = BaseApp.getStoreValue("token");
		handlerDate();
	}

	/**
	 * Resets the choice state only while practice_dotextpage_looking_00 is still visible, which
	 * message 2 hides once a result is shown. It only rebuilds an adapter that already exists,
	 * passing "-1" as the selected answer so no option is marked, and never creates the first one.
	 */
	public void refreshOption(QuestionDetailCacheInfos _info) {
		this.questionId = _info.getQuestionId();
		if (practice_dotextpage_looking_00.getVisibility() == View.VISIBLE) {
			// -2 is the value getBqd01 treats as "no option chosen".
			SatonlineConstant.ANWER_POSITION = -2;
			SatonlineConstant.ISSUBMIT = false;

			if(wordTestRadioAdapte!=null){
				wordTestRadioAdapte = new WordTestRadioAdapte(localOptionsList,
						mActivity, "-1", null, 0, 0, 0, 0, questionId, userToken, 0,
						"");
				wordTestRadioAdapte.notifyDataSetChanged();
				practice_dotextpage_problem_answer_listView.setAdapter(wordTestRadioAdapte);

			}
		}
	}
	/**
	 * Returns info as it is; both branches give the same value, including null when onCreateView
	 * has not set it yet.
	 */
	public QuestionDetailCacheInfos getQuestionDetailCacheInfos(){
		if(info!=null)
			return info;
		return null;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// On a second call the kept view is pulled out of its old parent, because a view can be
		// attached to only one parent at a time.
		if (contextView != null) {
			ViewGroup parent = (ViewGroup) contextView.getParent();
			if (parent != null) {
				parent.removeView(contextView);
			}
		} else {
			contextView = inflater.inflate(
					R.layout.activity_praction_training_answer, container,
					false);
			setupView();
		}
		dm = BaseApp.newInstance().getMetrics();
		// 初始化资源
		SatonlineConstant.ANWER_POSITION = -2;
		SatonlineConstant.ISSUBMIT = false;
		if(wordTestRadioAdapte!=null)
			wordTestRadioAdapte.notifyDataSetChanged();
		// The arguments must be present and hold a QuestionDetailCacheInfos under
		// "QuestionCacheInfos"; otherwise the calls on info below throw.
		Bundle mBundle = getArguments();
		info = (QuestionDetailCacheInfos) mBundle
				.getSerializable("QuestionCacheInfos");
		questionId = info.getQuestionId();
		questionType = info.getQuestionType();
		questionGroupId = info.getQuestionGroupId();
		currentShiftType = mBundle.getString("currentShiftType");

		// Both page labels get the same text, for example number 3 and sum 10 give "3/10"; message
		// 1 decides which of the two stays visible.
		tag_numberpage.setText(mBundle.getInt("number") + "/"
				+ mBundle.getInt("sum"));
		practice_numberpage.setText(mBundle.getInt("number") + "/"
				+ mBundle.getInt("sum"));
		loadLocalData();
		return contextView;
	}

	/**
	 * 点击事件监听
	 * 
	 */
	private void setupView() {
		// Looks up every widget once and hooks the submit and add-comment buttons to onClick.
		tag_numberpage = (TextView) contextView
				.findViewById(R.id.tag_numberpage_id);
		practice_numberpage = (TextView) contextView
				.findViewById(R.id.practice_numberpage_id);
		practice_dotextpage_material_button=(Button)contextView.findViewById(R.id.practice_dotextpage_material_button);
		practice_dotextpage_material_relativeLayout_002=(RelativeLayout)contextView.findViewById(R.id.practice_dotextpage_material_relativeLayout_002);
		practice_dotextpage_material_scrollView_02=(ScrollView)contextView.findViewById(R.id.practice_dotextpage_material_scrollView_02);
		practice_dotextpage_material_content = (TextView) contextView.findViewById(R.id.practice_dotextpage_material_content);
		practice_dotextpage_material_imageView = (ImageView) contextView.findViewById(R.id.practice_dotextpage_material_imageView);
		practice_dotextpage_problem_content = (TextView) contextView.findViewById(R.id.practice_dotextpage_problem_content);
		practice_dotextpage_problem_answer_listView = (MyListView) contextView.findViewById(R.id.practice_dotextpage_problem_answer_listView);
		practice_dotextpage_linearLayout01=(LinearLayout)contextView.findViewById(R.id.practice_dotextpage_linearLayout01);
		practice_dotextpage_linearLayout01_editText=(SatEditText)contextView.findViewById(R.id.practice_dotextpage_linearLayout01_editText);
		practice_dotextpage_looking = (Button) contextView
				.findViewById(R.id.practice_dotextpage_looking);
		practice_dotextpage_looking.setOnClickListener(this);
		youRightAnser_text = (Button) contextView
				.findViewById(R.id.you_right_answer_id);
		correctAnser_text = (Button) contextView
				.findViewById(R.id.correct_answer_id);
		diffculty_text = (Button) contextView.findViewById(R.id.diffculty_text_id);
		knowleagepoint_text = (TextView) contextView.findViewById(R.id.knowleagepoint_text_id);
		practice_dotextpage_linearLayout02=(LinearLayout)contextView.findViewById(R.id.practice_dotextpage_linearLayout02);
		practice_dotextpage_linearLayout02_analyze=(TextView)contextView.findViewById(R.id.practice_dotextpage_linearLayout02_analyze);
		practice_dotextpage_comment_listView = (MyListView) contextView.findViewById(R.id.practice_dotextpage_comment_listView);
		practice_dotextpage_add_discuss = (Button) contextView.findViewById(R.id.practice_dotextpage_add_comment);
		practice_dotextpage_add_discuss.setOnClickListener(this);
		practice_dotextpage_relativeLayout03_editText = (EditText) contextView.findViewById(R.id.practice_dotextpage_relativeLayout03_editText);
		practice_dotextpage_relativaLayout02 = (RelativeLayout) contextView.findViewById(R.id.practice_dotextpage_relativaLayout02);

		// The options list, the typed-answer area, the result area and the comment list stay
		// hidden until messages 1, 2 and 3 reveal what fits this question; only the submit button
		// is shown at first.
		practice_dotextpage_material_imageView.setVisibility(View.GONE);
		practice_dotextpage_problem_answer_listView.setVisibility(View.GONE);
		practice_dotextpage_linearLayout01.setVisibility(View.GONE);
		practice_dotextpage_relativaLayout02.setVisibility(View.GONE);
		practice_dotextpage_comment_listView.setVisibility(View.GONE);
		practice_dotextpage_looking.setVisibility(View.VISIBLE);
		practice_dotextpage_linearLayout01_editText.setFocusable(true);
		practice_dotextpage_linearLayout01_editText.setFocusableInTouchMode(true);
		practice_dotextpage_material_content.setVisibility(View.INVISIBLE);
		practice_dotextpage_material_button.setVisibility(View.GONE);
		// Serves as the "not yet answered" marker: refreshOption checks its visibility and message
		// 2 hides it.
		practice_dotextpage_looking_00 = (TextView) contextView
				.findViewById(R.id.practice_dotextpage_looking_00);
		practice_dotextpage_problem_content_02 = (TextView) contextView
				.findViewById(R.id.practice_dotextpage_problem_content_02);

	}

	private void handlerDate() {
		// Message codes: 1 lays out the question, 2 shows the result, 3 shows comments, 4 renders
		// the body text. Every case except 3 reads localQuestionInfo, so it must be loaded before
		// these messages are sent.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Kept for getBqd01, which sends it as the "rightAnswer" parameter.
					rightAnswer = localQuestionInfo.getCorrectanswer();
					if (Utility.isEmpty(localQuestionInfo.getProblemSolution())) {
						practice_dotextpage_linearLayout02.setVisibility(View.GONE);
					}else {
						practice_dotextpage_linearLayout02.setVisibility(View.VISIBLE);
						practice_dotextpage_linearLayout02_analyze.setText(localQuestionInfo.getProblemSolution());
					}
					
					// Provisional values; for a question without a group the material panel's
					// height is set to 0, while init2 gives group questions a real height.
					screenHeight = dm.heightPixels - 50;
					linearParams = (RelativeLayout.LayoutParams) practice_dotextpage_material_relativeLayout_002
							.getLayoutParams();
					linearParams.height = 0;
					// The group id is held as a string and parsed here; a non-numeric value throws
					// NumberFormatException. A non-zero id means the question belongs to a group,
					// so the shared material text and its drag button are shown.
					if(Integer.parseInt(localQuestionInfo.getQuestionGroupId())!=0){
						tag_numberpage.setVisibility(View.VISIBLE);
						practice_numberpage.setVisibility(View.GONE);
						practice_dotextpage_material_content.setVisibility(View.VISIBLE);
						practice_dotextpage_material_button.setVisibility(View.VISIBLE);
						practice_dotextpage_material_content.setText(Html.fromHtml(localQuestionInfo.getQuestionGroupName(),null, null));
						init2();
						// Both branches set the flag to 1, so the check at the end of this case
						// always posts message 4.
						SatonlineConstant.isExecuteContent=1;
					}
					else{
						tag_numberpage.setVisibility(View.GONE);
						practice_numberpage.setVisibility(View.VISIBLE);
						SatonlineConstant.isExecuteContent=1;
					}
					// Picture size follows the screen width: at least 1080 pixels gives a 480 by
					// 480 box, at least 720 gives 350 by 350, and anything narrower keeps the
					// picture's own size, all centred horizontally.
					if (localQuestionInfo.getMainPic()!=null && !localQuestionInfo.getMainPic().equals("")){
						practice_dotextpage_material_imageView.setVisibility(View.VISIBLE);
						if (dm.widthPixels >= 1080) {
							LP_FF = new RelativeLayout.LayoutParams(480, 480);
							LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							practice_dotextpage_material_imageView.setLayoutParams(LP_FF);
						} else if (dm.widthPixels >= 720) {
							LP_FF = new RelativeLayout.LayoutParams(350, 350);
							LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							practice_dotextpage_material_imageView.setLayoutParams(LP_FF);
						} else {
							LP_FF = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							LP_FF.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							practice_dotextpage_material_imageView.setLayoutParams(LP_FF);
						}
						setBitmap(practice_dotextpage_material_imageView,localQuestionInfo.getMainPic());
						// The picture's address is kept in the tag so the click handler can open
						// it zoomed.
						practice_dotextpage_material_imageView.setTag(localQuestionInfo.getMainPic());
						practice_dotextpage_material_imageView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(v.getTag()!=null)
									zoomImageView(v.getTag().toString(),mActivity);
							}
						});
					}
						
					// Flag 1 marks a choice question, shown as a list of options; any other flag
					// shows the typed-answer box.
					if(localQuestionInfo.getFlag()==1){ // 选择题
						practice_dotextpage_linearLayout01.setVisibility(View.GONE);
						practice_dotextpage_problem_answer_listView.setVisibility(View.VISIBLE);
						// The stored answer is handed to the adapter together with the options and
						// the question id.
						wordTestRadioAdapte = new WordTestRadioAdapte(localOptionsList,
								mActivity, stuSelectAnswer, null, 0, 0, 0, 0, questionId,
								userToken, 0, "");
						practice_dotextpage_problem_answer_listView.setAdapter(wordTestRadioAdapte);
						wordTestRadioAdapte.notifyDataSetChanged();
						practice_dotextpage_problem_answer_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Taps change the selection only while ISSUBMIT is false, so after
								// submitting, or when a stored answer was found, the choice is
								// locked.
								if(!SatonlineConstant.ISSUBMIT){
									wordTestRadioAdapte.setSelectedButton(position);
								}
								
							}
						});
					}
					else{ // 填空题、解答题
						practice_dotextpage_problem_answer_listView.setVisibility(View.GONE);
						practice_dotextpage_linearLayout01.setVisibility(View.VISIBLE);		
					}
					// Body rendering is done as a separate message so it runs after the layout
					// changes made above.
					if(SatonlineConstant.isExecuteContent==1)
						mHandler.sendEmptyMessage(4);
					break;
				case 2:
					// Hiding this marker stops refreshOption from resetting the options after a
					// result has been shown.
					practice_dotextpage_looking_00.setVisibility(View.GONE);
					if (Utility.isEmpty(stuSelectAnswer)) {
						// An empty stored answer is shown as a fixed placeholder text.
						youRightAnser_text.setText("空");
					} else {
						youRightAnser_text.setText(stuSelectAnswer);
					}
					correctAnser_text.setText(localQuestionInfo.getCorrectanswer());
					diffculty_text.setText(localQuestionInfo.getDiffculty());
					knowleagepoint_text.setText(localQuestionInfo.getKnowleagepoint());
					int questionScore = 0;
					// For categories "3" and "4" the correct answer may list alternatives
					// separated by ";". For example, a correct answer "12;12.0" and a student
					// answer "12.0" set questionScore to 1.
					if("3".equals(localQuestionInfo.getCategory())||"4".equals(localQuestionInfo.getCategory())){
						String[] ans=localQuestionInfo.getCorrectanswer().split(";");
						for (String str : ans) {
							if(str.equals(stuSelectAnswer))
								questionScore=1;
						}
					}
					// Red only when the answer neither equals the whole correct-answer string nor
					// matches an alternative; otherwise green.
					if (!localQuestionInfo.getCorrectanswer().equals(stuSelectAnswer)&& questionScore!=1) {
						youRightAnser_text.setTextColor(mActivity.getResources().getColor(R.color.red));
					}else{
						youRightAnser_text.setTextColor(mActivity.getResources().getColor(R.color.green));
					}
					// 答题区域
					practice_dotextpage_relativaLayout02.setVisibility(View.VISIBLE);
					// Comments are fetched only once a result is shown; afterwards submitting is
					// hidden and the typed answer can no longer be focused or edited.
					loadServiceCommon();
					practice_dotextpage_looking.setVisibility(View.GONE);
					practice_dotextpage_linearLayout01_editText.setFocusable(false);
					practice_dotextpage_linearLayout01_editText.setFocusableInTouchMode(false);
					break;
				case 3:
					// An empty or missing list leaves the comment view hidden; a new adapter is
					// built on each message.
					if(!Utility.isEmpty(listComment)) {
						practice_dotextpage_comment_listView.setVisibility(View.VISIBLE);
						practice_dotextpage_comment_listView.setAdapter(new Practice_Common_Adapter(listComment,mActivity));
					}
					break;
				case 4:
					mImageGetter = new NetworkImageGetter();
					// Group questions render their body in practice_dotextpage_problem_content
					// without an image getter, so their pictures are not fetched here; other
					// questions use the second text view with mImageGetter and a width-based text
					// size.
					if(Integer.parseInt(localQuestionInfo.getQuestionGroupId())!=0){
						practice_dotextpage_problem_content_02.setVisibility(View.GONE);
						practice_dotextpage_problem_content.setVisibility(View.VISIBLE);
						practice_dotextpage_problem_content.setText(Html.fromHtml(localQuestionInfo.getBody(),null, null));
					}else{
						practice_dotextpage_problem_content.setVisibility(View.GONE);
						practice_dotextpage_problem_content_02.setVisibility(View.VISIBLE);
						practice_dotextpage_problem_content_02.setText(Html.fromHtml(localQuestionInfo.getBody(),mImageGetter, null));
						if (dm.widthPixels >= 1080) {
							practice_dotextpage_problem_content_02.setTextSize(16);
						}
						else if (dm.widthPixels >= 720) {
							practice_dotextpage_problem_content_02.setTextSize(18);
						}
						else{
							practice_dotextpage_problem_content_02.setTextSize(16);
						}
					}					
					// Cleared so the flag shows that the body has been rendered for this layout.
					SatonlineConstant.isExecuteContent=0;

					// Bottom padding is the view's current height plus 50 or, on screens at least
					// 720 wide, plus 38 and 20. Before the first layout getHeight returns 0, so
					// only the constant applies then; narrow screens use a fixed 65.
					if (dm.widthPixels >= 1080) {
						practice_dotextpage_material_content.setPadding(10, 10, 10,practice_dotextpage_material_content.getHeight()+50);
						practice_dotextpage_problem_content.setPadding(0, 0, 0,practice_dotextpage_problem_content.getHeight()+50);
							
					}
					else if (dm.widthPixels >= 720) {
						practice_dotextpage_material_content.setPadding(10, 10, 10,practice_dotextpage_material_content.getHeight()+38);
						practice_dotextpage_problem_content.setPadding(0, 0, 0,practice_dotextpage_problem_content.getHeight()+20);
					}
					else{
						practice_dotextpage_material_content.setPadding(10, 10, 10,65);
						practice_dotextpage_problem_content.setPadding(0, 0, 0,65);
					}
					break;
				}
			}
		};
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reads the stored answer again on each resume, so returning to an answered question keeps
		// the options locked.
		stuSelectAnswer = mQuestionInfoDBUtil
				.getStudentAnswerForGeXing(questionId + "", userToken);
		if (!Utility.isEmpty(stuSelectAnswer)) {
			SatonlineConstant.ISSUBMIT = true;
		} else {
			SatonlineConstant.ISSUBMIT = false;
		}
	}

	private void loadLocalData() {
		// Lookup order is memory cache, then database, and the server only when the database has
		// no row for this id.
		if (!Utility.isEmpty(questionId)) {
			if (mQuestionInfoDBUtil.isExistModelByQuestionId(questionId)) {
				String id = String.valueOf(questionId);
				// Options are cached under the id with "_option" appended, for example "57" and
				// "57_option"; either may be missing on its own, and each falls back to the
				// database separately.
				localQuestionInfo = (Question) SimpleDataCached.getInstance().getData(id);
				localOptionsList = (List<TitleOption>) SimpleDataCached
						.getInstance().getData(String.valueOf(id) + "_option");

				if (Utility.isEmpty(localQuestionInfo)) {
					localQuestionInfo = mQuestionInfoDBUtil
							.getModelByQuestionId(id);
				}
				if (Utility.isEmpty(localOptionsList)) {
					localOptionsList = mQuestionInfoDBUtil
							.getTitleOptionByQuestionId(id);
				}
				stuSelectAnswer = mQuestionInfoDBUtil
						.getStudentAnswerForGeXing(id, userToken);
				// Message 1 is queued before message 2, so the question layout is built before the
				// result view is filled.
				mHandler.sendEmptyMessage(1);
				// Reset first and set true only when an answer is stored, so an unanswered
				// question starts unlocked.
				SatonlineConstant.ISSUBMIT = false;
				if (!Utility.isEmpty(stuSelectAnswer)) {
					SatonlineConstant.ISSUBMIT = true;
					mHandler.sendEmptyMessage(2);
				} else {
					refreshOption(info);
				}
			} else {
				loadServiceData();
			}
		}
	}
	/**
	 * 加载服务器的数据
	 */
	private void loadServiceData() {
		// Posts questionId, questionGroupId and token; return code 100 means success, and
		// returnMess then holds the question as JSON for BaseQuestionDetailInfo.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair questionIdValuePair = new BasicNameValuePair(
					"questionId", String.valueOf(questionId));
			BasicNameValuePair questionGropIdValuePair = new BasicNameValuePair(
					"questionGroupId", String.valueOf(questionGroupId));
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(questionIdValuePair);
			paramMap1.add(questionGropIdValuePair);
			paramMap1.add(token);
			RequestUtil.sendPostRequestActivity(null,
					URLString.QUERYMARKQUESTIONINFOS, paramMap1,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								BaseQuestionDetailInfo baseDetailInfo = JsonUtils
										.getGsonObj().fromJson(rb.getReturnMess().toString(),BaseQuestionDetailInfo.class);
								if (baseDetailInfo != null) {
									// If the database gained this question after loadLocalData
									// checked, that copy is used and put into the cache instead of
									// the response.
									if (mQuestionInfoDBUtil.isExistModelByQuestionId(questionId)) {
										localQuestionInfo = mQuestionInfoDBUtil.getModelByQuestionId(String.valueOf(questionId));
										localOptionsList = mQuestionInfoDBUtil.getTitleOptionByQuestionId(String.valueOf(questionId));
										SimpleDataCached.getInstance().putData(String.valueOf(questionId),localQuestionInfo);
										SimpleDataCached.getInstance().putData(String.valueOf(questionId) + "_option", localOptionsList);
									} else {
										// Builds a Question from the response, turning numeric
										// fields into strings with String.valueOf because Question
										// stores them as text.
										localQuestionInfo = new Question();

										localQuestionInfo.setQuestionId(String.valueOf(questionId));
										localQuestionInfo.setQuestionType(baseDetailInfo.getQuestionType());
										localQuestionInfo.setQuestionGroupId(String.valueOf(baseDetailInfo.getQuestionGroupId()));
										localQuestionInfo.setQuestionGroupName(baseDetailInfo.getQuestionGroupName());
										localQuestionInfo.setCategory(String.valueOf(baseDetailInfo.getCategory()));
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

										// The question is saved to the database and cached under
										// its id, so the next display skips the server.
										mQuestionInfoDBUtil.insertQuestionInfoData(localQuestionInfo);
										SimpleDataCached.getInstance().putData(String.valueOf(questionId),localQuestionInfo);

										// Options are stored only when the response has some;
										// otherwise localOptionsList keeps its earlier value.
										List<TitleOption> listOption = baseDetailInfo.getOptions();
										if (!Utility.isEmpty(listOption)) {
											localOptionsList = listOption;
											SimpleDataCached.getInstance().putData(String.valueOf(questionId) + "_option",listOption);
											for (int i = 0; i < listOption.size(); i++) {
												TitleOption option = listOption.get(i);
												mQuestionInfoDBUtil.insertOptionData(questionId,option);
											}
										}
									}
									// Only message 1 is sent here, so a question fetched from the
									// server is always shown unanswered.
									mHandler.sendEmptyMessage(1);
								} else {
									// A parsed body of null shows an "empty question" toast and
									// nothing else.
									Toast.makeText(mActivity, "题目内容为空!", Toast.LENGTH_SHORT).show();
								}
							} else {
								// Any other return code shows the server's message as a toast.
								Toast.makeText(mActivity, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {
							Toast.makeText(mActivity, reponse,
									Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The submit button sends the answer; the comment button first rejects an empty comment
		// box.
		case R.id.practice_dotextpage_looking:
			getBqd01();
			break;
		case R.id.practice_dotextpage_add_comment:
			if (practice_dotextpage_relativeLayout03_editText.getText().length() == 0) {
				Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			addStudentCommon();
			break;
		}
	}

	private void addStudentCommon() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			// Kept final so the success callback can put the same text into the locally added
			// comment.
			final String comment = practice_dotextpage_relativeLayout03_editText.getText().toString();
			// Sent as epoch milliseconds written as a decimal string.
			String commentTime = Long.toString(System.currentTimeMillis());
			BasicNameValuePair questionIdValuePair = new BasicNameValuePair("questionId", String.valueOf(questionId));
			BasicNameValuePair tokenValuePair = new BasicNameValuePair("token", userToken);
			BasicNameValuePair contentValuePair = new BasicNameValuePair("content",comment);
			BasicNameValuePair commentTimeValuePair = new BasicNameValuePair("commentTime", commentTime);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(questionIdValuePair);
			paramMap.add(tokenValuePair);
			paramMap.add(contentValuePair);
			paramMap.add(commentTimeValuePair);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.ADDCOMMENT,
					paramMap, new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							Log.i(TAG, "_response:" + response);
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							if (rb.getReturnCode() != 100) {
								Toast.makeText(mActivity, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
								return;
							}

							// On success the box is cleared and the comment is appended to the
							// list locally, with the current time, and redrawn through message 3
							// rather than fetched again.
							practice_dotextpage_relativeLayout03_editText.setText("");
							ShowBaseCommentInfo commentInfo = new ShowBaseCommentInfo();
							commentInfo.setCommentTime(new Date());
							commentInfo.setQuestionId(questionId);
							commentInfo.setCommentContent(comment);
							listComment.add(commentInfo);
							mHandler.sendEmptyMessage(3);
							Toast.makeText(mActivity, "评论成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(InputStream inputStream) {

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
	 * 提交试题答案
	 */
	private void getBqd01() {
		// For choice questions -2 means nothing was chosen, and any other value is used as an
		// index into localOptionsList to get the option's answer text; for other questions the
		// typed text is the answer. ISSUBMIT is set true as soon as an answer exists, before the
		// request is sent, so option taps stop at once. Any exception, such as an index out of
		// range, is caught and only printed.
		try {
			String answer = "";
			if(localQuestionInfo.getFlag()==1){
				if (SatonlineConstant.ANWER_POSITION == -2) {
					Toast.makeText(mActivity, "请选择答案", Toast.LENGTH_SHORT).show();
					return;
				} else {
					SatonlineConstant.ISSUBMIT = true;
					answer = localOptionsList.get(SatonlineConstant.ANWER_POSITION).getAnswer();
				}
			}else{
				if (Utility.isEmpty(practice_dotextpage_linearLayout01_editText.getText())) {
					Toast.makeText(mActivity, "请填写答案", Toast.LENGTH_SHORT).show();
					return;
				} else {
					SatonlineConstant.ISSUBMIT = true;
					answer = practice_dotextpage_linearLayout01_editText.getText()+"";
				}
			}
			// The request carries questionType, questionId, answer, rightAnswer and token.
			if (!Utility.isEmpty(answer)) {
				BasicNameValuePair questionTypeValuePair = new BasicNameValuePair("questionType", String.valueOf(questionType));
				BasicNameValuePair questionIdValuePair = new BasicNameValuePair("questionId", String.valueOf(questionId));
				BasicNameValuePair ansewrValuePair = new BasicNameValuePair("answer",answer);
				BasicNameValuePair rightansewrValuePair = new BasicNameValuePair("rightAnswer", rightAnswer);
				BasicNameValuePair token = new BasicNameValuePair("token", userToken);
				List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
				paramMap1.add(questionTypeValuePair);
				paramMap1.add(questionIdValuePair);
				paramMap1.add(ansewrValuePair);
				paramMap1.add(rightansewrValuePair);
				paramMap1.add(token);

				// Set before the request so the success callback stores this value and message 2
				// shows it.
				stuSelectAnswer = answer;
				// An empty shift type and the types "1", "4", "5" and "6" post to
				// NEW_SUBMITQUESTIONANSWER, while "2" and "3" post to
				// NEW_SUBMITQUESTIONANSWER_ERROR. Any other value sends nothing, although ISSUBMIT
				// has already been set.
				if (Utility.isEmpty(currentShiftType)) {
					rquestURLAnswer(URLString.NEW_SUBMITQUESTIONANSWER, paramMap1);
				} else if ("2".equals(currentShiftType)) {
					rquestURLAnswer(URLString.NEW_SUBMITQUESTIONANSWER_ERROR,paramMap1);
				}else if ("3".equals(currentShiftType)) {
					rquestURLAnswer(URLString.NEW_SUBMITQUESTIONANSWER_ERROR,paramMap1);
				}else if ("5".equals(currentShiftType)) {
					rquestURLAnswer(URLString.NEW_SUBMITQUESTIONANSWER,paramMap1);
				}else if ("1".equals(currentShiftType)) {
					rquestURLAnswer(URLString.NEW_SUBMITQUESTIONANSWER,paramMap1);
				}
				else if ("6".equals(currentShiftType)) {
					rquestURLAnswer(URLString.NEW_SUBMITQUESTIONANSWER,paramMap1);
				}
				else if ("4".equals(currentShiftType)) {
					rquestURLAnswer(URLString.NEW_SUBMITQUESTIONANSWER,paramMap1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 在子线程中向指定地址提交答案
	 */
	private void rquestURLAnswer(final String link, final List<BasicNameValuePair> paramMap1) {
		// Each submission starts its own thread for the request; screen changes after success go
		// through mHandler with message 2.
		new Thread() {
			public void run() {
				RequestUtil.sendPostRequestActivity(mActivity, link, paramMap1,
						new HttpUtils.ResponseListener() {

							@Override
							public void onSuccess(String reponse) {
								ResponseBean rb = JsonUtils
										.jsonToResponseBean(reponse);
								if (rb.getReturnCode() == 100) {
									// The answer is written only if none is stored yet for this
									// question and token, so the first stored answer stays.
									if (!mQuestionInfoDBUtil.isExistSudentAnswerByQuestionIdForGeXing(questionId,userToken)) {
										mQuestionInfoDBUtil.insertStudentAnswerDataForGeXing(questionId,userToken, stuSelectAnswer);
									}									
									mHandler.sendEmptyMessage(2);
								} else {
									Toast.makeText(mActivity,rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onSuccess(InputStream inputStream) {

							}

							@Override
							public void onFail(String reponse) {
								Toast.makeText(mActivity, reponse,Toast.LENGTH_SHORT).show();
							}
						});
			}
		}.start();

	}
	
	
	
	/**
	 * 获取评论
	 */
	public void loadServiceCommon() {
		// Posts questionId and token; on return code 100 the whole response is parsed as a comment
		// list and replaces listComment before message 3 draws it. Other codes and failures leave
		// the list unchanged.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair questionIdValuePair = new BasicNameValuePair("questionId", String.valueOf(questionId));
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(questionIdValuePair);
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,URLString.QUERY_QUESTION_COMMENTINFO, paramMap,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String reponse) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(reponse);
							if (rb.getReturnCode() == 100) {
								List<ShowBaseCommentInfo> _commentInfo = JsonUtils.getListObjectforJSON(reponse,ShowBaseCommentInfo.class);
								Log.i(TAG, "_commentInfo.size:"+ _commentInfo.size());
								listComment = _commentInfo;
								mHandler.sendEmptyMessage(3);
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {

						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	// 题干高度(屏幕高度减去固定)
	int screenHeight;
	/**
	 * Layout params of the material panel, shared between message 1, init2 and the drag handler
	 * below.
	 */
	RelativeLayout.LayoutParams linearParams;
	/**
	 * Raw screen position of the last touch event, so each move is measured from the previous one.
	 */
	int lastX;
	int lastY;
	/**
	 * Top and bottom of the drag button after the latest move.
	 */
	int nowY;
	int nowY2;

	/**
	 * Gives the group material panel 40% of the screen height minus a width-dependent margin of
	 * 230, 180 or 110 pixels. For example, a 1080 by 1920 screen gives screenHeight 1690 and a
	 * panel 676 pixels high. Dragging the button then resizes the panel.
	 */
	void init2() {
		DisplayMetrics dm = BaseApp.newInstance().getMetrics();
		if (dm.widthPixels >= 1080) {
			screenHeight = dm.heightPixels - 230;
		} else if (dm.widthPixels >= 720) {
			screenHeight = dm.heightPixels - 180;
		} else {
			screenHeight = dm.heightPixels - 110;
		}
		linearParams = (RelativeLayout.LayoutParams) practice_dotextpage_material_relativeLayout_002
				.getLayoutParams();
		linearParams.height = (int) (screenHeight * 0.4);
		linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		practice_dotextpage_material_relativeLayout_002.setLayoutParams(linearParams);
		practice_dotextpage_material_button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int ev = event.getAction();
				switch (ev) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					// Horizontal movement is measured, but the button keeps its left and right
					// edges and moves only vertically by dy.
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;
					int left = v.getLeft();
					int top = v.getTop() + dy;
					int right = v.getRight();
					int bottom = v.getBottom() + dy;
					// The top is held at 0 or lower and the bottom at screenHeight - 100 or
					// higher; with screenHeight 1690 and a button 60 high, the top can reach at
					// most 1530.
					if (top < 0) {
						top = 0;
						bottom = top + v.getHeight();
					}
					if (bottom > screenHeight - 100) {
						bottom = screenHeight - 100;
						top = bottom - v.getHeight();
					}
					v.layout(left, top, right, bottom);
					// The panel's height follows the button's new top, so the panel ends where the
					// button begins.
					linearParams.height = top;
					practice_dotextpage_material_relativeLayout_002
							.setLayoutParams(linearParams);
					nowY = top;
					nowY2 = bottom;
					// Stored so the next move is measured from this point rather than from the
					// first touch.
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				}
				// Returning false leaves the event to the button's other handling.
				return false;
			}
		});
	}
	/**
	 * 异步加载网络试题组的图片
	 * 
	 */
	private final class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Drawable>{
		/**
		 * Starts as the drawable passed in and is replaced in doInBackground by the decoded file;
		 * onPostExecute checks it to decide whether to re-render.
		 */
		private Drawable _dra;
		public AsyncLoadNetworkPic(Drawable drawable) {
			this._dra = drawable;
		}
	    
		/**
		 * params holds the source address and the cache name, and both are passed to loadNetPic.
		 * The file imgDir/<params[1]>.jpg is then decoded if present, with its bounds enlarged by
		 * 60 by 80 on screens at least 1080 wide and by 35 by 35 on screens at least 720 wide. For
		 * example, a 200 by 100 picture on a 1080-wide screen gets 260 by 180 bounds. When the
		 * file is absent the result is null.
		 */
		@Override
		protected Drawable doInBackground(String... params) {
			AsyncImageLoader.loadNetPic(params);
			File file = new File(SatonlineConstant.imgDir, params[1] + ".jpg");
			if (file.exists()) {
				Drawable drawable;
	            _dra = Drawable.createFromPath(file.getAbsolutePath());
	            if(!Utility.isEmpty(_dra)){
	            	if (dm.widthPixels >= 1080) {
	    				_dra.setBounds(0, 0, _dra.getIntrinsicWidth() + 60,_dra.getIntrinsicHeight() + 80);
	    			} else if (dm.widthPixels >= 720) {
	    				_dra.setBounds(0, 0, _dra.getIntrinsicWidth() + 35,_dra.getIntrinsicHeight() + 35);
	    			} else {
	    				_dra.setBounds(0, 0, _dra.getIntrinsicWidth(),_dra.getIntrinsicHeight());
	    			}
	            }
	            drawable = _dra;
	            return drawable;
	        }
			return null;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// A non-null _dra triggers myHandler message 1, which re-renders the HTML so the image
			// getter now finds the file on disk.
			super.onPostExecute(result);
			if(_dra!=null)
				myHandler.sendEmptyMessage(1);
		}
		
	}
	/**
	 * 加载网络和本地的图片
	 */
	private final class NetworkImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {
			// Looks first for a bundled asset named after the part after the last "/", for example
			// "img/b.png" gives "b.png". Failing that, an http source is cached as "pic" plus its
			// hashCode, for example a hashCode of -12345 gives "pic-12345.jpg". A cached file is
			// decoded with the same width-based bounds as AsyncLoadNetworkPic; a missing one
			// starts a download, and the empty result is returned for now. A non-http source that
			// is not an asset also returns the empty result.
			String localName = source.substring(source.lastIndexOf("/") + 1);
			Drawable drawable = AsyncImageLoader.loadAssetsLocalImage(mActivity,localName);
			if (Utility.isEmpty(drawable)) {
				String picName = "pic"+source.hashCode();
				File file = new File(SatonlineConstant.imgDir, picName+".jpg");
				if (source.startsWith("http")) {
					if (file.exists()) {
						drawable = Drawable.createFromPath(file.getAbsolutePath());
						if(!Utility.isEmpty(drawable)){
							if (dm.widthPixels >= 1080) {
			    				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 60,drawable.getIntrinsicHeight() + 80);
			    			} else if (dm.widthPixels >= 720) {
			    				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 35,drawable.getIntrinsicHeight() + 35);
			    			} else {
			    				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			    			}
						}
					} else {
						AsyncLoadNetworkPic networkPic = new AsyncLoadNetworkPic(drawable);
						networkPic.execute(source, picName);
					}
				}
			}
			return drawable;
		}
	}
	 /**
	  * Its message 1 redraws the question text with mImageGetter after a picture has been fetched:
	  * group questions refresh the group material, others the first body view, and the second body
	  * view is always refreshed with the body.
	  */
	 Handler myHandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					if (Integer.parseInt(localQuestionInfo.getQuestionGroupId()) != 0) {
						practice_dotextpage_material_content.setText(Html.fromHtml(localQuestionInfo.getQuestionGroupName(),mImageGetter, null));
					} else {
						practice_dotextpage_problem_content.setText(Html.fromHtml(localQuestionInfo.getBody(),mImageGetter, null));
					}
					practice_dotextpage_problem_content_02.setText(Html.fromHtml(localQuestionInfo.getBody(),mImageGetter, null));
					// Each text view is invalidated so it is redrawn with the new drawables.
					practice_dotextpage_material_content.invalidate();
					practice_dotextpage_problem_content.invalidate();
					practice_dotextpage_problem_content_02.invalidate();
					break;
				}
			}
		};

}
