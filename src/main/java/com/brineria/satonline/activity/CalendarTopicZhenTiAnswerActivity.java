/*
 * Runs the answering screen for one section of a past paper, showing one
 * CalendarTopicZhenTiAnswerFragment per question in a ViewPager. loadData reads the section from
 * the intent. In answer mode it fills the static mapTitle from the section and starts a countdown
 * (mHandler1). In review mode (isDone 3) it fills mapTitle from a server reply instead and shows
 * collect and comment buttons. Answers live in the local EstimateScoreDBUtil tables.
 * submitStuQuestionAnswers gathers them on a background thread into one JSON model, then
 * pauseSubmi saves it temporarily or submit saves it finally. Section "1" also offers an essay
 * photo upload and a 1 to 12 self-score.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.AppStudentSectionIndex;
import com.dravotra.iteach.app.ability.model.BaseQuestionDetailInfo;
import com.dravotra.iteach.app.ability.model.BaseQuestionInfo;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.ability.model.Question;
import com.dravotra.iteach.app.ability.model.QuestionDetailCacheInfos;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.SubmitFastStuQuestionAnswer;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.TabPaperQuestionAnswer;
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.Fragment.CalendarTopicZhenTiAnswerFragment;
import com.brineria.satonline.R;
import com.brineria.satonline.cached.SimpleDataCached;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.HttpPostUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.PhotoUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.TrainTabActivity;
import com.brineria.satonline.db.EstimateScoreDBUtil;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.DateHelp;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.sketch.view.SketchPadView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 历年真题做题主界面
 * 
 */

public class CalendarTopicZhenTiAnswerActivity extends BaseScoreAnswerActivity implements View.OnClickListener {

	private static final String TAG = CalendarTopicZhenTiAnswerActivity.class
			.toString();
	/**
	 * Filled lazily by getInstance with a plain constructor call; initOnCreate never assigns the
	 * running activity to it.
	 */
	private static CalendarTopicZhenTiAnswerActivity mCalendarTopicZhenTiAnswerActivity = null;
	private TabPageIndicatorAdapter adapter = null;
	private ActionBar mActionBar;
	private Activity mActivity;
	/**
	 * paperId, sectionId and sectionNum are copied from the BaseSectionInfo extra in loadData, and
	 * the later requests, database queries and fragment arguments use them.
	 */
	private int paperId = 0;
	private int sectionId = 0;
	private String sectionNum = "";
	/**
	 * Holds the PaperStatus extra once loadData has run; the value 3 selects review mode
	 * throughout the class, while any other value means the section is being answered.
	 */
	private int isDone = -2;
	private BaseSectionInfo mBaseSectionInfo;

	private String userToken = "";
	/**
	 * Both are filled by setSudZhenTiTime just before a submit and sent as ints in the section
	 * model; costTime is also set to the full limit when the clock runs out.
	 */
	private long costTime = 0;
	private long remainTime = 0;
	/**
	 * Minutes and seconds still left on the countdown, set by setTimeLimit and decremented by
	 * mHandler1.
	 */
	private int mm = 0;
	private int ss = 0;
	/**
	 * Set by doCollect to 1 when mapCollect holds an entry for the current question and to 0
	 * otherwise.
	 */
	private int flagg = 0;

	/**
	 * Comment count shown on butCommnetNum through handler message 100 and passed to the comment
	 * screen.
	 */
	private int commnetNum = 0;
	private Fragment currentFragment = null;
	/**
	 * Question number ("1", "2", ...) to question. Insertion order is page order for the adapter
	 * and for mapTitle_Arr. Being static, it is shared with any other code that reads it and
	 * outlives this activity.
	 */
	public static Map<String, BaseQuestionInfo> mapTitle = new LinkedHashMap<String, BaseQuestionInfo>();
	/**
	 * Collect state changed on this device, keyed by question id; doCollect prefers it over the
	 * server flag in question.isCheckCollect().
	 */
	private static Map<Integer, Boolean> mapCollect = new HashMap<Integer, Boolean>();
	/**
	 * Snapshot of mapTitle's values taken by handler message 1, so index i is the question on
	 * pager page i; null until that message runs.
	 */
	private BaseQuestionInfo[] mapTitle_Arr = null;
	/**
	 * Id of the question that was on screen before the latest page change; onPageSelected looks it
	 * up and then replaces it with the new id.
	 */
	private int beforeTempQuestionId = 0;
	private List<BaseQuestionInfo> baseInfoList;

	/**
	 * Endpoint the essay photo is posted to, together with paper, section and student ids.
	 */
	private final String upload_path = URLString.SATONLINE_URI
			+ "/app/saveWritingImage";
	private StudentBean stuBean = null;

	/**
	 * Empty until initImageFile builds the cache file path once; after that initImageFile leaves
	 * fileName and tempFile alone.
	 */
	private String fileName = "";
	private TextView tv_title_bar;
	private ImageButton imgBut_back;
	private Button submit_paper_but, butCommnetNum;
	private TextView practice_dotext_action_time;
	private Context mContext;
	/**
	 * image_data holds the picked picture as PNG bytes for upload, and newBitmap is the decoded
	 * bitmap shown in the preview; both are filled by getPath.
	 */
	private byte[] image_data;
	private Bitmap newBitmap;
	private ImageView image_pic, img_collect, img_Camare, sketchbookImg;
	private Button takePhoto_ok, takePhoto_cancel, takePhoto_next;
	private android.app.AlertDialog takePhoto_Dialog;
	/**
	 * The question currently on screen; collect, cancelCollect, the comment screen and the
	 * self-score insert all act on questionId.
	 */
	private BaseQuestionInfo question;
	private ResponseBean rb1;
	private int questionId;
	private QuestionInfoDBUtil mQuestionInfoDBUtil;
	private EstimateScoreDBUtil mEstimateScoreDBUtil;
	private List<SubmitFastStuQuestionAnswer> allStuAnswer;
	private TabFastTestPaperInfo parperInfoModel;
	private QuestionDetailCacheInfos qdcis;

	/** 拍照时从相机获取 */
	private static final int TAKE_PICTURE = 0x000000;
	/** 打开手机相机 */
	private static final int OPEN_CAMERA_CODE = 0x00000a;
	/** 打开相册 */
	private static final int OPEN_GALLERY_CODE = 0x00000b;
	/** 剪裁图片时 */
	private static final int CROP_PHOTO_CODE = 0x00000c;

	private static final int SCALE = 2;// 照片缩小比例
	
	/**
	 * Replaced every time displaySketchBookView inflates a new drawing layout.
	 */
	private SketchPadView sketchPadView;
	
	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_viewpageindicator);
		mActivity = this;
		mContext = this;
		mEstimateScoreDBUtil = new EstimateScoreDBUtil(mActivity);
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
		userToken = BaseApp.getStoreValue("token");
		stuBean = SatonlineConstant.STUDENT_BEAN;
		
		// All three keys share one empty BaseQuestionInfo, so the first adapter has three pages.
		// Because mapTitle is static, entries with other keys left by an earlier screen stay until
		// loadData or the server reply clears the map.
		BaseQuestionInfo tempQuestionInfo = new BaseQuestionInfo();
		mapTitle.put("1", tempQuestionInfo);
		mapTitle.put("2", tempQuestionInfo);
		mapTitle.put("3", tempQuestionInfo);
		initActionBar();

		initViewBuild();
		initView();

		loadData();
		String first = BaseApp.getStoreValue(SatonlineConstant.first_status);
		// The stored first_status value "1" means the intro image was already dismissed. Anything
		// else shows the image and hides indicator and pager until the image is tapped. A
		// non-numeric stored value makes Integer.parseInt throw.
		if (!Utility.isEmpty(first)
				&& Integer.parseInt(first) == 1) {
			loadQuestionData();
		} else {
			imageNovicePrompt.setVisibility(View.VISIBLE);
			indicator.setVisibility(View.GONE);
			pager.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns the static field, creating it with new on first use; the object it gives back is not
	 * the activity that Android created and started.
	 */
	public static CalendarTopicZhenTiAnswerActivity getInstance(){
		if(mCalendarTopicZhenTiAnswerActivity==null){
			mCalendarTopicZhenTiAnswerActivity = new CalendarTopicZhenTiAnswerActivity();
		}
		return mCalendarTopicZhenTiAnswerActivity;
	}

	/**
	 * Only switches visibility from the intro image to the tabs; the questions themselves are
	 * loaded by loadData.
	 */
	private void loadQuestionData() {
		imageNovicePrompt.setVisibility(View.GONE);
		indicator.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initActionBar() {
		// Builds the custom bar whose views loadData and the handlers later show, hide and write
		// to. The fixed title set here is overwritten by "Section" plus the section number in
		// loadData.
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.zhenzi_actionbar_lay, null);
		tv_title_bar = (TextView) view.findViewById(R.id.zhenzi_title_text);
		tv_title_bar.setText("历年真题");
		imgBut_back = (ImageButton) view.findViewById(R.id.zhenzi_back);
		submit_paper_but = (Button) view.findViewById(R.id.submit_paper_id);
		img_collect = (ImageView) view.findViewById(R.id.collect_id);
		img_collect.setOnClickListener(this);
		butCommnetNum = (Button) view.findViewById(R.id.comment_id);
		butCommnetNum.setOnClickListener(this);
		submit_paper_but.setOnClickListener(this);
		imgBut_back.setOnClickListener(this);
		img_Camare = (ImageView) view.findViewById(R.id.pai_id);
		img_Camare.setOnClickListener(this);
		practice_dotext_action_time = (TextView) view
				.findViewById(R.id.zhenzi_action_time);
		mActionBar.setCustomView(view);
		
		// The sketch button starts visible; review mode hides it again in loadData.
		sketchbookImg = (ImageView) view.findViewById(R.id.sketchbook_id);
		sketchbookImg.setVisibility(View.VISIBLE);
		sketchbookImg.setOnClickListener(this);
	}

	public int currentCountItem() {
		// 返回ViewPager 当前的Index
		return pager.getCurrentItem();
	}

	private void initView() {
		/**
		 * 点击新手提示后显示题目
		 */
		imageNovicePrompt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseApp.saveStoreValue(SatonlineConstant.first_status, "1");
				loadQuestionData();
			}
		});
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		adapter.setFragments();
		adapter.notifyDataSetChanged();
		pager.removeAllViews();
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(1);
		indicator.setViewPager(pager);
		
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int currentItem) {
				// Does nothing before message 1 has built mapTitle_Arr. Otherwise it finds the
				// page index of the question being left and stores it in
				// SatonlineConstant.mapTitle_number. It then sets isAnswerForDB by whether the
				// local table has an answer for that question. Example: leaving page 0 (id 501,
				// answered) for page 1 gives mapTitle_number 0 and isAnswerForDB true.
				if (mapTitle_Arr != null) {
					question = mapTitle_Arr[currentItem];
					questionId = question.getId();
					if (mapTitle.size() > 0) {
						for (int i = 0; i < mapTitle_Arr.length; i++) {
							BaseQuestionInfo info = mapTitle_Arr[i];
							if (info.getId() == beforeTempQuestionId) {
								SatonlineConstant.mapTitle_number = i;
								int questionCount = mEstimateScoreDBUtil
										.getQuesitonCount_zhenti(
												String.valueOf(info.getId()),
												userToken,
												String.valueOf(paperId),
												String.valueOf(sectionId));
								if (questionCount > 0) {
									SatonlineConstant.isAnswerForDB = true;
								} else {
									SatonlineConstant.isAnswerForDB = false;
								}
								break;
							}
						}
					}
					beforeTempQuestionId = questionId;
					// Only review mode shows the collect icon, so only then is it refreshed for
					// the new page.
					if (isDone == 3) {
						doCollect();
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		 // With one question or none, the tab strip is emptied.
		 if (!Utility.isEmpty(mapTitle) && mapTitle.size() <= 1) {
			 indicator.removeAllViews();
		 }
		 
		// loadData sets this to the first unanswered page, and only the initView runs that come
		// after loadData can see it.
		if (customNoSelectPage != -1) {
			// 默认定位到第一道未作答的题
			indicator.setCurrentItem(customNoSelectPage);
		}
		indicator.notifyDataSetChanged();
	}
	/**
	 * 收藏
	 **/
	private void collect() {
		// Posts token and questionId to the collect endpoint and only toasts on return code 100.
		// onClick has already flipped the icon and mapCollect before this request, so a failed
		// request leaves the local state changed.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId",
					String.valueOf(questionId));
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(ques);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.COLLECT,
					paramMap, new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								Toast.makeText(mActivity, "收藏成功",
										Toast.LENGTH_SHORT).show();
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
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * 取消收藏
	 **/
	private void cancelCollect() {
		// Mirror of collect() against the delete endpoint, with the same silent failure handling.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair ques = new BasicNameValuePair("questionId",
					String.valueOf(questionId));
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(ques);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.DELCOLLECT, paramMap, new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								Toast.makeText(mActivity, "取消收藏",
										Toast.LENGTH_SHORT).show();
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
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * 获取相应section题列表(eg:section1题列表)
	 */
	private void loadData() {
		// Reads the section, the new_section value and PaperStatus from the intent extras. In
		// answer mode the question list arrives inside the section, so pages can be built at once.
		// In review mode getSectionQuestionList fetches it and posts message 1 later.
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		mBaseSectionInfo = (BaseSectionInfo) mBundle
				.getSerializable("BaseSectionInfo");
		paperId = mBaseSectionInfo.getPaperId();
		sectionId = mBaseSectionInfo.getId();
		sectionNum = mBaseSectionInfo.getNumber();
		newSection = mBundle.getInt("new_section");
		isDone = mBundle.getInt("PaperStatus");
		tv_title_bar.setText("Section" + sectionNum);
		// Section "1" gets the camera button and no submit button in both modes.
		if (sectionNum.equals("1")) {
			img_Camare.setVisibility(View.VISIBLE);
			submit_paper_but.setVisibility(View.GONE);
		}
		if (isDone == 3) {
			getSectionQuestionList();
			submit_paper_but.setVisibility(View.GONE);
			img_collect.setVisibility(View.VISIBLE);
			butCommnetNum.setVisibility(View.VISIBLE);
			img_Camare.setVisibility(View.GONE);
			sketchbookImg.setVisibility(View.GONE);
			if (sectionNum.equals("1")) {
				// INVISIBLE rather than GONE keeps the icon's space in the bar while hiding it for
				// section 1.
				img_collect.setVisibility(View.INVISIBLE);
			}
		} else {
			List<BaseQuestionInfo> questionList = mBaseSectionInfo.getBqs();
			baseInfoList = questionList;
			// Both maps are cleared before refilling, so stale entries from the placeholders or an
			// earlier screen do not become pages.
			mapTopic.clear();
			mapTitle.clear();
			if (!Utility.isEmpty(questionList)) {
				for (int i = 0; i < questionList.size(); i++) {
					BaseQuestionInfo info = questionList.get(i);
					if (i == 0) {
						questionId = info.getId();
					}
					mapTitle.put(String.valueOf(i + 1), info);
					// An answer already present on the question is written to the local table too,
					// so getStuAnswerCount and the submit loop count it like one given on this
					// screen.
					if (!Utility.isEmpty(info.getTempStudentAnswer())) {
						mapTopic.put(info.getId(), true);// 已作答
						mEstimateScoreDBUtil
								.insertStudentAnswerDataForGufen(paperId,
										sectionId, info.getId(),
										BaseApp.getStoreValue("token"), info.getTempStudentAnswer(),
										info.getFlag(),info.getAnswer());
					} else {
						// Records the first unanswered index only. Example: answers on indexes 0
						// and 1 and none on 2 give customNoSelectPage 2, which initView later
						// jumps to.
						if (customNoSelectPage == -1){
							customNoSelectPage = i;
						}
						mapTopic.put(info.getId(), false);// 未作答
					}
					if (i == 0) {
						beforeTempQuestionId = info.getId();
					}
				}
			}
			// Message 1 rebuilds the pager from the new mapTitle; the countdown starts only in
			// this answer-mode branch.
			mHandler.sendEmptyMessage(1);
			setTimeLimit();
		}

		// Loaded for the whole paper, not just this section.
		if (paperId != 0) {
			allStuAnswer = mEstimateScoreDBUtil.getStuQuestionAnswerList(
					userToken, String.valueOf(paperId));
		}
	}
	/**
	 * Runs on the thread that created the activity. Message 1 rebuilds the pages from mapTitle;
	 * message 100 shows the comment count after doCommnetNum sets it.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// finish() does not return from this method, so the array, the indicator state and
				// initView still run for an empty map.
				if (mapTitle.isEmpty() || mapTitle.size() == 0) {
					Toast.makeText(mActivity, "没有可做题目!",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				// The snapshot must be taken before initView so that onPageSelected indexes the
				// same order as the new adapter.
				mapTitle_Arr = mapTitle.values().toArray(
						new BaseQuestionInfo[mapTitle.size()]);
				indicator.setCurrentStatus(newSection);
				indicator.setMapTopic(mapTopic);
				initView();
				break;
			case 100:
				butCommnetNum.setText(commnetNum + "");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获取section下题列表
	 */
	private void getSectionQuestionList() {
		// Review mode only. Fetches the section's questions, replaces mapTitle and mapTopic, and
		// mirrors known answers into the local tables. It then posts message 1. Return code 106
		// means an empty list and leaves the screen; other non-100 codes do nothing.
		BasicNameValuePair token = new BasicNameValuePair("token",
				BaseApp.getStoreValue("token"));
		BasicNameValuePair sectionStr = new BasicNameValuePair("sectionId",
				String.valueOf(sectionId));
		List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
		paramMap1.add(token);
		paramMap1.add(sectionStr);
		RequestUtil.sendPostRequestActivity(mActivity,
				URLString.getSectionQuestionListBySectionId, paramMap1,
				new HttpUtils.ResponseListener() {
					@Override
					public void onSuccess(String response) {
						rb1 = JsonUtils.jsonToResponseBean(response);
						if (rb1.getReturnCode() == 100) {
							List<BaseQuestionInfo> infoList = JsonUtils
									.getListObjectforJSON(response,
											BaseQuestionInfo.class);
							baseInfoList = infoList;
							int sizeInfo = infoList.size();
							mapTopic.clear();
							mapTitle.clear();
							for (int i = 0; i < sizeInfo; i++) {
								BaseQuestionInfo info = infoList.get(i);
								mapTitle.put(String.valueOf((i + 1)), info);
								// The first question becomes current, and its server collect state
								// seeds mapCollect so doCollect can show the right icon before any
								// page change.
								if (i == 0 && isDone == 3) {
									question = info;
									questionId = info.getId();
									mapCollect.put(questionId,
											info.isCheckCollect());
									doCollect();
								}

								// For category 4 questions, a non-empty answer or a non-empty
								// student answer each store info.getAnswer() in the question
								// table.
								if (!Utility.isEmpty(info.getAnswer())
										&& info.getCategory() == 4) {
									mQuestionInfoDBUtil.updateQuestionAnser(
											info.getId(), info.getAnswer());
								}
								if (!Utility.isEmpty(info.getTempStudentAnswer())
										&& info.getCategory() == 4) {
									mQuestionInfoDBUtil.updateQuestionAnser(
											info.getId(), info.getAnswer());
								}
								if (!Utility.isEmpty(info.getTempStudentAnswer())) {
									mEstimateScoreDBUtil
											.insertStudentAnswerDataForGufen(
													paperId, sectionId,
													info.getId(),
													BaseApp.getStoreValue("token"),
													info.getTempStudentAnswer(),
													info.getFlag(),info.getAnswer());
									mapTopic.put(info.getId(), true);// 已作答
								} else {
									mapTopic.put(info.getId(), false);// 未作答
								}
								if (i == 0) {
									beforeTempQuestionId = info.getId();
								}
							}

							// Blocks whatever thread RequestUtil calls back on for about a second
							// before message 1 is posted.
							try {
								new Thread();
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mHandler.sendEmptyMessage(1);
						} else if (rb1.getReturnCode() == 106) {
							Toast.makeText(mActivity, "题目列表为空!",
									Toast.LENGTH_SHORT).show();
							// In review mode onBackPressed simply finishes.
							onBackPressed();
						}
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
	}

	@Deprecated
	private void doCommnetNum() {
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
								// A JSON number parsed into the generic return message arrives as
								// a Double, so 12.0 becomes commnetNum 12.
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
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void cacheloadQuestionList(List<BaseQuestionInfo> infoList) {
		// Not called in this class. For each question it fills SimpleDataCached with a Question
		// under the id and with its options under id plus "_option". New questions are fetched and
		// stored in the local table. Stored questions are read back, and their options are fetched
		// only when the table has none. HttpUtils.postByHttpClient is called synchronously here,
		// so the caller must not be the UI thread.
		if (Utility.isEmpty(infoList)) {
			return;
		}
		if (!BaseApp.IsNetworkAvailble(mActivity)) {
			return;
		}
		for (BaseQuestionInfo info : infoList) {
			// This local questionId hides the field of the same name inside the loop.
			int questionId = info.getId();
			if (!mQuestionInfoDBUtil.isExistModelByQuestionId(questionId)) {
				BasicNameValuePair question = new BasicNameValuePair(
						"questionId", String.valueOf(questionId));
				BasicNameValuePair gropId = new BasicNameValuePair(
						"questionGroupId", String.valueOf(info
								.getQuestionGroupId()));
				BasicNameValuePair token = new BasicNameValuePair("token",
						userToken);
				String content = HttpUtils.postByHttpClient(mActivity,
						URLString.QUERYMARKQUESTIONINFOS, question, gropId,
						token);
				ResponseBean rb = JsonUtils.jsonToResponseBean(content);
				if (rb.getReturnCode() == 100) {
					BaseQuestionDetailInfo baseDetailInfo = JsonUtils
							.getGsonObj().fromJson(rb.getReturnMess()
									.toString(), BaseQuestionDetailInfo.class);
					Question localQuestionInfo = new Question();
					localQuestionInfo
							.setQuestionId(String.valueOf(questionId));
					localQuestionInfo.setQuestionType(baseDetailInfo
							.getQuestionType());
					localQuestionInfo
							.setQuestionGroupId(String.valueOf(baseDetailInfo
									.getQuestionGroupId()));
					localQuestionInfo.setQuestionGroupName(baseDetailInfo
							.getQuestionGroupName());
					localQuestionInfo.setCategory(String.valueOf(baseDetailInfo
							.getCategory()));
					localQuestionInfo.setMainPic(baseDetailInfo.getMainPic());
					localQuestionInfo.setBody(baseDetailInfo.getBody());
					localQuestionInfo.setOption(baseDetailInfo.getOption());
					localQuestionInfo.setCorrectanswer(baseDetailInfo
							.getAnswer());
					localQuestionInfo.setTotalperson(String
							.valueOf(baseDetailInfo.getAnswerNum()));
					localQuestionInfo.setCorrectRate(baseDetailInfo
							.getCorrectRate());
					localQuestionInfo.setRealPaper(String
							.valueOf(baseDetailInfo.getRealPaper()));
					localQuestionInfo.setDiffculty(String
							.valueOf(baseDetailInfo.getDiffculty()));
					localQuestionInfo.setProblemSolution(baseDetailInfo
							.getProblemSolution());
					localQuestionInfo.setKnowleagepoint(baseDetailInfo
							.getKnowledge());
					localQuestionInfo.setFlag(baseDetailInfo.getFlag());
					mQuestionInfoDBUtil
							.insertQuestionInfoData(localQuestionInfo);
					SimpleDataCached.getInstance().putData(
							String.valueOf(questionId), localQuestionInfo);

					List<TitleOption> listOption = baseDetailInfo.getOptions();
					if (!Utility.isEmpty(listOption)) {
						SimpleDataCached.getInstance()
								.putData(
										String.valueOf(String
												.valueOf(questionId))
												+ "_option", listOption);
					}
				}
			} else {
				Question localQuestionInfo = mQuestionInfoDBUtil
						.getModelByQuestionId(String.valueOf(questionId));
				SimpleDataCached.getInstance().putData(
						String.valueOf(questionId), localQuestionInfo);
				List<TitleOption> localOptionsList = mQuestionInfoDBUtil
						.getTitleOptionByQuestionId(String.valueOf(questionId));
				if (Utility.isEmpty(localOptionsList)) {
					BasicNameValuePair question = new BasicNameValuePair(
							"questionId", String.valueOf(questionId));
					BasicNameValuePair gropId = new BasicNameValuePair(
							"questionGroupId", String.valueOf(info
									.getQuestionGroupId()));
					BasicNameValuePair token = new BasicNameValuePair("token",
							userToken);
					String content = HttpUtils.postByHttpClient(mActivity,
							URLString.QUERYMARKQUESTIONINFOS, question, gropId,
							token);
					ResponseBean rb = JsonUtils.jsonToResponseBean(content);
					BaseQuestionDetailInfo baseDetailInfo = null;
					if (rb.getReturnCode() == 100) {
						baseDetailInfo = JsonUtils.getGsonObj().fromJson(
								rb.getReturnMess().toString(),
								BaseQuestionDetailInfo.class);
					}
					List<TitleOption> listOption = baseDetailInfo.getOptions();
					if (!Utility.isEmpty(listOption)) {
						SimpleDataCached.getInstance()
								.putData(
										String.valueOf(String
												.valueOf(questionId))
												+ "_option", listOption);
					}
				} else {
					SimpleDataCached.getInstance().putData(
							String.valueOf(questionId)
									+ "_option", localOptionsList);
				}
			}
		}
	}

	private void setTimeLimit() {
		// Submit is hidden for section 1, matching loadData; the existing comment below explains
		// how the limit splits into mm and ss.
		if (sectionNum.equals("1")) {
			submit_paper_but.setVisibility(View.GONE);
		} else {
			submit_paper_but.setVisibility(View.VISIBLE);
		}
		practice_dotext_action_time.setVisibility(View.VISIBLE);

		// The time limit is in seconds: its whole minutes become mm and the rest ss. A 1500-second
		// limit gives mm 25 and ss 0, so the clock starts at 25:00; 3900 seconds start at 65:00.
		long ldate = mBaseSectionInfo.getTimeLimit();
		mm = (int) (ldate / 60);

		long sdate = mBaseSectionInfo.getTimeLimit();
		ss = (int) (sdate % 60);
		// The first tick is sent at once; each tick then schedules the next one a second later.
		mHandler1.sendEmptyMessage(1);
	}

	public Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This is one tick each second. It shows the time, then counts down, borrowing a
			// minute as 59 seconds when the seconds are at 0. Once it shows 00:00 it stops
			// ticking and posts message 2 a second later.
			if (1 == msg.what) {
				practice_dotext_action_time.setText(change_number(mm) + ":"
						+ change_number(ss));
				if (ss == 0 && mm > 0) {
				} else if (ss == 0 && mm <= 0) {
					mHandler1.sendEmptyMessageDelayed(2, 1000);
					return;
				}
				if (ss != 0) {
					ss--;
				} else if (mm > 0) {
					mm--;
					ss = 59;
				}
				mHandler1.sendEmptyMessageDelayed(1, 1000);
			} else if (2 == msg.what) {
				// The whole limit counts as spent; the dialog's button then calls
				// setSudZhenTiTime, which recomputes both times from the clock text.
				costTime = mBaseSectionInfo.getTimeLimit();
				submitMustDialog(2, "时间到了,必须交卷下次做题请注意时间!");
			}
		}
	};

	/**
	 * 不足两位的数字前补0
	 */
	public String change_number(int value) {
		// Pads to two digits for the clock: 5 gives "05", 12 gives "12" and 65 stays "65".
		String result = "";
		if (value < 10) {
			result = "0" + value;
		} else {
			result = value + "";
		}
		return result;
	}

	/**
	 * 显示画图面板
	 */
	private void displaySketchBookView() {
		// Opens a dialog sized to the full screen metrics with a fresh drawing layout. Clear, undo
		// and redo act on that view, and undo and redo re-enable their buttons from canUndo and
		// canRedo after each step.
		DisplayMetrics dm = BaseApp.newInstance().metrics;
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View bookView = inflater.inflate(R.layout.layout_sketchbook, null);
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
		// Any touch on the close icon, including the first down event, dismisses the dialog;
		// returning true consumes the event.
		closeImg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
				return true;
			}
		});
	}

	// section1 时间到 提交弹层
	private void submitMustDialog(final int isfinish, String msg) {
		// Has no cancel button, so confirming is the only action the dialog offers. The
		// isFinishing check keeps a tick that arrives after the screen started closing from
		// showing a dialog on a finishing activity.
		final AlertDialog doalog = new AlertDialog.Builder(mActivity)
				.setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setSudZhenTiTime();
						submitStuQuestionAnswers(isfinish);
					}
				}).create();
		if (!mActivity.isFinishing()) {
			doalog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_id:
			// currentCollect true means collected and is drawn with R.drawable.collect. The tap
			// flips it, starts the matching request and records the new state in mapCollect
			// without waiting for the reply.
			if (isDone == 3) {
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
		case R.id.comment_id: {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("questionId", questionId);
			bundle.putInt("discussNum", commnetNum);
			intent.putExtras(bundle);
			intent.setClass(mActivity, CommentInfoActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.submit_paper_id:
			// isSumbitZhenTi acts as a gate where 100 means ready. Setting it to 200 ignores
			// further taps until a dialog's cancel path puts 100 back.
			if (100 == SatonlineConstant.isSumbitZhenTi) {
				SatonlineConstant.isSumbitZhenTi = 200;
				submitData();
			}
			break;
		case R.id.sketchbook_id:
			displaySketchBookView();
			break;
		case R.id.zhenzi_back: {
			onBackPressed();
		}
			break;
		case R.id.pai_id:
			addSubjectImage();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加问题图片
	 */
	private void addSubjectImage() {
		// The order of these labels fixes the item indexes dialogSelectPic tests: 0 camera, 1
		// gallery, 2 self-score.
		CharSequence[] sectionArray = new CharSequence[] { "拍照", "从相册选择",
				"作文估分" };
		dialogSelectPic(sectionArray);
	}

	public boolean hasImageCaptureBug() {
		// list of known devices that have the bug
		ArrayList<String> devices = new ArrayList<String>();
		devices.add("android-devphone1/dream_devphone/dream");
		devices.add("generic/sdk/generic");
		devices.add("vodafone/vfpioneer/sapphire");
		devices.add("tmobile/kila/dream");
		devices.add("verizon/voles/sholes");
		devices.add("google_ion/google_ion/sapphire");

		return devices.contains(Build.BRAND + "/" + android.os.Build.PRODUCT
				+ "/" + android.os.Build.DEVICE);
	}

	/**
	 * 添加图片详细选择
	 * 
	 * @param items
	 */
	private void dialogSelectPic(final CharSequence[] items) {
		// Camera and gallery both need tempFile and stop when initImageFile could not create it.
		// The camera writes straight to tempFile. For the gallery, onActivityResult uses the URI
		// returned in the result intent.
		final AlertDialog imageDialog = new AlertDialog.Builder(mActivity)
				.setTitle("请选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							initImageFile();
							if (tempFile == null) {
								return;
							}
							// 打开手机相机
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes the full image to tempFile.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(tempFile));
							startActivityForResult(intent, OPEN_CAMERA_CODE);

						} else if (item == 1) {
							initImageFile();
							if (tempFile == null) {
								return;
							}
							// 打开图片选择器
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(tempFile));
							startActivityForResult(intent, OPEN_GALLERY_CODE);
						} else if (item == 2) {
							dialogSectionOne();
						}
					}
				}).create();
		imageDialog.show();
	}

	/**
	 * 输入分数
	 */
	private void dialogSectionOne() {
		// Self-score entry for section 1. The value must be all digits and between 1 and 12: "13"
		// and "0" are rejected, while "07" passes and is stored as the text "07". A digit string
		// too long for an int makes Integer.parseInt throw NumberFormatException.
		LayoutInflater inf = LayoutInflater.from(mActivity);
		View taskView = inf.inflate(R.layout.layout_section_one_input, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		final Dialog taskDialog = new Dialog(mActivity, R.style.WhiteDialog);
		taskDialog.getWindow().setGravity(Gravity.CENTER);
		taskDialog.setCanceledOnTouchOutside(true);
		// With cancelable false, neither the back key nor an outside touch closes the dialog, so
		// only the two buttons do.
		taskDialog.setCancelable(false);
		taskDialog.addContentView(taskView, params);
		taskDialog.show();

		final EditText input = (EditText) taskView
				.findViewById(R.id.input_score_sectionone);
		Button sure = (Button) taskView.findViewById(R.id.task_sure_id);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputVal = input.getText().toString();
				if (!inputVal.matches("[0-9]+")) {
					Toast.makeText(mActivity, "请输入估分1至12",
							Toast.LENGTH_SHORT).show();
				} else if (Integer.parseInt(inputVal) > 12
						|| Integer.parseInt(inputVal) <= 0) {
					Toast.makeText(mActivity, "请输入估分1至12",
							Toast.LENGTH_SHORT).show();
				} else {
					System.out.println("您确定提交吗?__________questionId:"
							+ questionId);
					// The score is saved as the current question's answer with the section's flag
					// and an empty correct answer. It is then read back, and the submit dialog
					// opens only when the read returns a non-empty value.
					mEstimateScoreDBUtil.insertStudentAnswerDataForGufen(
							paperId, sectionId, questionId, userToken,
							inputVal, mBaseSectionInfo.getFlag(), "");
					String userAnswer = mEstimateScoreDBUtil
							.getStudentAnswerForGufen(String.valueOf(questionId), userToken,
									String.valueOf(paperId),
									String.valueOf(sectionId));
					if (!Utility.isEmpty(userAnswer)) {
						if (taskDialog != null && taskDialog.isShowing()) {
							taskDialog.dismiss();
						}
						String msg = "您确定提交吗?";
						submitDialog(2, msg);
					}
				}
			}
		});
		Button cancel = (Button) taskView.findViewById(R.id.task_cancel_id);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (taskDialog != null && taskDialog.isShowing()) {
					taskDialog.dismiss();
				}
			}
		});
	}

	public void initImageFile() {
		// The path is built only once. Without external storage, fileName stays empty and tempFile
		// untouched, so the next call tries again.
		if (fileName.equals("")) {
			if (FileUtils.ExistSDCard()) {
				String path = FileUtils
						.getStorageDirectory(BaseApp.context);
				fileName = path + File.separator + "crop_cache_file.jpg";
				tempFile = new File(fileName);
			} else {
				Toast.makeText(mContext, "请插入SD卡", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Collected state of the question on screen, as last drawn by doCollect or flipped by onClick.
	 */
	private boolean currentCollect = false;
	private boolean mapVale = false;

	private void doCollect() {
		// Looks for the current question in mapCollect, skipping key 0. A miss sets flagg 0 and
		// the server flag decides; a hit sets flagg 1 and the stored value decides. With an empty
		// map the loop does not run, so flagg keeps its value from the previous call. Example: map
		// {501: true}, current id 502, so the icon follows question.isCheckCollect().
		Iterator it = mapCollect.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			Integer key = (Integer) entry.getKey();
			if (key == 0) {
				continue;
			}
			if (key.equals(questionId)) {
				flagg = 1;
				mapVale = (Boolean) entry.getValue();
				break;
			} else {
				flagg = 0;
				mapVale = false;
			}
		}
		if (flagg == 0) {
			if ((boolean) question.isCheckCollect()) {
				currentCollect = true;
				img_collect.setImageResource(R.drawable.collect);
			} else {
				currentCollect = false;
				img_collect.setImageResource(R.drawable.collect_press1);
			}
		} else if (flagg == 1) {
			if (mapVale) {
				currentCollect = true;
				img_collect.setImageResource(R.drawable.collect);
			} else {
				currentCollect = false;
				img_collect.setImageResource(R.drawable.collect_press1);
			}
		}
	}

	private Thread cacheThread = null;

	private File tempFile;
	/**
	 * Width and height in pixels asked of the system cropper.
	 */
	private int crop = 800;

	/**
	 * 剪切图片
	 * 
	 * @function:
	 * @param uri
	 */
	@Deprecated
	public void cropPhoto(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Marked deprecated and not called in this class. It asks the system crop activity for a
		// square crop of crop by crop pixels, written to tempFile. A result with CROP_PHOTO_CODE
		// is ignored by onActivityResult.
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("output", Uri.fromFile(tempFile));

		// crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", crop);
		intent.putExtra("outputY", crop);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, CROP_PHOTO_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Other result codes still go through the cases below.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case CROP_PHOTO_CODE:
			break;
		case TAKE_PICTURE:
			break;
		case OPEN_CAMERA_CODE:
			// The photo file is inserted into the media store so that getPath can query it like a
			// gallery pick. Deleting tempFile afterwards is safe because the later steps read only
			// the inserted entry.
			Uri u = null;
			try {
				String insertedUri = MediaStore.Images.Media.insertImage(
						getContentResolver(), tempFile.getAbsolutePath(), null, null);
				if (insertedUri != null) {
					u = Uri.parse(insertedUri);
				}
				if (!tempFile.delete()) {
					Log.i("logMarker", "Failed to delete " + tempFile);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (u != null) {
				AsyncLoadImgePic loadImg = new AsyncLoadImgePic(u);
				loadImg.execute("");
			}
			break;
		case OPEN_GALLERY_CODE:
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				AsyncLoadImgePic loadImg = new AsyncLoadImgePic(mImageCaptureUri);
				loadImg.execute("");
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes the picked image off the UI thread behind a progress dialog, then opens the upload
	 * preview. The preview opens even when decoding failed, using whatever newBitmap and
	 * image_data hold at that point.
	 */
	private final class AsyncLoadImgePic extends AsyncTask<String, Integer, Uri> {
		private Uri mImageCaptureUri = null;

		public AsyncLoadImgePic(Uri _Uri) {
			mImageCaptureUri = _Uri;

		}

		@Override
		protected Uri doInBackground(String... params) {
			// 在后台解析图片的路径
			getPath(mImageCaptureUri);
			return null;
		}

		@Override
		protected void onCancelled() {
			// 加载到一半时退出
			BaseApp.newInstance();
			BaseApp.stopProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			// 这里显示dialog，加载界面
			super.onPreExecute();
			BaseApp.newInstance();
			BaseApp.startProgressDialog(mActivity, "");
		}

		// doInBackground 结束立即回调这个方法
		@Override
		protected void onPostExecute(Uri result) {
			super.onPostExecute(result);
			BaseApp.newInstance();
			BaseApp.stopProgressDialog();
			takePhotoDialog(2);
		}

	}

	/**
	 * 获取图片绝对路径
	 */
	public void getPath(Uri mImageCaptureUri) {
		// Reads column index 1 of the first row as the file path. It decodes only the bounds
		// first, so PhotoUtil.computeSampleSize can pick a sample size, and then decodes the
		// scaled bitmap. The bitmap is kept for the preview and also compressed to PNG bytes for
		// the upload.
		Cursor cursor = getContentResolver().query(mImageCaptureUri, null,
				null, null, null);
		cursor.moveToFirst();
		final String ImagePath = cursor.getString(1);// 获取图片的绝对路径
		cursor.close();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ImagePath, opts);
		opts.inSampleSize = PhotoUtil.computeSampleSize(opts, -1, 7840000);
		// 这里一定要将其设置回false，因为之前我们将其设置成了true
		opts.inJustDecodeBounds = false;
		try {
			Bitmap bmp = BitmapFactory.decodeFile(ImagePath, opts);
			bmp.getWidth();
			bmp.getHeight();
			newBitmap = bmp;

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			image_data = stream.toByteArray();
		} catch (OutOfMemoryError e) {

		}
	}

	@Override
	public void onBackPressed() {
		// Review mode just closes. In answer mode the answered count in the local table decides
		// the dialog. Example: 3 of 5 answered gives the unfinished message with isfinish 1, a
		// temporary save; 5 of 5 gives isfinish 2, a final submit. Both section branches open the
		// same dialog.
		if (isDone == 3) {
			finish();
		} else {
			int count = mEstimateScoreDBUtil.getStuAnswerCount(userToken,
					String.valueOf(paperId), String.valueOf(sectionId));
			if (count < mapTitle.size()) {
				String msg = "您确定退出还有未做完的题目?";
				if (!"10".equals(sectionNum)
						&& 10 != Integer.parseInt(sectionNum)) {
					submitDialog2(1, msg);
				} else {
					submitDialog2(1, msg);
				}
			} else {
				String msg = "您确定提交吗?";
				if (!"10".equals(sectionNum)
						&& 10 != Integer.parseInt(sectionNum)) {
					submitDialog2(2, msg);
				} else {
					submitDialog2(2, msg);
				}
			}
		}
	}

	private void submitData() {
		// The count decides only the message. Sections other than "10" get the dialog that can
		// also continue to the next section; section "10" gets the single save button. Because the
		// test also parses sectionNum, "010" parses to 10 and gets the section "10" dialog too.
		int count = mEstimateScoreDBUtil.getStuAnswerCount(userToken,
				String.valueOf(paperId), String.valueOf(sectionId));
		if (count < mapTitle.size()) {
			String msg = "您还有未做完的题目,确定提交?";
			if (!"10".equals(sectionNum)
					&& 10 != Integer.parseInt(sectionNum)) {
				submitDialog(2, msg);
			} else {
				submitDialog2(2, msg);
			}
		} else {
			String msg = "您确定提交吗?";
			if (!"10".equals(sectionNum)
					&& 10 != Integer.parseInt(sectionNum)) {
				submitDialog(2, msg);
			} else {
				submitDialog2(2, msg);
			}
		}
	}

	/**
	 * 1 saves and returns home; 2 asks the server for the next section, which submit() then opens.
	 * Only submit() sends it.
	 */
	private int submitType = 0;

	/**
	 * Save or cancel only. Cancelling through the button or the back key sets isSumbitZhenTi back
	 * to 100 so the submit button works again.
	 */
	private void submitDialog2(final int isfinish, String msg) {
		final AlertDialog doalog = new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("保存进首页",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								submitType = 1;
								setSudZhenTiTime();
								submitStuQuestionAnswers(isfinish);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.i(TAG, "dialog cancel");
						SatonlineConstant.isSumbitZhenTi = 100;
					}
				}).create();
		doalog.setCanceledOnTouchOutside(false);
		if (doalog != null && !doalog.isShowing()) {
			doalog.show();
		}
		doalog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				SatonlineConstant.isSumbitZhenTi = 100;
			}
		});
	}

	/**
	 * Same as submitDialog2 plus a button for moving on to the next section.
	 * submitStuQuestionAnswers returns as soon as its thread starts, so the progress dialog
	 * started here stops at once. pauseSubmi and submit show their own.
	 */
	private void submitDialog(final int isfinish, String msg) {
		final AlertDialog doalog = new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("保存进首页",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								BaseApp.newInstance();
								BaseApp.startProgressDialog(mActivity, "");
								submitType = 1;
								setSudZhenTiTime();
								submitStuQuestionAnswers(isfinish);
								BaseApp.newInstance();
								BaseApp.stopProgressDialog();
							}
						})
				.setNeutralButton("保存进下一个Section",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								submitType = 2;
								setSudZhenTiTime();
								submitStuQuestionAnswers(isfinish);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.i(TAG, "dialog cancel");
						SatonlineConstant.isSumbitZhenTi = 100;
					}
				}).create();
		doalog.setCanceledOnTouchOutside(false);
		if (doalog != null && !doalog.isShowing()) {
			doalog.show();
		}
		doalog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				SatonlineConstant.isSumbitZhenTi = 100;
			}
		});
	}

	/**
	 * 拍照
	 */
	private void takePhotoDialog(final int isfinish) {
		// Shows the picked image. Both upload buttons first start the answer submit with the given
		// isfinish and then post image_data with the paper, section and student ids. They differ
		// only in submitType. A stored return code of "100" gives a success toast and is reset to
		// "code".
		LayoutInflater inf = LayoutInflater.from(this);
		View detailView = inf.inflate(R.layout.takephone_dialog, null);
		takePhoto_Dialog = new android.app.AlertDialog.Builder(this)
				.setTitle("拍照上传作文").setView(detailView).show();

		image_pic = (ImageView) detailView.findViewById(R.id.takephoto_id);
		image_pic.setImageBitmap(newBitmap);
		takePhoto_ok = (Button) detailView.findViewById(R.id.takephone_ok_id);
		takePhoto_cancel = (Button) detailView
				.findViewById(R.id.takephone_cancel_id);

		takePhoto_next = (Button) detailView
				.findViewById(R.id.takephone_next_id);
		takePhoto_ok.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (takePhoto_Dialog != null && takePhoto_Dialog.isShowing()) {
					takePhoto_Dialog.dismiss();
				}
				submitType = 1;
				setSudZhenTiTime();
				submitStuQuestionAnswers(isfinish);
				HttpPostUtils.sendFormByPost(upload_path, image_data,
						"pai.png", paperId + "", sectionId + "", stuBean.getId() + "");
				if (BaseApp.getStoreValue(SatonlineConstant.getReturnCode).equals(
						"100")) {
					Toast.makeText(mContext, "拍照上传成功！", Toast.LENGTH_SHORT).show();
					BaseApp.saveStoreValue(SatonlineConstant.getReturnCode,
							"code");
				}
			}
		});
		takePhoto_cancel
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						if (takePhoto_Dialog != null
								&& takePhoto_Dialog.isShowing()) {
							takePhoto_Dialog.dismiss();
						}
					}
				});
		takePhoto_next.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (takePhoto_Dialog != null && takePhoto_Dialog.isShowing()) {
					takePhoto_Dialog.dismiss();
				}
				submitType = 2;
				setSudZhenTiTime();
				submitStuQuestionAnswers(isfinish);
				HttpPostUtils.sendFormByPost(upload_path, image_data,
						"pai.png", paperId + "", sectionId + "", stuBean.getId() + "");
				if (BaseApp.getStoreValue(SatonlineConstant.getReturnCode).equals(
						"100")) {
					Toast.makeText(mContext, "拍照上传成功！", Toast.LENGTH_SHORT).show();
					BaseApp.saveStoreValue(SatonlineConstant.getReturnCode,
							"code");
				}
			}
		});
	}

	/**
	 * 提交做题数据
	 */
	private void submitStuQuestionAnswers(final int isfinish) {
		// The JSON is built on a background thread, then handed back to the UI thread after a
		// one-second pause. isfinish 1 goes to the temporary save; 2 goes to the final submit.
		// Example: mapTitle {"1": 501, "2": 502} with only 502 answered sends 501 with empty
		// answers and 502 with its stored answers.
		if (isfinish == 1) {
			MobclickAgent.onEvent(mActivity, "zhengti_back_save", "历年真题试卷未做完题目(返回保存)");
		} else if (isfinish == 2) {
			MobclickAgent.onEvent(mActivity, "zhengti_single_save", "历年真题试卷做完题目(一次性提示)");
		}
		new Thread() {
			@Override
			public void run() {
				List<TabPaperQuestionAnswer> allStuAnser = new ArrayList<TabPaperQuestionAnswer>();
				List<SubmitFastStuQuestionAnswer> listStuAnswer = mEstimateScoreDBUtil
						.getStuQuestionAnswerList(userToken,
								String.valueOf(paperId),
								String.valueOf(sectionId));
				Iterator iterator = mapTitle.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					BaseQuestionInfo infos = mapTitle.get(key);
					String stuRightAnswer = "";
					String rigAnswer = "";
					// Scans from the end, so when a question has several rows the one nearest the
					// end wins. Removing the matched row shortens the scan for later questions.
					for (int i = listStuAnswer.size() - 1; i >= 0; i--) {
						SubmitFastStuQuestionAnswer currentAnsObj = listStuAnswer
								.get(i);
						if (infos.getId() == currentAnsObj.getQuestionId()) {
							stuRightAnswer = currentAnsObj.getStuAnswer();
							rigAnswer = currentAnsObj.getRightAnswer();
							listStuAnswer.remove(i);
							if (i > 0) {
								i = i - 1;
							}
							break;
						}
					}
					TabPaperQuestionAnswer answerObj = new TabPaperQuestionAnswer();
					answerObj.setStudentId(SatonlineConstant.STUDENT_BEAN
							.getId());
					answerObj.setPaperId(paperId);
					answerObj.setSectionId(sectionId);
					answerObj.setQuestionId(infos.getId());
					// Questions with flag 2 send no correct answer.
					if (infos.getFlag() == 2) {
						answerObj.setQuestionAnswer("");
					} else {
						answerObj.setQuestionAnswer(rigAnswer);
					}
					answerObj.setStudentAnswer(stuRightAnswer);
					answerObj.setQuestionStatus(isfinish);
					allStuAnser.add(answerObj);
				}

				AppStudentSectionIndex paperModel = new AppStudentSectionIndex();
				paperModel.setStudentId(SatonlineConstant.STUDENT_BEAN.getId());
				paperModel.setPaperId(paperId);
				paperModel.setSectionId(sectionId);
				// Both times are cast to int; setSudZhenTiTime must have run first, which every
				// caller shown here does.
				paperModel.setCostTime((int) costTime);
				paperModel.setRemainTime((int) remainTime);
				paperModel.setCategory(mBaseSectionInfo.getCategory());
				paperModel.setSectionNum(Integer.parseInt(sectionNum));
				paperModel.setPaperQuestionAnswerList(allStuAnser);
				final String jsonPaperModel = JSON.toJSONString(paperModel);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						System.out.println("---isfinish:" + isfinish);
						if (isfinish == 1) {
							pauseSubmi(jsonPaperModel);
						} else if (isfinish == 2) {
							submit(jsonPaperModel);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Temporary save. On success the screen ends. On a failed save or a failed request the progress
	 * dialog stops.
	 */
	private void pauseSubmi(String jsonPaperModel) {
		// Sends the model without submitType; isfinish 1 also marks every answer with question
		// status 1.
		BaseApp.newInstance();
		BaseApp.startProgressDialog(mActivity, "");
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",userToken);
			BasicNameValuePair submitFastStuAnswerStr = new BasicNameValuePair(
					"studentSectionInfo", jsonPaperModel);
			
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(submitFastStuAnswerStr);
			paramMap1.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.TempSavePaperQuestionAnswer, paramMap1,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							BaseApp.newInstance();
							BaseApp.stopProgressDialog();
							if (rb.getReturnCode() == 100) {
								finish();
								Toast.makeText(mActivity, "保存成功!",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mActivity, "保存失败!",
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {
							Toast.makeText(mActivity, reponse,
									Toast.LENGTH_SHORT).show();
							BaseApp.newInstance();
							BaseApp.stopProgressDialog();
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			BaseApp.newInstance();
			BaseApp.stopProgressDialog();
		}
	}

	/**
	 * @param jsonPaperModel
	 */
	private void submit(String jsonPaperModel) {
		// Final save with submitType. On success with type 2, the reply holds the next section,
		// which TrainTabActivity receives together with paperId and isDone. The screen closes on
		// any success and stays open on failure.
		BaseApp.newInstance();
		BaseApp.startProgressDialog(mActivity, "");
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",userToken);
			BasicNameValuePair submitFastStuAnswerStr = new BasicNameValuePair(
					"studentSectionInfo", jsonPaperModel);
			BasicNameValuePair submitTypeStr = new BasicNameValuePair(
					"submitType", submitType + "");
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(submitFastStuAnswerStr);
			paramMap1.add(submitTypeStr);
			paramMap1.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.submitPaperQuestionAnswers, paramMap1,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							BaseApp.newInstance();
							BaseApp.stopProgressDialog();
							if (rb.getReturnCode() == 100) {
								if (submitType == 2) {
									BaseSectionInfo sectionModel = JsonUtils
											.getGsonObj().fromJson(
													rb.getReturnMess()
															.toString(),
													BaseSectionInfo.class);
									Intent intent = new Intent();
									intent.setClass(mActivity,TrainTabActivity.class);
									Bundle b = new Bundle();
									b.putInt("paperId", paperId);
									b.putInt("status", isDone);
									b.putSerializable("BaseSectionInfo",sectionModel);
									intent.putExtras(b);
									startActivity(intent);
								}
								Toast.makeText(mActivity, "保存成功!",Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(mActivity, "保存失败!",Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {
							Toast.makeText(mActivity, reponse,Toast.LENGTH_SHORT).show();
							BaseApp.newInstance();
							BaseApp.stopProgressDialog();
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
			BaseApp.newInstance();
			BaseApp.stopProgressDialog();
		}
	}

	private void setSudZhenTiTime() {
		// The clock text "mm:ss" gets "00:" in front before DateHelp.formatDuring, whose result
		// must be a numeric string for Long.parseLong. costTime is the limit minus that value, so
		// both have to be in the same unit. With a limit of 1500 and a parsed remainder of 1200,
		// costTime is 300.
		String time = practice_dotext_action_time.getText().toString();
		long remainTimeLong = Long.parseLong(DateHelp
				.formatDuring("00:" + time));
		this.remainTime = remainTimeLong;
		long limit = mBaseSectionInfo.getTimeLimit();
		costTime = limit - remainTimeLong;
	}

	@Deprecated
	private String getStuCurrentAnswer(
			List<SubmitFastStuQuestionAnswer> listSudAnswer, String questionId) {
		// Marked deprecated and not called in this class. Returns the student answer of the first
		// row whose question id matches, or an empty string. Integer.parseInt throws when
		// questionId is not numeric.
		String rigAnswer = "";
		if (!Utility.isEmpty(listSudAnswer)) {
			int anSize = listSudAnswer.size();
			for (int i = 0; i < anSize; i++) {
				if(!Utility.isEmpty(rigAnswer)) {
					break;
				}
				SubmitFastStuQuestionAnswer currentAnsObj = listSudAnswer.get(i);
				if (questionId.equals(currentAnsObj.getQuestionId())
						|| Integer.parseInt(questionId) == currentAnsObj
								.getQuestionId()) {
					rigAnswer = currentAnsObj.getStuAnswer();
					break;
				}
			}
		}
		return rigAnswer;
	}

	private boolean isStuAnswerState(
			List<SubmitFastStuQuestionAnswer> listSudAnswer, int questionId) {
		// Not called in this class. True as soon as a row for the question has a student answer
		// equal to its correct answer; false for an empty or null list.
		boolean isFlag = false;
		if (!Utility.isEmpty(listSudAnswer)) {
			int anSize = listSudAnswer.size();
			for (int i = 0; i < anSize; i++) {
				if(isFlag) {
					break;
				}
				SubmitFastStuQuestionAnswer currentAnsObj = listSudAnswer
						.get(i);
				if (questionId == currentAnsObj.getQuestionId()
						&& currentAnsObj.getStuAnswer().equals(
								currentAnsObj.getRightAnswer())) {
					isFlag = true;
					break;
				}
			}
		}
		return isFlag;
	}

	/**
	 * Makes one fragment per mapTitle entry from a snapshot taken at construction. A changed
	 * mapTitle therefore needs a new adapter, which is what each initView run creates.
	 */
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
		private int i = 0;
		private BaseQuestionInfo[] valueArr = null;
		private String[] tag = null;
		private FragmentManager mManager;
		private List<Fragment> fragments = null;

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			this.mManager = fm;
			fragments = new ArrayList<Fragment>();
			parserMap();
		}

		/**
		 * Copies keys into tag and questions into valueArr in mapTitle's insertion order. The
		 * counter i is never reset, so this must run only once per adapter, as the constructor
		 * does.
		 */
		private void parserMap() {
			tag = new String[mapTitle.size()];
			valueArr = new BaseQuestionInfo[mapTitle.size()];
			Iterator iterator = mapTitle.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				tag[i] = key;
				valueArr[i] = mapTitle.get(key);
				i++;
			}
		}

		/**
		 * Removes the fragments this adapter has created and runs the transaction at once with
		 * executePendingTransactions before notifying.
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
			Fragment fragment = new CalendarTopicZhenTiAnswerFragment();
			Bundle args = new Bundle();
			args.putInt("currentItem", (position + 1));
			args.putInt("paperId", paperId);
			args.putInt("PaperStatus", isDone);
			args.putString("sectionNum", sectionNum);
			args.putSerializable("BaseQuestionInfo", valueArr[position]);
			fragment.setArguments(args);
			this.fragments.add(fragment);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Shows the mapTitle key enlarged 1.2 times; the modulo keeps the index inside tag.
			SpannableStringBuilder ssb = new SpannableStringBuilder(""
					+ tag[position % tag.length]);
			ssb.setSpan(new RelativeSizeSpan(1.2f), 0, ssb.length(), 33);
			return ssb;
		}

		@Override
		public int getCount() {
			return tag.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CalendarTopicZhenTiAnswerFragment f = (CalendarTopicZhenTiAnswerFragment) super.instantiateItem(
					container, position);
			return f;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}

}
