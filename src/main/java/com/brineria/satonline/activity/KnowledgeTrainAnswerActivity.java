/*
 * Shows a paged list of practice questions, one question per page, and tracks whether each one is
 * in the user's collection. onCreate builds the action bar and an empty pager, then loadData reads
 * the intent and sends one POST that fetches the question list for the chosen practice mode. When
 * that request succeeds, its list fills the static mapTitle. Message 1 on mHandler then rebuilds
 * the pager adapter, which makes a KnowledgeTrainAnswerFragment for each entry. Paging and the
 * collect button share questionId, Question, currentCollect and the static mapCollect. Pressing
 * back may post a statistics recalculation first and only finishes the activity when that request
 * succeeds.
 */
package com.brineria.satonline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dravotra.iteach.app.ability.model.BaseCommentInfo;
import com.dravotra.iteach.app.ability.model.BaseQuestionDetail;
import com.dravotra.iteach.app.ability.model.BaseQuestionDetailInfo;
import com.dravotra.iteach.app.ability.model.BaseQuestionInfo;
import com.dravotra.iteach.app.ability.model.QueryCondition;
import com.dravotra.iteach.app.ability.model.Question;
import com.dravotra.iteach.app.ability.model.QuestionDetailCacheInfos;
import com.dravotra.iteach.app.ability.model.QuestionDetailForTest;
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.Fragment.KnowledgeTrainAnswerFragment;
import com.brineria.satonline.R;
import com.brineria.satonline.cached.SimpleDataCached;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.sketch.view.SketchPadView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 知识点训练 答题
 *
 */
public class KnowledgeTrainAnswerActivity extends SherlockFragmentActivity implements View.OnClickListener {

	private static final String TAG = KnowledgeTrainAnswerActivity.class.toString();
	/**
	 * Pager source keyed "1", "2", ... in server order; LinkedHashMap keeps that insertion order,
	 * so page positions match the list. It is static, so it outlives this activity and is shared
	 * by every instance; requestDataUrl clears it only when a new successful response arrives.
	 */
	private static Map<String, QuestionDetailCacheInfos> mapTitle = new LinkedHashMap<String, QuestionDetailCacheInfos>();
	/**
	 * Collect state the user has set on this screen, by question id, overriding the server's
	 * isCheckCollect flag in doCollect. It is static, and the shown code only adds or replaces
	 * entries, so choices persist across later openings of the activity in the same process.
	 */
	private static Map<Integer, Boolean> mapCollect = new HashMap<Integer, Boolean>();
	private ViewPager pager;
	private BaseQuestionInfo bqi;
	private TextView tv_title_bar;
	private ImageView imageNovicePrompt;
	private List<QuestionDetailCacheInfos> baseInfoList = null;
	private int type = 1;
	private String name = "";
	private String demenId = "";
	private String currentShiftType = "";
	private TabPageIndicatorAdapter adapter = null;
	private int paperId = -1;
	private int sectionId = -1;
	private ResponseBean rb1;
	private ActionBar mActionBar;
	private ImageButton imgBut_back;
	private ImageView img_collect;
	private Button butCommnetNum;
	private ImageView sketchbookImg;
    private SketchPadView sketchPadView;
	String tjname = "";
	/**
	 * Question shown on the current page; doCollect falls back to its isCheckCollect() when
	 * mapCollect has no entry for questionId.
	 */
	private QuestionDetailCacheInfos Question = null;
	private int fistQuestionId = 0;
	private Activity mActivity;
	private Boolean is = false;
	/**
	 * Result of doCollect's search: 1 when mapCollect holds questionId, 0 otherwise. It is a
	 * field, so it keeps its last value if the map is empty and the loop never runs.
	 */
	public int flagg = 0;
	private int commnetNum = 0;
	private Fragment currentFragment = null;
	private BaseCommentInfo bci01;
	private BaseQuestionDetail bqd01;
	private QuestionInfoDBUtil mQuestionInfoDBUtil;//本地数据库操作类
	private QuestionDetailForTest bdft;

	private LinearLayout.LayoutParams LP_MM = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);

	private LinearLayout.LayoutParams LP_MW = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	private LinearLayout.LayoutParams LP_M0 = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 0);
	private QuestionDetailCacheInfos[] mapTitle_Arr = null;
	private String userToken = null;

	private Thread cacheThread = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, the
	 * main thread, so view rebuilding and button text updates posted here run on the UI thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Sent by requestDataUrl after mapTitle has been refilled. An empty map shows a
				// toast and finishes the activity.
				case 1:
					if(mapTitle.isEmpty()||mapTitle.size()==0){
						Toast.makeText(mActivity, "没有可做题目!", Toast.LENGTH_SHORT).show();
						finish();
					}
					mapTitle_Arr = mapTitle.values().toArray(new QuestionDetailCacheInfos[mapTitle.size()]);
					// Builds a fresh adapter, which snapshots mapTitle in its constructor; this is
					// what makes the fetched questions appear as pages.
					initView();
					break;
				// Puts commnetNum into the comment button; the value must be set before this
				// message is sent.
				case 100:
					butCommnetNum
							.setText(String.valueOf(commnetNum));
					break;
				default:
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_viewpageindicator);
		mActivity = this;
		userToken = BaseApp.getStoreValue("token");
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);///实例化本地题目操作
		// Order matters: the action bar must exist before loadData writes the title, and
		// initViewBuildKnowledge must create the pager before initView and loadQuestionData use
		// it.
		initActionBar();
		initViewBuildKnowledge();
		// At this point mapTitle holds whatever a previous instance left there, because it is
		// static. It is empty the first time in a process, which gives zero pages until message 1
		// rebuilds the adapter.
		initView();
		// Starts the network fetch; the pages are built later, from the response, through
		// mHandler.
		loadData();
		loadQuestionData();
	}
	
	// 隐藏新手提示，显示题目页
	private void loadQuestionData(){
		
		// Runs before onCreate returns, so the prompt image is gone and the pager is visible from
		// the start.
		imageNovicePrompt.setVisibility(View.GONE);
		pager.setVisibility(View.VISIBLE);
		
	}

	private void initActionBar() {
		mActionBar = this.getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.kowledge_actionbar_layout, null);

		tv_title_bar = (TextView) view.findViewById(R.id.stairmenu_title_text);
		// Placeholder title; loadData replaces it with the NAME extra.
		tv_title_bar.setText("主旨题");
		imgBut_back = (ImageButton) view.findViewById(R.id.stairmenu_back);
		img_collect = (ImageView) view.findViewById(R.id.collect_id);
		img_collect.setVisibility(View.VISIBLE);

		img_collect.setOnClickListener(this);
		butCommnetNum = (Button) view.findViewById(R.id.comment_id);
		butCommnetNum.setOnClickListener(this);
		butCommnetNum.setVisibility(View.VISIBLE);

		imgBut_back.setOnClickListener(this);
		// The custom view is attached before the sketchbook button is looked up; lookups go
		// through the inflated view, so they work either way.
		mActionBar.setCustomView(view);
		
		//noetBook Button
		sketchbookImg = (ImageView) view.findViewById(R.id.sketchbook_id);
		sketchbookImg.setVisibility(View.VISIBLE);
		
		sketchbookImg.setOnClickListener(this);
	}

	public void initViewBuildKnowledge() {
		// The prompt image and the pager both go into this container; the pager takes the
		// remaining space because of its weight.
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.estimate_linerayout_id);
		imageNovicePrompt = new ImageView(mActivity);
		imageNovicePrompt.setLayoutParams(LP_MM);
		imageNovicePrompt.setBackgroundResource(R.drawable.novice_prompt);
		imageNovicePrompt.setScaleType(ImageView.ScaleType.FIT_XY);
		imageNovicePrompt.setId(30994);
		mainLayout.addView(imageNovicePrompt);

		pager = new ViewPager(mActivity);
		// A ViewPager created in code has no id, and the fragment pager adapter places its page
		// fragments in the container by that id, so one is assigned here.
		pager.setId(488213);
		// Height 0 with weight 1 lets the LinearLayout give the pager all of the leftover height.
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		mainLayout.addView(pager);

	}

	private void initView() {
		// Each call replaces the adapter. Page count and content come from mapTitle as it is at
		// this moment, so later changes to the map need another initView.
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		adapter.setFragments();
		adapter.notifyDataSetChanged();
		pager.setAdapter(adapter);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The page's fragment as the pager holds it now (a page swiped back to may have been
				// made anew), then the question read back from that fragment's arguments.
				KnowledgeTrainAnswerFragment mFragment = (KnowledgeTrainAnswerFragment) adapter
						.instantiateItem(pager, arg0);
				QuestionDetailCacheInfos info = (QuestionDetailCacheInfos) mFragment
						.getArguments().getSerializable("QuestionCacheInfos");
				// Refreshes the options shown on the page from the question stored in its
				// arguments.
				mFragment.refreshOption(info);
				// questionId follows the page, so the collect, comment and sketch actions always
				// act on the question currently shown.
				Question = mFragment.getQuestionDetailCacheInfos();
				questionId = Question.getQuestionId();

				// Sets the collect icon and currentCollect for the newly selected question.
				doCollect();

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		// Keeps one page on each side of the current one alive; pages further away are destroyed
		// and recreated on return, because the adapter is a FragmentStatePagerAdapter.
		pager.setOffscreenPageLimit(1);
	}
	
	private void cacheloadQuestionList(List<QuestionDetailCacheInfos> infoList){
		if(Utility.isEmpty(infoList)||!BaseApp.IsNetworkAvailble(mActivity)) return;
		Question localQuestionInfo = null;
		List<TitleOption> localOptionsList = null;
		for(QuestionDetailCacheInfos info : infoList){
			int questionId = info.getQuestionId();
			int questionGroupId = info.getQuestionGroupId();
			BasicNameValuePair question, gropId, token;
			String content;
			ResponseBean rb;
			BaseQuestionDetailInfo baseDetailInfo;
			List<TitleOption> listOption;
			if(mQuestionInfoDBUtil.isExistModelByQuestionId(questionId)){
				Log.i(TAG, "答题目==questionId:"+questionId+"__questionGroupId:"+questionGroupId+"__读本地数据库————");
				localQuestionInfo = mQuestionInfoDBUtil.getModelByQuestionId(String.valueOf(questionId));
				SimpleDataCached.getInstance().putData(String.valueOf(questionId), localQuestionInfo);
				//判断选项是否为空
				localOptionsList = mQuestionInfoDBUtil.getTitleOptionByQuestionId(String.valueOf(questionId));
				System.out.println(questionId+"--------练练 题目选项缓存------localOptionsList："+localOptionsList);
				if(Utility.isEmpty(localOptionsList)){
					question = new BasicNameValuePair("questionId", String.valueOf(questionId));
					gropId = new BasicNameValuePair("questionGroupId", String.valueOf(questionGroupId));
					token = new BasicNameValuePair("token", userToken);
					content = HttpUtils.postByHttpClient(mActivity, URLString.QUERYMARKQUESTIONINFOS, question, gropId, token);				
					rb = JsonUtils.jsonToResponseBean(content);
					if(rb.getReturnCode() == 100){
						baseDetailInfo = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), BaseQuestionDetailInfo.class);
						listOption = baseDetailInfo.getOptions();
						if(!Utility.isEmpty(listOption)){
							SimpleDataCached.getInstance().putData(String.valueOf(questionId)+"_option", listOption);
						}
					}
				}else{
					SimpleDataCached.getInstance().putData(String.valueOf(questionId)+"_option", localOptionsList);
				} 
			}else{
				question = new BasicNameValuePair("questionId", String.valueOf(questionId));
				gropId = new BasicNameValuePair("questionGroupId", String.valueOf(questionGroupId));
				token = new BasicNameValuePair("token", userToken);
				content = HttpUtils.postByHttpClient(mActivity, URLString.QUERYMARKQUESTIONINFOS, question, gropId, token);				
				rb = JsonUtils.jsonToResponseBean(content);
				if(rb.getReturnCode() == 100){
					baseDetailInfo = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), BaseQuestionDetailInfo.class);
					if(baseDetailInfo != null){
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
						mQuestionInfoDBUtil.insertQuestionInfoData(localQuestionInfo);
						SimpleDataCached.getInstance().putData(String.valueOf(questionId), localQuestionInfo);
						listOption = baseDetailInfo.getOptions();
						if(!Utility.isEmpty(listOption))
							SimpleDataCached.getInstance().putData(String.valueOf(questionId)+"_option", listOption);
					}
				}
			}
		}
	}

	private void loadData() {

		Intent intent = getIntent();
		// The TYPE extra must be a numeric string; Integer.parseInt throws on null or on
		// non-numeric text.
		type = Integer.parseInt(intent.getStringExtra("TYPE"));
		name = intent.getStringExtra("NAME");
		demenId = intent.getStringExtra("DEMENID");
		currentShiftType = intent.getStringExtra("currentShiftType");
		String paperId_str = intent.getStringExtra("paperId");
		// sectionId is read only when paperId is given. Otherwise both stay -1, and that is what
		// getZhenTiWrongTopicContent then sends.
		if (!Utility.isEmpty(paperId_str)) {
			paperId = Integer.parseInt(paperId_str);
			sectionId = Integer.parseInt(intent.getStringExtra("sectionId"));
		}
		// The title in the action bar comes from the caller's NAME extra.
		tv_title_bar.setText(name);

		// currentShiftType chooses which endpoint supplies the question list and which analytics
		// label goes into tjname. No value or an empty value falls back to mode "1". Example: "3"
		// posts queryType 3 with paperId and sectionId, while "2" posts queryType 1 with demenId
		// to the same wrong-question endpoint.
		if (!Utility.isEmpty(currentShiftType)) {
			if ("2".equals(currentShiftType)) {
				tjname = "个性练习错题练习";
				getPracticeWrongTopicContent();
			} else if ("3".equals(currentShiftType)) {
				tjname = "历年真题错题";
				getZhenTiWrongTopicContent();
			} else if ("5".equals(currentShiftType)) {
				tjname = "我的收藏知识点";
				getCollectContent();
			} else if ("1".equals(currentShiftType)) {
				tjname = "个性练习知识点";
				getPracticeContent();
			}

			else if ("6".equals(currentShiftType)) {
				tjname = "智能练习";
				getRandomQuestion();
			}
			else if ("4".equals(currentShiftType)) {
				tjname = "题型";
				getQuetionTypeContent();
			}
		} else {
			tjname = "个性练习知识点";
			getPracticeContent();
		}
		// Reports an analytics event carrying the training name and the label chosen above.
		Map<String, String> map_value = new HashMap<String, String>();
		map_value.put("train_name", name);
		map_value.put("train_type", tjname);
		map_value.put("train_count", "1tjname");
		MobclickAgent.onEvent(this, "KnowledgeTrain",map_value);
	}

	private void getIntelligenceContent() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			QueryCondition obj = new QueryCondition();
			obj.setQueryType(1);
			obj.setDemenId(Integer.parseInt(demenId));
			String queryCondition = JsonUtils
					.queryConditionJsonForWrongTopic(obj);

			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair queryconditon = new BasicNameValuePair(
					"queryCondition", queryCondition);

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(queryconditon);
			paramMap1.add(token);

			requestDataUrl(URLString.queryErrorQuestionIdItems, paramMap1);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Needs network; without it only a toast is shown, so no list arrives and the pager stays as
	 * initView left it.
	 */
	private void getPracticeWrongTopicContent() {// _个性练习错题TYPE_"2"
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			QueryCondition obj = new QueryCondition();
			obj.setQueryType(1);
			// demenId must be numeric here because it is parsed to int for QueryCondition; the
			// other fetchers send it unparsed as a string.
			obj.setDemenId(Integer.parseInt(demenId));
			String queryCondition = JsonUtils
					.queryConditionJsonForWrongTopic(obj);

			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair queryconditon = new BasicNameValuePair(
					"queryCondition", queryCondition);

			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(queryconditon);
			paramMap.add(token);

			requestDataUrl(URLString.queryErrorQuestionIdItems, paramMap);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Wrong questions from a past paper section, selected by paperId and sectionId rather than
	 * demenId.
	 */
	private void getZhenTiWrongTopicContent() {// 历年真题错题
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			QueryCondition obj = new QueryCondition();
			obj.setQueryType(3);
			obj.setPaperId(paperId);
			obj.setSectionId(sectionId);
			String queryCondition = JsonUtils
					.queryConditionJsonForWrongTopic(obj);

			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair queryconditon = new BasicNameValuePair(
					"queryCondition", queryCondition);

			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(queryconditon);
			paramMap.add(token);
			requestDataUrl(URLString.queryErrorQuestionIdItems, paramMap);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Collected questions for demenId; every fetcher sends its parameters through requestDataUrl
	 * and handles the response the same way.
	 */
	private void getCollectContent() {// 我的收藏
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair DEMENID = new BasicNameValuePair("demenId",
					demenId);

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(DEMENID);

			requestDataUrl(URLString.getCollectionDemQuestionIds, paramMap1);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Questions selected by question type for demenId.
	 */
	private void getQuetionTypeContent() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair DEMENID = new BasicNameValuePair("demenId",
					demenId);

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(DEMENID);

			requestDataUrl(URLString.queryQuestionTypeQuesitonIds, paramMap1);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Default practice list for demenId, also used when currentShiftType is empty.
	 */
	private void getPracticeContent() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair DEMENID = new BasicNameValuePair("demenId",
					demenId);

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(DEMENID);

			requestDataUrl(URLString.queryNewQuestionDems, paramMap1);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	//智能练习
	private void getRandomQuestion() {
		// Fetch for mode "6"; its back press later posts to a different statistics endpoint than
		// modes "1" and "4".
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair DEMENID = new BasicNameValuePair("demenId",
					demenId);

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(DEMENID);

			requestDataUrl(URLString.getRandomQuestion, paramMap1);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the given parameters and turns the returned question list into pager content. Return
	 * code 100 refills mapTitle and sets up the first question. Code 106 shows an empty-list toast
	 * and code 114 a missing-question toast, and both then go through onBackPressed. Any other
	 * code does nothing.
	 */
	private void requestDataUrl(String link,
			List<BasicNameValuePair> paramMap1) {
		RequestUtil.sendPostRequestActivity(mActivity,
				link, paramMap1, new HttpUtils.ResponseListener() {
					@Override
					public void onSuccess(String response) {// 返回了题目id列表

						// The same response text is parsed twice: once into a ResponseBean for the
						// return code, and again into the typed list.
						rb1 = JsonUtils.jsonToResponseBean(response);
						if (rb1.getReturnCode() == 100) {
							List<QuestionDetailCacheInfos> infoList = JsonUtils
									.getListObjectforJSON(response,
											QuestionDetailCacheInfos.class);
							baseInfoList = infoList;
							int sizeInfo = infoList.size();
							// Clearing first keeps questions from an earlier load out of the new
							// page set.
							mapTitle.clear();// 每次进来先清空title内容
							for (int i = 0; i < sizeInfo; i++) {
								QuestionDetailCacheInfos info = infoList.get(i);
								// Keys are 1-based page labels. For a list of three questions,
								// mapTitle becomes "1", "2", "3" in the server's order, and the
								// adapter later shows "number" 1 to 3 with "sum" 3.
								mapTitle.put(String.valueOf(i + 1), info);
								// The first question is set up here because onPageSelected does
								// not fire for the initial page. Its server collect flag is
								// written into mapCollect before doCollect reads that map.
								if (i == 0) {
									Question = info;
									questionId = info.getQuestionId();
									mapCollect.put(questionId,
											info.isCheckCollect());
									doCollect();
								}
							}

							try {
								new Thread();
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Page building is handed to mHandler; initView runs there against the
							// refilled mapTitle.
							mHandler.sendEmptyMessage(1);
						} 
						else if (rb1.getReturnCode() == 106) {
							// onBackPressed may post a statistics request before finishing,
							// depending on currentShiftType.
							Toast.makeText(mActivity, "题目列表为空!",
									Toast.LENGTH_SHORT).show();
							onBackPressed();
						} else if (rb1.getReturnCode() == 114) {
							Toast.makeText(mActivity, "题目不存在!",
									Toast.LENGTH_SHORT).show();
							onBackPressed();
						}
					}

					@Override
					public void onSuccess(InputStream inputStream) {

					}

					@Override
					public void onFail(String reponse) {
						// The failure text is shown as given, and the activity stays open.
						Toast.makeText(mActivity, reponse,
								Toast.LENGTH_SHORT).show();
					}

				});
	}
	
	/*************
	 * 没用到
	 */
	@Deprecated
	private void doCommnetNum(){
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId",
					String.valueOf(questionId));

			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(ques);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.queryQuestionCommentNums, paramMap,
					new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								double number = (Double) rb.getReturnMess();
								commnetNum = (int) Math.round(number);
								mHandler.sendEmptyMessage(100);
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

	/**
	 * Page adapter over a snapshot of mapTitle taken when it is constructed. Because
	 * getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page.
	 */
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

		private FragmentManager mManager;
		private List<Fragment> fragments;
		/**
		 * Write index for parserMap; it starts at 0 and advances once per map entry.
		 */
		private int i = 0;
		private QuestionDetailCacheInfos[] valueArr = null;
		private String[] tag = null;

		/**
		 * parserMap runs here, so the adapter's size and content are fixed at construction.
		 */
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			this.mManager = fm;
			fragments = new ArrayList<Fragment>();
			parserMap();
		}

		private void firstFragment() {
			if (fragments != null && fragments.size() > 0) {
				currentFragment = fragments.get(0);
			}
		}

		/**
		 * Copies the keys and values of mapTitle into parallel arrays in iteration order, so
		 * position n maps to key "n+1" and its question.
		 */
		private void parserMap() {
			tag = new String[mapTitle.size()];
			valueArr = new QuestionDetailCacheInfos[mapTitle.size()];
			Iterator<String> iterator = mapTitle.keySet().iterator();
			String key;
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				tag[i] = key;
				valueArr[i] = (QuestionDetailCacheInfos) mapTitle.get(key);
				i++;
			}
		}

		/**
		 * Removes every fragment this adapter has recorded and commits that removal at once, then
		 * asks the pager to refresh.
		 */
		public void setFragments() {
			if (fragments != null) {
				FragmentTransaction ft = mManager.beginTransaction();
				for (Fragment f : fragments) {
					ft.remove(f);
				}
				ft.commit();
				// Runs the commit synchronously, so the removals are done before
				// notifyDataSetChanged asks for new pages.
				mManager.executePendingTransactions();
			}

			notifyDataSetChanged();
		}

		public List<Fragment> getFragments() {
			return fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page receives its question through arguments; onPageSelected reads it back
			// under the same "QuestionCacheInfos" key. Example: position 0 out of 5 gets "number"
			// 1 and "sum" 5.
			Fragment fragment = new KnowledgeTrainAnswerFragment();
			Bundle args = new Bundle();
			args.putString("currentShiftType", currentShiftType);
			args.putSerializable("QuestionCacheInfos", valueArr[position]);
			args.putInt("number", position + 1);
			args.putInt("sum", valueArr.length);
			fragment.setArguments(args);
			fragments.add(fragment);

			return fragment;
		}

		@Override
		public int getCount() {
			// Page count is the number of entries in mapTitle when the adapter was constructed.
			return tag.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			KnowledgeTrainAnswerFragment f = (KnowledgeTrainAnswerFragment) super
					.instantiateItem(container, position);
			return f;
		}

		@Override
		public int getItemPosition(Object object) {
			// Tells ViewPager that every existing page is stale, so a data change destroys and
			// recreates all of them rather than keeping them.
			return POSITION_NONE;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id for the four action bar controls registered in initActionBar.
		switch (v.getId()) {
			case R.id.stairmenu_back:
				onBackPressed();
				break;
			case R.id.collect_id:
				// The icon, currentCollect and mapCollect flip as soon as the request is sent,
				// before and regardless of the server's reply; the reply only decides whether a
				// toast appears.
				if (currentCollect) {// 对应为收藏时
					img_collect.setImageResource(R.drawable.collect_press1);
					cancelCollect();
					if (mapCollect.containsKey(questionId)) {
						mapCollect.remove(questionId);
					}

					// Recording false here makes doCollect show this question as not collected
					// when its page is selected again.
					mapCollect.put(questionId, false);
					currentCollect = false;
				} else {// 已经 取消收藏 时
					img_collect.setImageResource(R.drawable.collect);
					collect();
					if (mapCollect.containsKey(questionId)) {
						mapCollect.remove(questionId);
					}
					mapCollect.put(questionId, true);
					currentCollect = true;
				}
				break;
			case R.id.comment_id:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// commnetNum stays at its initial 0 unless a comment count has been stored in it.
				bundle.putInt("questionId", questionId);
				bundle.putInt("discussNum", commnetNum);
				intent.putExtras(bundle);
				intent.setClass(mActivity, CommentInfoActivity.class);
				startActivity(intent);

				break;
			case R.id.sketchbook_id:
				displaySketchBookView();
				break;
			default:
				break;
		}
	}
	// 当前题目是否已收藏
	private boolean currentCollect = false;
	public int questionId;
	private boolean mapVale = false;

	// 点击翻页时判断收藏
	private void doCollect() {
		// Decides the collect icon for questionId. A value stored in mapCollect wins; otherwise
		// the server flag on Question is used. Example: with the map {12: true, 15: false} and
		// questionId 15, the match sets flagg to 1 and mapVale to false, so the icon becomes
		// collect_press1. With questionId 20 there is no match, so Question.isCheckCollect()
		// decides.
		Iterator<java.util.Map.Entry<Integer, Boolean>> it = mapCollect
				.entrySet().iterator();
		while (it.hasNext()) {
			java.util.Map.Entry<Integer, Boolean> entry = (java.util.Map.Entry<Integer, Boolean>) it
					.next();
			Integer key = entry.getKey();
			// Entries under id 0 never count as a match.
			if (key == 0)
				continue;
			// questionId is boxed to an Integer here, so equals compares by value.
			if (key.equals(questionId)) {
				flagg = 1;
				mapVale = (Boolean) entry.getValue();
				break;
			} else {
				flagg = 0;
				mapVale = false;
			}
		}
		// The drawable collect means collected and collect_press1 means not collected; onClick
		// uses the same pairing.
		if (flagg == 0) {// map中键没有找到与之对应
			if (Question.isCheckCollect()) {// 而且网络获得的为收藏
				currentCollect = true;
				img_collect.setImageResource(R.drawable.collect);
			} else {// 而且网络获得的 也是取消收藏
				currentCollect = false;
				img_collect.setImageResource(R.drawable.collect_press1);
			}
		} else if (flagg == 1) {// map中保存曾经操作过
			if (mapVale) {
				currentCollect = true;
				img_collect.setImageResource(R.drawable.collect);
			} else {
				currentCollect = false;
				img_collect.setImageResource(R.drawable.collect_press1);
			}
		}
	}
    @SuppressLint("NewApi")
    private void displaySketchBookView(){
        // Screen size comes from metrics held by BaseApp, which sizes the dialog content to the
        // full screen.
        DisplayMetrics dm = BaseApp.newInstance().metrics;
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lin = inflater.inflate(R.layout.layout_sketchbook, null);
        android.app.ActionBar.LayoutParams lp = new  android.app.ActionBar.LayoutParams(dm.widthPixels, dm.heightPixels);
        // Each opening creates a new dialog and inflates a new view, so strokes from an earlier
        // opening are not carried over.
        final Dialog sel_queray = new Dialog(mActivity,R.style.sectionDialog2);
        sel_queray.getWindow().setGravity(Gravity.CENTER);
        sel_queray.addContentView(lin, lp);
        sel_queray.show();
        sketchPadView = (SketchPadView)lin.findViewById(R.id.sketchPad_view_id);
        ImageView closeImg = (ImageView)lin.findViewById(R.id.close_sketchbook_id);
        ImageView delImg = (ImageView)lin.findViewById(R.id.del_sketchbook_id);
        final ImageView undoImg = (ImageView)lin.findViewById(R.id.undo_sketchbook_id);
        final ImageView redoImg = (ImageView)lin.findViewById(R.id.redo_sketchbook_id);
        delImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sketchPadView.clearAllStrokes();
            }
        });
        undoImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sketchPadView.undo();
                // After each undo or redo, both buttons are enabled or disabled again to match the
                // stack that remains.
                undoImg.setEnabled(sketchPadView.canUndo());
                redoImg.setEnabled(sketchPadView.canRedo());
            }
        });
        redoImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sketchPadView.redo();
                undoImg.setEnabled(sketchPadView.canUndo());
                redoImg.setEnabled(sketchPadView.canRedo());
            }
        });
        closeImg.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true and dismisses on the first touch event it gets. The
                // isShowing check keeps later events of the same gesture from dismissing the
                // dialog again.
                if(sel_queray.isShowing()){
                    sel_queray.dismiss();
                }
                return true;
            }
        });
    }

	@Override
	public void onBackPressed() {
		if(cacheThread!=null&&cacheThread.isAlive())
			cacheThread.interrupt();
		// Modes "5", "2" and "3" finish at once. Modes "6", "1" and "4", and an empty mode, first
		// post a statistics recalculation and finish only when it succeeds.
		if (!Utility.isEmpty(currentShiftType)) {
			if ("6".equals(currentShiftType)) {
				reCaculatePractiseStatics(URLString.reCaculateIntelligentStatics);
			} else if ("5".equals(currentShiftType)
					|| "2".equals(currentShiftType)
					|| "3".equals(currentShiftType)) {
				finish();
			} else if ("1".equals(currentShiftType)
					|| "4".equals(currentShiftType)) {
				reCaculatePractiseStatics(URLString.reCaculatePractiseStatics);
			}
		} else {
			reCaculatePractiseStatics(URLString.reCaculatePractiseStatics);
		}

	}

	/**
	 * Tells the server to recompute practice statistics. doStatus is "1" when the local database
	 * holds student answers for the current token, and "0" otherwise.
	 */
	private void reCaculatePractiseStatics(String path) {
		if (BaseApp.IsNetworkAvailble(mActivity)) {

			String strSta = "0";
			if (mQuestionInfoDBUtil.isExistStuAnswerByUserToken(BaseApp.getStoreValue("token"))) {
				strSta = "1";
			}
			BasicNameValuePair status = new BasicNameValuePair("doStatus",
					strSta);
			BasicNameValuePair Token = new BasicNameValuePair("token", BaseApp
					.getStoreValue("token"));

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(status);
			paramMap1.add(Token);

			RequestUtil.sendPostRequestActivity(mActivity, path, paramMap1, new HttpUtils.ResponseListener() {

				@Override
				public void onSuccess(String response) {
					// The activity closes only after the server replies. On failure, or with no
					// network, a toast is shown and the user stays on this screen.
					finish();
				}

				@Override
				public void onSuccess(InputStream inputStream) {

				}

				@Override
				public void onFail(String reponse) {
					Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT)
							.show();
				}

			});

		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	// 收藏题目
	private void collect() {
		// Adds questionId to the collection on the server; only return code 100 gives user
		// feedback.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId",
					String.valueOf(questionId));

			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(ques);

			RequestUtil.sendPostRequestActivity(mActivity, URLString.COLLECT, paramMap, new HttpUtils.ResponseListener() {

				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onSuccess(InputStream inputStream) {

				}

				// A failed collect request is silent, and the local state set in onClick stays as
				// it is.
				@Override
				public void onFail(String reponse) {
				}

			});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	// 取消收藏
	private void cancelCollect() {
		// Removes questionId from the collection on the server, with the same parameters and
		// feedback rule as collect.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId",
					String.valueOf(questionId));
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(ques);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.DELCOLLECT, paramMap, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {

					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						Toast.makeText(mActivity, "取消收藏", Toast.LENGTH_SHORT).show();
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
	
}
