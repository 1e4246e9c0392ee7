/*
 * Runs a quick score-estimate test: it loads a paper's questions from the server, shows one pager
 * page per question, and submits the student's stored answers. The question list returned by the
 * server fills the static mapTitle and the inherited mapTopic, then a handler message rebuilds the
 * pager adapter from that map. A background thread also caches each question's details and options
 * in SimpleDataCached. Answers live in the local database through EstimateScoreDBUtil, and every
 * submit path reads them back from there. When isDone is 2 the screen is in review mode, which
 * turns on collect and comment and turns off submission.
 */
package com.brineria.satonline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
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
import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.BaseQuestionDetailInfo;
import com.dravotra.iteach.app.ability.model.Question;
import com.dravotra.iteach.app.ability.model.QuestionDetailCacheInfos;
import com.dravotra.iteach.app.ability.model.SubmitFastStuPaper;
import com.dravotra.iteach.app.ability.model.SubmitFastStuQuestionAnswer;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;
import com.brineria.satonline.Fragment.EstimateScoreAnswerFragment;
import com.brineria.satonline.R;
import com.brineria.satonline.cached.SimpleDataCached;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.EstimateScoreDBUtil;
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
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 快速估分答题界面
 */
@SuppressLint("ResourceAsColor")
public class EstimateScoreAnswerActivity extends BaseScoreAnswerActivity implements View.OnClickListener {
	
	private static final String TAG = KnowledgeTrainAnswerActivity.class.toString();

	private static EstimateScoreAnswerActivity mEstimateScoreAnswerActivity = null;

	/**
	 * Comment count sent to the comment screen; only doCommnetNum assigns it, after rounding the
	 * server's number.
	 */
	private int commnetNum = 0;
	
	private ActionBar mActionBar;

	private TextView tv_title_bar;// 标题

	/**
	 * img_collect shows the collect drawable when the current question is collected, and
	 * collect_press1 when it is not.
	 */
	private ImageView img_collect, sketchbookImg;// 收藏

	private ImageButton imgBut_back;

	private Button butCommnetNum;// 评论数量
	
	private Button submit_paper_but;

	private TabPageIndicatorAdapter adapter = null;
	
	private int paperId = 0;

	private Activity mActivity;
	
	/**
	 * Paper state copied from the intent's paper model; -2 remains when no model is passed, and 2
	 * selects review mode.
	 */
	private int isDone = -2;
	
	/**
	 * List parsed from the last successful question response, in server order.
	 */
	private List<QuestionDetailCacheInfos> questionDetailCacheInfosList;
	private TabFastTestPaperInfo parperInfoModel;
	private List<SubmitFastStuQuestionAnswer> allStuAnswer;

	// 存放题目的容器对象
	public  static Map<String, QuestionDetailCacheInfos> mapTitle = new LinkedHashMap<String, QuestionDetailCacheInfos>();

	// 存放是否收藏按钮的容器对象
	private static Map<Integer, Boolean> mapCollect = new HashMap<Integer, Boolean>();

	/**
	 * Collect state currently shown; onClick reads it to choose between collecting and cancelling.
	 */
	private boolean currentCollect = false;// 当前题目是否收藏
	
	/**
	 * Stored collect value found by the latest doCollect scan; used only when flagg is 1.
	 */
	private boolean mapVale = false;
	
	private String userToken = "";
	
	/**
	 * Question on the selected page; doCollect reads its isCheckCollect when mapCollect has no
	 * entry for it.
	 */
	private QuestionDetailCacheInfos question;
	
	private int questionId;// 试题ID,收藏、评论时以此ID作为关联值
	
	/**
	 * Set to 1 by doCollect when mapCollect holds the current question id, and to 0 when a
	 * different non-zero id was seen last.
	 */
	private int flagg = 0;
	
	/**
	 * Array snapshot of mapTitle's values, indexed by pager position; it stays null until handler
	 * message 1 arrives, so onPageSelected ignores page changes before that.
	 */
	private QuestionDetailCacheInfos[] mapTitle_Arr = null;
	
	private Thread cacheThread = null;
	
	/**
	 * Source list for cacheloadQuestionList; it is null until the first successful response, so
	 * the cache thread started from onCreate does nothing.
	 */
	private List<QuestionDetailCacheInfos> baseInfoList;
	
	private EstimateScoreDBUtil mEstimateScoreDBUtil;
	
	private QuestionInfoDBUtil mQuestionInfoDBUtil;
	
	/**
	 * Id of the question shown before the current page change; seeded with the first question's id
	 * when the list loads.
	 */
	private int beforeTempQuestionId = 0;//上一次进入的试题ID
	
	public EstimateScoreAnswerActivity() {
		
	}

	@Override
	public void initOnCreate() {
		// The DB helpers and the token must exist before initView and loadData, which both use
		// them, and the action bar views must exist before loadData changes their visibility.
		setContentView(R.layout.activity_viewpageindicator);
		mActivity = this;
		mEstimateScoreDBUtil = new EstimateScoreDBUtil(mActivity);
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
		userToken = BaseApp.getStoreValue("token");
		initActionBar();
		initViewBuild();
		initView();

		loadData();

		// The pager appears only after the novice prompt has been dismissed once, which stores "1"
		// under first_status; any other stored value, or none, shows the prompt instead.
		String first = BaseApp.getStoreValue(SatonlineConstant.first_status);
        if (!Utility.isEmpty(first) && Integer.parseInt(first) == 1) {
        	loadQuestionData();
        } else {
        	imageNovicePrompt.setVisibility(View.VISIBLE);
        	indicator.setVisibility(View.GONE);
        	pager.setVisibility(View.GONE);
        }
	}
	
	private void loadQuestionData() {
		imageNovicePrompt.setVisibility(View.GONE);
		indicator.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns the static instance, building one with the no-argument constructor when the field is
	 * still null.
	 */
	public static EstimateScoreAnswerActivity getInstance() {
		if (null == mEstimateScoreAnswerActivity) {
			mEstimateScoreAnswerActivity = new EstimateScoreAnswerActivity();
		}
		return mEstimateScoreAnswerActivity;
	}

	protected void onResume() {
		// Umeng session tracking pairs onResume with the matching onPause call below.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
     * 初始化titlebar
     *
     */
	private void initActionBar() {
    	// Replaces the default action bar content with a custom layout that holds the title, back,
    	// submit, collect, comment and sketchbook controls; all of them route their clicks to
    	// onClick.
    	mActionBar = getSupportActionBar();
    	mActionBar.setDisplayShowCustomEnabled(true);
    	mActionBar.setDisplayShowTitleEnabled(false);
    	mActionBar.setDisplayShowHomeEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.stairmenu_actionbar_lay, null);
        //用于自定义返回标题栏文字信息
        tv_title_bar = (TextView) view.findViewById(R.id.stairmenu_title_text);
        tv_title_bar.setText("快速估分");
        imgBut_back = (ImageButton) view.findViewById(R.id.stairmenu_back);
        submit_paper_but = (Button) view.findViewById(R.id.submit_paper_id);
        submit_paper_but.setVisibility(View.VISIBLE);
        submit_paper_but.setOnClickListener(this);
        imgBut_back.setOnClickListener(this);
        img_collect = (ImageView) view.findViewById(R.id.collect_id);
        img_collect.setOnClickListener(this);
        butCommnetNum = (Button) view.findViewById(R.id.comment_id);
        butCommnetNum.setOnClickListener(this);
        mActionBar.setCustomView(view);
        sketchbookImg = (ImageView) view.findViewById(R.id.sketchbook_id);
        sketchbookImg.setVisibility(View.VISIBLE);
        sketchbookImg.setOnClickListener(this);
    }
	
	/**
	 * Zero-based index of the page shown in the pager.
	 */
	public int currentCountItem(){
		return pager.getCurrentItem();
	}

	/**
	 * Runs twice: once from onCreate, when mapTitle may be empty, and again from handler message 1
	 * after the questions arrive. Each run builds a fresh adapter from mapTitle and starts a new
	 * cache thread.
	 */
	private void initView() {
		imageNovicePrompt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseApp.saveStoreValue(SatonlineConstant.first_status, "1");
				loadQuestionData();
			}
		});
		adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		adapter.setFragments();
		adapter.notifyDataSetChanged();
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(1);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// On a page change, question and questionId move to the new page's question. The
				// loop then records the position of the page just left in mapTitle_number, and
				// records in isAnswerForDB whether the database holds an answer for it. For
				// example, moving from page 0 (id 501) to page 1 sets mapTitle_number to 0 and
				// checks the count for 501 in this paper.
				if(null != mapTitle_Arr){
				question = mapTitle_Arr[position];
				questionId = question.getQuestionId();
				
				if(mapTitle.size() > 0){
				   for (int i = 0; i < mapTitle_Arr.length; i++) {
					   QuestionDetailCacheInfos qDetailCacheInfos = mapTitle_Arr[i];
						if(qDetailCacheInfos.getQuestionId() == beforeTempQuestionId){
							SatonlineConstant.mapTitle_number = i;
							int qCount = mEstimateScoreDBUtil.getQuesitonCount_estimate(String.valueOf(beforeTempQuestionId), userToken, String.valueOf(paperId));
							if (qCount > 0) {
								SatonlineConstant.isAnswerForDB = true;
							}else{
								SatonlineConstant.isAnswerForDB = false;
							}
							break;
						}
					}
				   // Done after the lookup, so that the next page change looks up the page being
				   // left now.
				   beforeTempQuestionId = questionId;
				}
				
				// In review mode the collect icon must follow each newly selected question.
				if(isDone == 2){
					doCollect();
				}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// Jumps to the first unanswered question found in the response; -1 means none was
		// recorded, so the pager stays at page 0.
		if (customNoSelectPage != -1) {
			indicator.setCurrentItem(customNoSelectPage);
		}
		indicator.notifyDataSetChanged();
		// Network calls in cacheloadQuestionList are synchronous, so they run on this separate
		// thread instead of the UI thread.
		cacheThread = new Thread(){
        	@Override
        	public void run() {
        		if (null != baseInfoList) {
        			cacheloadQuestionList(baseInfoList);
				}
        	}
        };
        cacheThread.start();
	}

	private void loadData() {

		// The paper model is optional; without it paperId stays 0 and no questions are requested.
		parperInfoModel = (TabFastTestPaperInfo) getIntent().getSerializableExtra("parperInfoModel");

		if (!Utility.isEmpty(parperInfoModel)) {

			paperId = parperInfoModel.getId();
			isDone = parperInfoModel.getIsDone();
		}

		// Review mode hides submission and the sketchbook, and shows collect and comment counts.
		if (isDone == 2) {
			submit_paper_but.setVisibility(View.GONE);
			img_collect.setVisibility(View.VISIBLE);
			butCommnetNum.setVisibility(View.VISIBLE);
			sketchbookImg.setVisibility(View.GONE);
		}
		
		if (paperId != 0) {
			allStuAnswer = mEstimateScoreDBUtil.getStuQuestionAnswerList(userToken, String.valueOf(paperId));
			getEstimateContent();
		}
	}

	/**
	 * @suport 获取估分题目内容
	 */
	private void getEstimateContent() {
		// Sends the token and paper id to the paper-questions endpoint; without a network
		// connection only a toast appears.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			BasicNameValuePair demenIdStr = new BasicNameValuePair("testPaperId", String.valueOf(paperId));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(demenIdStr);

			requestDataUrl(URLString.getTabFastTestStuPaperQuestions, paramMap1);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 根据接口去访问服务器获取数据
	 */
	private void requestDataUrl(String link, List<BasicNameValuePair> paramMap1) {
		// Handles code 100 by rebuilding mapTitle and mapTopic, code 106 for an empty list and
		// code 114 for a missing question; any other code changes nothing.
		RequestUtil.sendPostRequestActivity(mActivity, link, paramMap1, new HttpUtils.ResponseListener() {

			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				if (rb.getReturnCode() == 100) {
					questionDetailCacheInfosList = JsonUtils.getListObjectforJSON(response, QuestionDetailCacheInfos.class);
					baseInfoList = questionDetailCacheInfosList;
					int sizeInfo = questionDetailCacheInfosList.size();
					/**
					 * 先清除后,再添加
					 */
					mapTitle.clear();
					// mapTopic comes from the base class and maps question id to answered state
					// for the tab indicator.
					mapTopic.clear();
					for (int i = 0; i < sizeInfo; i++) {
						QuestionDetailCacheInfos info = questionDetailCacheInfosList.get(i);
						mapTitle.put(String.valueOf(i + 1), info);
						// In review mode the first question's server collect flag seeds
						// mapCollect, so the icon is correct before any page change.
						if (i == 0 && isDone == 2) {
							question = info;
							questionId = info.getQuestionId();
							mapCollect.put(questionId, info.isCheckCollect());
							doCollect();
						}
						
						// 获取其它存有答案的题目,填充map对象容器mapTopic<試題ID，是否做題>
						if (!Utility.isEmpty(info.getStuAnswer())) {
							// Answers already saved on the server are copied into the local
							// database, so the count checks on submit and back include them.
							mEstimateScoreDBUtil.insertStudentAnswerDataForGufen(paperId, info.getQuestionId(), userToken, info.getStuAnswer(), info.getQuestionType(), "");
							mapTopic.put(info.getQuestionId(), true);
						} else {
							// Outside review mode, records the index of the first question with no
							// answer; later unanswered questions do not overwrite it.
							if(customNoSelectPage == -1 && isDone != 2){
							   customNoSelectPage = i;
							}
							// 不存在放未做状态
							mapTopic.put(info.getQuestionId(), false);
						}
						
						if(i == 0){
							beforeTempQuestionId = info.getQuestionId();
						}
					}

					try {
						new Thread();
						// Blocks the callback's thread for one second before handing off to the
						// handler.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Message 1 makes the handler build mapTitle_Arr and rebuild the pager.
					mHandler.sendEmptyMessage(1);
				} else if (rb.getReturnCode() == 106) {
					Toast.makeText(mActivity, "题目列表为空!", Toast.LENGTH_SHORT).show();
					onBackPressed();
				} else if (rb.getReturnCode() == 114) {
					Toast.makeText(mActivity, "题目不存在!", Toast.LENGTH_SHORT).show();
					onBackPressed();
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
	}

	/**
	 * 获取评论数量
	 */
	@Deprecated
	private void doCommnetNum() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId", String.valueOf(questionId));
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(ques);

			RequestUtil.sendPostRequestActivity(mActivity, URLString.queryQuestionCommentNums, paramMap, new HttpUtils.ResponseListener() {

				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						// returnMess is cast to Double, which assumes the JSON parser returned the
						// count as a floating-point number; rounding turns 3.0 into 3.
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
	 * For each question, writes the question model under its id and the option list under id +
	 * "_option" in SimpleDataCached; for example, question 42 fills keys "42" and "42_option". It
	 * does nothing when the list is empty or there is no network.
	 */
	private void cacheloadQuestionList(List<QuestionDetailCacheInfos> infoList){
        if (!Utility.isEmpty(infoList) && BaseApp.IsNetworkAvailble(mActivity)) {
			for (QuestionDetailCacheInfos info : infoList) {
				int questionId = info.getQuestionId();
				// Questions not yet in the local database are fetched and cached (their page stores them with their options).
				// Questions already stored are loaded from the database, and the server is queried
				// only when their options are missing.
				if (!mQuestionInfoDBUtil.isExistModelByQuestionId(questionId)) {
					NameValuePair question = new BasicNameValuePair("questionId", String.valueOf(questionId));
					NameValuePair gropId = new BasicNameValuePair("questionGroupId", String.valueOf(info.getQuestionGroupId()));
					NameValuePair token = new BasicNameValuePair("token", userToken);
					// Blocking HTTP post; any code other than 100 leaves this question out of the
					// cache.
					String content = HttpUtils.postByHttpClient(mActivity, URLString.QUERYMARKQUESTIONINFOS, question, gropId, token);
					ResponseBean rb = JsonUtils.jsonToResponseBean(content);
					if (rb.getReturnCode() == 100) {
						BaseQuestionDetailInfo baseDetailInfo = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), BaseQuestionDetailInfo.class);
						// Converts the server detail into the local Question model, turning the
						// numeric fields into strings.
						Question localQuestionInfo = new Question();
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
						SimpleDataCached.getInstance().putData(String.valueOf(questionId), localQuestionInfo);
						List<TitleOption> listOption = baseDetailInfo.getOptions();
						if (!Utility.isEmpty(listOption)) {
							SimpleDataCached.getInstance().putData(String.valueOf(questionId) + "_option", listOption);
						}
					}
				} else {
					// The stored model is cached even when its options must still be fetched from
					// the server.
					Question localQuestionInfo = mQuestionInfoDBUtil.getModelByQuestionId(String.valueOf(questionId));
					SimpleDataCached.getInstance().putData(String.valueOf(questionId), localQuestionInfo);
					List<TitleOption> localOptionsList = mQuestionInfoDBUtil.getTitleOptionByQuestionId(String.valueOf(questionId));
					if (Utility.isEmpty(localOptionsList)) {
						NameValuePair question = new BasicNameValuePair("questionId", String.valueOf(questionId));
						NameValuePair gropId = new BasicNameValuePair("questionGroupId", String.valueOf(info.getQuestionGroupId()));
						NameValuePair token = new BasicNameValuePair("token", userToken);
						String content = HttpUtils.postByHttpClient(mActivity, URLString.QUERYMARKQUESTIONINFOS, question, gropId, token);
						ResponseBean rb = JsonUtils.jsonToResponseBean(content);
						BaseQuestionDetailInfo baseDetailInfo = null;
						if (rb.getReturnCode() == 100) {
							baseDetailInfo = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), BaseQuestionDetailInfo.class);
						}
						if (baseDetailInfo != null) {
							List<TitleOption> listOption = baseDetailInfo.getOptions();
							if (!Utility.isEmpty(listOption)) {
								SimpleDataCached.getInstance().putData(String.valueOf(questionId) + "_option", listOption);
							}
						}
					} else {
						SimpleDataCached.getInstance().putData(String.valueOf(questionId) + "_option", localOptionsList);
					}
				}
			}
		}
	}

	// 队列题目handle
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// With no questions a toast appears and finish is requested; the statements below
				// still run for that message.
				if (mapTitle.isEmpty() || mapTitle.size() == 0) {
					Toast.makeText(mActivity, "没有可做题目!", Toast.LENGTH_SHORT).show();
					finish();
				}

				// 得到要做的题目数量
				mapTitle_Arr = (QuestionDetailCacheInfos[]) mapTitle.values().toArray(new QuestionDetailCacheInfos[mapTitle.size()]);
				/**
				  * 初始化计数器（用于接口控制是否做过相应的题）
				 */
				CustomTabPageIndicator.setMapTopic(mapTopic);
				// Rebuilds the pager now that mapTitle and mapTopic are filled, and starts caching
				// with baseInfoList.
				initView();
				break;
			
			case 100:
				// Message 100 comes from doCommnetNum once the comment count has been parsed.
				butCommnetNum.setText(String.valueOf(commnetNum));
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		case R.id.collect_id:
			// Collecting works only in review mode. The icon changes before the server answers,
			// and mapCollect keeps the user's choice, so returning to the page shows it whatever
			// the request result.
			if (isDone == 2) {
				if (currentCollect) {
					img_collect.setImageResource(R.drawable.collect_press1);
					cancelCollect();

					if (mapCollect.containsKey(questionId)) {
						mapCollect.remove(questionId);
					}
					mapCollect.put(questionId, false);
					currentCollect = false;
				} else {
					img_collect.setImageResource(R.drawable.collect);
					collect();
					
					if (mapCollect.containsKey(questionId)) {
						mapCollect.remove(questionId);
					}
					mapCollect.put(questionId, true);
					currentCollect = true;
				}

			}
			break;
		case R.id.comment_id:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Passes the current question id and the last fetched comment count to the comment
			// screen.
			bundle.putInt("questionId", questionId);
			bundle.putInt("discussNum", commnetNum);
			intent.putExtras(bundle);
			intent.setClass(mActivity, CommentInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.submit_paper_id:
			submitData();
			break;
			
		case R.id.sketchbook_id:
			displaySketchBookView();
			break;

		default:
			break;
		}
	}
	
	private SketchPadView sketchPadView;

	private void displaySketchBookView() {
		// Sizes the dialog content to the full display metrics held by BaseApp; each opening
		// inflates a new pad view and reassigns sketchPadView.
		DisplayMetrics dm = BaseApp.newInstance().metrics;
		final View bookView = ((LayoutInflater) (mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_sketchbook, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
		final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		sel_queray.addContentView(bookView, params);
		sel_queray.show();

		sketchPadView = (SketchPadView) bookView.findViewById(R.id.sketchPad_view_id);
		ImageView closeImg = (ImageView) bookView.findViewById(R.id.close_sketchbook_id);
		ImageView delImg = (ImageView) bookView.findViewById(R.id.del_sketchbook_id);
		final ImageView undoImg = (ImageView) bookView.findViewById(R.id.undo_sketchbook_id);
		final ImageView redoImg = (ImageView) bookView.findViewById(R.id.redo_sketchbook_id);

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
				// After undo or redo, each button is enabled only while the pad has history in
				// that direction.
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
				// Any touch event on the close icon, including the first press, dismisses the
				// dialog; returning true consumes the event.
				if (sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
				return true;
			}
		});
	}
	
	/**
	 * Picks the collect icon for questionId: a mapCollect entry wins, otherwise the question's own
	 * isCheckCollect flag decides. Entries keyed 0 are skipped. flagg and mapVale are fields, so
	 * when the loop assigns neither (an empty map, for example), their values from the previous
	 * call decide the branch.
	 */
	private void doCollect() {
		Iterator<Map.Entry<Integer, Boolean>> it = mapCollect
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Boolean> entry = it.next();
			Integer key = entry.getKey();
			if (key == 0) {
				continue;
			} else if (key.equals(questionId)) {
				flagg = 1;
				mapVale = entry.getValue();
				break;
			} else {
				flagg = 0;
				mapVale = false;
			}
		}
		if (flagg == 0) {
			if (question.isCheckCollect()) {
				currentCollect = true;
				img_collect.setImageResource(R.drawable.collect);
			} else {
				currentCollect = false;
				img_collect
						.setImageResource(R.drawable.collect_press1);
			}
		} else if (flagg == 1) {
			if (mapVale) {
				currentCollect = true;
				img_collect.setImageResource(R.drawable.collect);
			} else {
				currentCollect = false;
				img_collect
						.setImageResource(R.drawable.collect_press1);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mapTitle.isEmpty() || mapTitle.size() == 0) {
			finish();
		}
		
		// Review mode leaves without submitting anything.
		if (isDone == 2) {
			finish();
		} else {
			// 模拟进行时退出
			String msg = "您确定退出还有未做完的题目?";
			// With fewer stored answers than questions, or no questions loaded, the user is asked before
			// leaving, and a confirmed exit submits with state 1. With all questions answered, the paper
			// is submitted at once with state 2.
			int count = mEstimateScoreDBUtil.getStuAnswerCount(userToken, String.valueOf(paperId));
			if (mapTitle.isEmpty() || count < mapTitle.size()) {
				submitDialog(1, msg);
			} else {
				submitStuQuestionAnswers(2);
			}
		}
	}

	/**
	 * 模拟提交
	 */
	private void submitData() {
		// Compares the number of stored answers for this paper with the number of questions; for
		// example, 7 answers for 10 questions asks for confirmation first. Both paths submit with
		// state 2, while leaving through back submits an unfinished paper with state 1.
		int count = mEstimateScoreDBUtil.getStuAnswerCount(userToken, String.valueOf(paperId));
		if (count < mapTitle.size()) {
			// 还有未做完
			String msg = "您还有未做完的题目,确定提交?";
			submitDialog(2, msg);
		} else {
			// 做完提交
			submitStuQuestionAnswers(2);
		}
	}

	/**
	 * 提交确认对话框
	 */
	private void submitDialog(final int isDone, String msg) {
		// isDone here is the parameter and shadows the field; confirming submits with the state
		// passed in, and cancelling only logs.
		AlertDialog doalog = new AlertDialog.Builder(mActivity).setTitle("提示").setMessage(msg)
				// 点击 确定按钮的时候调用
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i(TAG, "确定");
						submitStuQuestionAnswers(isDone);
					}
				})
				// 点击 取消按钮的时候调用
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.i(TAG, "dialog cancel");
					}
				}).create();
		doalog.show();
	}

	/**
	 * 考生提交答案
	 */
	@SuppressWarnings("deprecation")
	private void submitStuQuestionAnswers(final int isDone) {
		// Logs a Umeng event that tells a back-save (state 1) apart from a completed submit (state
		// 2).
		if (isDone == 1) {
			MobclickAgent.onEvent(mActivity, "Estimate_back_save", "快速估分试卷未做完题目(返回保存)");
		} else if (isDone == 2) {
			MobclickAgent.onEvent(mActivity, "Estimate_single_save",
					"快速估分试卷做完题目(一次性提示)");
		}
		List<SubmitFastStuQuestionAnswer> allStuAnser = new ArrayList<SubmitFastStuQuestionAnswer>();
		List<SubmitFastStuQuestionAnswer> listStuAnswer = mEstimateScoreDBUtil.getStuQuestionAnswerList(userToken,
			String.valueOf(paperId));
		// Builds one answer entry per question in mapTitle order, including unanswered ones; for
		// example, questions 11, 12 and 13 with stored answers "A" for 11 and "C" for 13 produce
		// 11/A, 12/"" and 13/C.
		if (!Utility.isEmpty(mapTitle)) {
			Set<String> sets = mapTitle.keySet();
			Iterator<String> iterator = sets.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				QuestionDetailCacheInfos infos = mapTitle.get(key);
				String stuRightAnswer = "";
				String rigAnswer = "";
				// Scans the stored answers from the end, so the last stored entry for a question
				// is the one taken; a matched entry is removed, which shortens the later scans.
				for (int i = listStuAnswer.size() - 1; i >= 0; i--) {
					SubmitFastStuQuestionAnswer currentAnsObj = listStuAnswer.get(i);
					if (infos.getQuestionId() == currentAnsObj.getQuestionId()) {
						stuRightAnswer = currentAnsObj.getStuAnswer();
						rigAnswer = currentAnsObj.getRightAnswer();
						listStuAnswer.remove(i);
						if (i > 0) {
							i--;
						}
						break;
					}
				}

				SubmitFastStuQuestionAnswer answerObj = new SubmitFastStuQuestionAnswer();
				answerObj.setQuestionId(infos.getQuestionId());
				answerObj.setQuestionType(infos.getQuestionType());
				// When the stored student answer is empty, the right answer is sent empty too.
				if (Utility.isEmpty(stuRightAnswer)) {
					answerObj.setRightAnswer("");
					answerObj.setStuAnswer("");
				} else {
					answerObj.setRightAnswer(rigAnswer);
					answerObj.setStuAnswer(stuRightAnswer);
				}
				allStuAnser.add(answerObj);
			}
		}

		SubmitFastStuPaper paperModel = new SubmitFastStuPaper();
		paperModel.setIsDone(isDone);
		paperModel.setTestPaperId(paperId);
		paperModel.setSubmitFastStuQuestions(allStuAnser);
		// The whole paper is serialised with fastjson and posted as the submitFastStuAnswer
		// parameter, together with the token.
		String jsonPaperModel = JSON.toJSONString(paperModel);
		BasicNameValuePair token = new BasicNameValuePair("token", userToken);
		BasicNameValuePair submitFastStuAnswerStr = new BasicNameValuePair("submitFastStuAnswer", jsonPaperModel);
		List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
		paramMap1.add(submitFastStuAnswerStr);
		paramMap1.add(token);
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			RequestUtil.sendPostRequestActivity(mActivity, URLString.submitFastTestStuQuestionAnswers, paramMap1, new HttpUtils.ResponseListener() {

				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						// On success the flag zhantiActivity is set to 100 before the screen
						// closes; both shown callers pass state 1 or 2.
						if (isDone == 1 || isDone == 2) {
							SatonlineConstant.zhantiActivity = 100;
							finish();
						}
						Toast.makeText(mActivity, "保存成功!", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mActivity, "保存失败!", Toast.LENGTH_SHORT).show();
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

	@Deprecated
	private String getStuCurrentAnswer(List<SubmitFastStuQuestionAnswer> listSudAnswer, String questionId) {

		String rigAnswer = "";
		if (!Utility.isEmpty(listSudAnswer)) {
			int anSize = listSudAnswer.size();
			for(int i = 0; i < anSize; i++){
				if(Utility.isEmpty(rigAnswer)){
				 SubmitFastStuQuestionAnswer currentAnsObj = listSudAnswer.get(i);
					if (questionId.equals(currentAnsObj.getQuestionId())
							|| (Integer.parseInt(questionId) == currentAnsObj.getQuestionId()) ) {
						rigAnswer = currentAnsObj.getStuAnswer();
						break;
					}
				}
			}
		}
		return rigAnswer;
	}

	/**
	 * True when an entry for questionId has a student answer equal to its right answer; a matching
	 * but wrong entry does not stop the scan. An empty list gives false.
	 */
	private boolean isStuAnswerState(List<SubmitFastStuQuestionAnswer> listSudAnswer, int questionId) {

		boolean isFlag = false;
		if (!Utility.isEmpty(listSudAnswer)) {
			int anSize = listSudAnswer.size();
			for (int i = 0; i < anSize; i++) {
				if (!isFlag) {
					SubmitFastStuQuestionAnswer currentAnsObj = listSudAnswer.get(i);
					if (questionId == currentAnsObj.getQuestionId()) {
						if (currentAnsObj.getStuAnswer().equals(currentAnsObj.getRightAnswer())) {
							isFlag = true;
							break;
						}
					}
				}
			}
		}
		return isFlag;
	}

	/**
	 * 收藏
	 */
	private void collect() {
		// Uses the token from the store rather than the userToken field; only a success response
		// gives feedback.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId", String.valueOf(questionId));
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

				@Override
				public void onFail(String reponse) {

				}
			});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollect() {
		// Mirrors collect against the delete endpoint; failures are silent.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId", String.valueOf(questionId));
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

	/**
	 * Pager adapter over a snapshot of mapTitle taken at construction; later changes to mapTitle
	 * reach the pager only through the new adapter that initView builds.
	 */
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

		private FragmentManager mManager;
		private List<Fragment> fragments;
		/**
		 * Write index used by parserMap while filling tag and valueArr.
		 */
		private int i = 0;
		private QuestionDetailCacheInfos[] valueArr = null;
		private String[] tag = null;

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			mManager = fm;
			fragments = new ArrayList<Fragment>();
			parserMap();
		}

		/**
		 * 解析Map集合
		 */
		@SuppressWarnings("rawtypes")
		private void parserMap() {

			// tag holds the map keys ("1".."n") used as page titles, and valueArr holds the
			// questions at the same indexes.
			tag = new String[mapTitle.size()];
			valueArr = new QuestionDetailCacheInfos[mapTitle.size()];
			Set<String> set = mapTitle.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String key = it.next();
				tag[i] = key;
				valueArr[i] = mapTitle.get(key);
				i++;
			}

		}

		/**
		 * Removes the fragments this adapter has created and runs the transaction at once; a
		 * freshly built adapter has none, so the commit is empty.
		 */
		public void setFragments() {
			if (fragments != null) {
				FragmentTransaction ft = mManager.beginTransaction();
				for (Fragment f : fragments) {
					ft.remove(f);
				}
				ft.commit();
				mManager.executePendingTransactions();
			}

			notifyDataSetChanged();
		}

		public List<Fragment> getFragments() {
			return fragments;
		}

		@Override
		public Fragment getItem(int position) {

			// A new fragment per call, given the 1-based question number, the paper id, the
			// question and the paper model; each one is also added to fragments.
			Fragment fragment = new EstimateScoreAnswerFragment();
			Bundle args = new Bundle();
			args.putInt("currentItem", position+1);
			args.putInt("paperId", paperId);
			args.putSerializable("QuestionDetailCacheInfos", valueArr[position]);
			args.putSerializable("TabFastTestPaperInfo", parperInfoModel);
			fragment.setArguments(args);
			fragments.add(fragment);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			SpannableStringBuilder ssb = null;
			// With no questions there are no titles; the modulo keeps the index inside tag.
			if (tag.length <= 0) {
				return null;
			}
			ssb = new SpannableStringBuilder("" + tag[position % tag.length]);
			ssb.setSpan(new RelativeSizeSpan(1.2f), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			return ssb;
		}

		@Override
		public int getCount() {
			return tag.length;
		}

		/**
		 * 
		 * Fragment实例化方法
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			EstimateScoreAnswerFragment f = (EstimateScoreAnswerFragment) super.instantiateItem(container, position);
			return f;

		}

		@Override
		public int getItemPosition(Object object) {

			// POSITION_NONE makes the pager treat every existing page as removed on
			// notifyDataSetChanged, so all pages are rebuilt through getItem.
			return POSITION_NONE;
		}
	}
}
