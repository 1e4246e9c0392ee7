/*
 * Builds the home tab: task list, banner carousel, a short list of recent quick tests and calendar
 * papers, and an exam-date countdown with a date picker. onResume sends two token-based requests,
 * and their reply callbacks parse the JSON into fields and post message 100 (tasks, papers,
 * banners) or 500 (exam dates) to mainHandler, which fills the views. The countdown is the
 * mRefresh runnable, which reposts itself on mainHandler every 1000 ms and reads and decrements
 * the shared time field. Dismissed banners are kept in key-value storage under "key_0", "key_1"
 * and so on. onClick writes those keys, and deleteRepetBanId reads them to drop matching banners
 * each time bannerRefresh runs. A task with status 1 shows an icon that starts a reward request
 * and then a chain of dialogs ending in a reward exchange request.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dravotra.iteach.app.ability.model.BaseBannerMessageInfo;
import com.dravotra.iteach.app.ability.model.BaseExamTimeInfo;
import com.dravotra.iteach.app.ability.model.BasePaperInfo;
import com.dravotra.iteach.app.ability.model.BaseRewardInfo;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.ability.model.BaseTaskLibraryInfo;
import com.dravotra.iteach.app.ability.model.CalendarAndFastInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.UserExamTimeInfoBean;
import com.dravotra.iteach.app.ability.model.UserHistoryTestPaper;
import com.dravotra.iteach.app.ability.model.UserRewardInformation;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.activity.EstimateScoreAnswerActivity;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.PhotoUtil;
import com.brineria.satonline.common.utils.RegularExpression;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils.ResponseListener;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.BannerLayout;
import com.brineria.satonline.view.SatEditText;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public class HomeTabActivity extends BaseActivity implements OnClickListener{
	private static final String TAG = HomeTabActivity.class.toString();
	private Context mContext;
	private Activity mActivity;
	private ListView taskListView = null;
	private ListView calendarListView = null;
	private BannerLayout bannerLayout;
	private FrameLayout frameLayout;
	private TextView calendar_btn_more;
	private ScrollView scrollViewlayout;
	/**
	 * Last parsed reply of the history request; loadDate fills the four lists below from it before
	 * posting message 100.
	 */
	private UserHistoryTestPaper userHistoryDetails;
	private BaseSectionInfo sectionModel; 
	/**
	 * The four lists are replaced with new objects on every history reply, not refilled, so an
	 * adapter built earlier keeps the list it was given.
	 */
	private List<BaseTaskLibraryInfo> taskList = new ArrayList<BaseTaskLibraryInfo>();
	private List<BasePaperInfo> calendarList = new ArrayList<BasePaperInfo>();
	private List<TabFastTestPaperInfo> fastTestList = new ArrayList<TabFastTestPaperInfo>(); 
	private List<BaseBannerMessageInfo> bannerMessagesList = new ArrayList<BaseBannerMessageInfo>();
	
	/**
	 * Merged rows for calendarListView. CalendarListAdapter keeps this same list object, so
	 * clearing it in message 100 also empties the rows of any adapter already attached.
	 */
	private List<CalendarAndFastInfo> totalList = new ArrayList<CalendarAndFastInfo>();
	private RelativeLayout home_tab_layout, satcalendar_layout;
	private TextView no_history_list, txt_Time,txt_Date,txt_Day,satcalendar_textview_hit;
	private StudentBean stuBean = null;
	private ImageView del_img,calendar_tian;
	private Calendar calendar;
	/**
	 * Countdown value from StringUtil.getTimeInterval. Each mRefresh tick lowers it by one, and it
	 * is reset when a date arrives from the server or from the picker.
	 */
	private int time = 0;
	private UserExamTimeInfoBean userExamTimeInfoBean;
	private List<BaseExamTimeInfo> examTimeInfoList = new ArrayList<BaseExamTimeInfo>();
	/**
	 * Distinct years of the selectable exam dates, in first-seen order; the year spinner shows
	 * this list object directly.
	 */
	private List<String> yeahListValue = new ArrayList<String>();
	/**
	 * Each map holds a single entry, year to month, added once per exam entry of that year, so a
	 * month can appear more than once.
	 */
	private List<HashMap<String,String>> monthListValue = new ArrayList<HashMap<String,String>>();
	/**
	 * Each map holds a single entry whose key is "year#month" and whose value is a day; the month
	 * spinner listener looks days up by that key.
	 */
	private List<HashMap<String,String>> dayListValue = new ArrayList<HashMap<String,String>>();
	/**
	 * Exam date as a hyphen-joined year-month-day string; message 500 and setSaveDate set it, and
	 * saveDate sends it to the server.
	 */
	private String  currentDate;
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the activity, the main thread. That lets the reply callbacks hand work to it by
	 * message number.
	 */
	public Handler mainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// Scans from the end and removes only the last task whose trimmed remark is
				// "command9"; the break stops after the first match, so earlier "command9" tasks
				// stay.
				if(!Utility.isEmpty(taskList)){
					if(taskList.size()>0){
						for (int i=taskList.size()-1; i>=0; i--) {
							BaseTaskLibraryInfo model=taskList.get(i);
							if (model.getRemark() != null && "command9".equals(model.getRemark().trim())) {
								taskList.remove(i);
								if(i>0){
									i--;
								}
								break;
							}
						}
					}
				}
				// A new adapter is built on every message 100, so the list always shows the
				// taskList most recently assigned by loadDate.
				final TaskListAdapter task_adapter = new TaskListAdapter(mContext, taskList);
				taskListView.setAdapter(task_adapter);
				taskListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						BaseTaskLibraryInfo model = (BaseTaskLibraryInfo) parent.getAdapter().getItem(position);
						// Rows with status 1 do nothing on a row tap; their reward icon in
						// TaskListAdapter handles them instead. A null or empty remark also does
						// nothing.
						if(!Utility.isEmpty(model.getRemark())&&model.getStatus()!=1){
							if ("command1".equals(model.getRemark().trim())) {
								Intent intent = new Intent();
								intent.setClass(HomeTabActivity.this,GroupsTalkActivity.class);
								HomeTabActivity.this.startActivity(intent);
							}else if ("command2".equals(model.getRemark().trim())) {
								// The remark picks a main tab index and, for some commands, a page
								// of the shared SatonlineConstant.indicatorViewPager, selected
								// after the tab switch. command3 and command6 lead to the same
								// place, as do command5 and command8.
								MainController.newInstance().setCurrentTab(1);
							}else if ("command3".equals(model.getRemark().trim())) {
								MainController.newInstance().setCurrentTab(1);
								SatonlineConstant.indicatorViewPager.setCurrentItem(1,true);
							}else if ("command4".equals(model.getRemark().trim())) {
								MainController.newInstance().setCurrentTab(1);
								SatonlineConstant.indicatorViewPager.setCurrentItem(3,true);
							}else if ("command5".equals(model.getRemark().trim())) {
								MainController.newInstance().setCurrentTab(2);
							}else if ("command6".equals(model.getRemark().trim())) {
								MainController.newInstance().setCurrentTab(1);
								SatonlineConstant.indicatorViewPager.setCurrentItem(1,true);
							}else if ("command7".equals(model.getRemark().trim())) {
								MainController.newInstance().setCurrentTab(1);
								SatonlineConstant.indicatorViewPager.setCurrentItem(0,true);
							}else if ("command8".equals(model.getRemark().trim())) {
								MainController.newInstance().setCurrentTab(2);
							}
						}
					}
				});
				// bannerRefresh drops banners whose ids are stored as dismissed, so the size check
				// below sees the filtered list.
				bannerRefresh(bannerMessagesList);
				// The empty hint appears only when there are no quick tests and no calendar
				// papers; otherwise the list is shown and the "more" button keeps its current
				// visibility.
				if (calendarList.size() == 0 && fastTestList.size()==0) {
					no_history_list.setVisibility(View.VISIBLE);
					calendar_btn_more.setVisibility(View.INVISIBLE);
					calendarListView.setVisibility(View.GONE);	
				} else {
					calendarListView.setVisibility(View.VISIBLE);
					no_history_list.setVisibility(View.GONE);
				}
				if (bannerMessagesList.size() == 0) {
					bannerLayout.setVisibility(View.GONE);
				}
				// fastNum and calendarNum count all items received, not just the ones shown;
				// sumNum uses them to decide whether the "more" button appears.
				int fastNum = 0;
				int calendarNum = 0;
				int sumNum = 0;
				List<CalendarAndFastInfo> list = new ArrayList<CalendarAndFastInfo>();
				totalList.clear();
				if(fastTestList!=null&&fastTestList.size()>0){
					fastNum = fastTestList.size();
					// Quick tests come first, up to five, each flattened into a type "1" row.
					for(int i = 0; i < fastTestList.size()&&(i<5); i++){
						TabFastTestPaperInfo info = fastTestList.get(i);
						CalendarAndFastInfo totalModel=new CalendarAndFastInfo();
						totalModel.setType("1");
						totalModel.setFast_id(info.getId());
						totalModel.setFast_authorId(info.getAuthorId());
						totalModel.setFast_authorMidPic(info.getAuthorMidPic());
						totalModel.setFast_authorName(info.getAuthorName());
						totalModel.setFast_completeNum(info.getCompleteNum());
						totalModel.setFast_defaultText(info.getDefaultText());
						totalModel.setFast_doneNum(info.getDoneNum());
						totalModel.setFast_isFlag(info.getIsFlag());
						totalModel.setFast_isDone(info.getIsDone());
						totalModel.setFast_questionNum(info.getQuestionNum());
						totalModel.setFast_testPaperName(info.getTestPaperName());
						totalModel.setMiniAmount(info.getMiniAmount());
						totalList.add(totalModel);
					}
				}
				int size = 0 ;
				if(totalList!=null&&totalList.size()>0){
					size = totalList.size();
				}
				// Calendar papers fill only the slots left under five, as type "2" rows. Example:
				// 3 quick tests and 4 papers give size 3, and j = 0 and 1 pass (j+1+3 <= 5), so 5
				// rows. sumNum is 7, so "more" is shown.
				if (size<5) {
					if(calendarList!=null&&calendarList.size()>0){
						// calendarNum is only set when fewer than five quick tests were added.
						// With five or more quick tests, sumNum counts the quick tests alone.
						calendarNum = calendarList.size();
						for (int j = 0; j < calendarList.size(); j++) {
							if((j+1+size)<=5){
								BasePaperInfo calendar = calendarList.get(j);
								CalendarAndFastInfo totalModel=new CalendarAndFastInfo();
								totalModel.setType("2");
								totalModel.setCalendar_id(calendar.getId());
								totalModel.setCalendar_name(calendar.getName());
								totalModel.setCalendar_currentSectionNum(calendar.getCurrentSectionNum());
								totalModel.setCalendar_flag(calendar.getFlag());
								totalModel.setCalenadr_status(calendar.getStatus());
								totalModel.setCalendar_remark(calendar.getRemark());
								totalModel.setCalendar_orderSort(calendar.getOrderSort());
								totalModel.setCalendar_paperStatus(calendar.getPaperStatus());
								totalModel.setCalendar_defaultText(calendar.getDefaultText());
								totalList.add(totalModel);
								}
							}
					}
				}
				// With no rows the old adapter stays attached, but it holds the cleared totalList,
				// so it shows nothing.
				if (totalList!=null&&totalList.size()>0) {
					CalendarListAdapter calendar_Adapter = new CalendarListAdapter(mContext,totalList);
					calendarListView.setAdapter(calendar_Adapter);
				}
				sumNum = fastNum+calendarNum;
				// The "more" button is only made visible here; only the empty case above hides it.
				if(sumNum>5){
					calendar_btn_more.setVisibility(View.VISIBLE);
				}
				break;
			case 500:
				// No saved exam date: the countdown block is hidden and the hint text is shown
				// instead.
				if(Utility.isEmpty(userExamTimeInfoBean.getUserExamTimeInfo())||userExamTimeInfoBean.getUserExamTimeInfo()==null){
					satcalendar_layout.setVisibility(View.GONE);//倒计时
					satcalendar_textview_hit.setVisibility(View.VISIBLE);
				}else {
					currentDate = userExamTimeInfoBean.getUserExamTimeInfo().getExamTime();
					// Keeps characters 0–3, 5–6 and 8–9 and joins them with hyphens. Whatever
					// separators sit at positions 4 and 7 become "-", and anything from position
					// 10 on, such as a time, is dropped. The string must be at least 10
					// characters.
					String dateformat=currentDate.substring(0,4)+"-"+currentDate.substring(5,7)+"-"+currentDate.substring(8,10);
					currentDate = dateformat;
					try {
						// If parsing fails, time keeps its previous value and the countdown goes
						// on from there.
						time = StringUtil.getTimeInterval(currentDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					txt_Date.setText(currentDate.substring(0,4)+"年"+currentDate.substring(5,7)+"月"+currentDate.substring(8,10)+"日");
					// Removing queued posts first keeps a single tick chain; without it two chains
					// would each decrement time, and the countdown would run at double speed.
					mainHandler.removeCallbacks(mRefresh);
					// The new thread only calls mRefresh once, and mRefresh moves onto the UI
					// thread through runOnUiThread; later ticks come from mainHandler.postDelayed.
					new Thread(mRefresh).start();
					satcalendar_layout.setVisibility(View.VISIBLE);
					satcalendar_textview_hit.setVisibility(View.GONE);
				}
				examTimeInfoList = userExamTimeInfoBean.getExamTimeInfos();
				// The lists are built anew from each reply.
				yeahListValue.clear();
				monthListValue.clear();
				dayListValue.clear();
				if(examTimeInfoList.size()>0){
					for(int i=0;i<examTimeInfoList.size();i++){
						BaseExamTimeInfo info = examTimeInfoList.get(i);
						yeahListValue.add(info.getYear());
					}
				}
				// removeDuplicate edits the list in place and returns the same object, so the year
				// spinner adapter sees the deduplicated contents.
				yeahListValue = removeDuplicate(yeahListValue);
				// Example: entries (A,3,5), (A,3,9), (A,6,1) give month maps [A→3, A→3, A→6]. The
				// day pass then visits month 3 twice, giving days [A#3→5, A#3→9, A#3→5, A#3→9,
				// A#6→1], so repeated months yield repeated days.
				if(yeahListValue.size()>0){
					for(int i=0;i<yeahListValue.size();i++){
						String yeah = yeahListValue.get(i);
						for(int j=0;j<examTimeInfoList.size();j++){
							BaseExamTimeInfo info = examTimeInfoList.get(j);
							if(yeah.equals(info.getYear())){
								HashMap<String,String> map = new HashMap<String,String>();
								map.put(yeah, info.getMonth());
								monthListValue.add(map);
							}
						}
					}
				}
				if(monthListValue.size()>0){
					for(int i=0;i<yeahListValue.size();i++){
						String yeah = yeahListValue.get(i);
						for(int j=0;j<monthListValue.size();j++){
							String month = monthListValue.get(j).get(yeah);
							if(month!=null){
								for(int s=0;s<examTimeInfoList.size();s++){
									BaseExamTimeInfo info = examTimeInfoList.get(s);
									if(yeah.equals(info.getYear())&&month.equals(info.getMonth())){
										HashMap<String,String> map = new HashMap<String,String>();
										map.put(yeah+"#"+month, info.getDay());
										dayListValue.add(map);
									}
								}
							}
						}
					}
				}
				break;
				default:
					break;
			}
		};
	};
	/**
	 * One countdown tick. Every run renders on the UI thread and then reposts itself 1000 ms
	 * later, whether or not time has reached zero. onDestroy and each new start remove it with
	 * removeCallbacks.
	 */
	private Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					if (time > 0) {
						time--;
						// Pads the day count to three digits: 7 becomes "007", 42 becomes "042",
						// 123 stays "123".
						if (Integer.valueOf(StringUtil.getIntervalDay(time)) < 10) {
							txt_Day.setText("00"+StringUtil.getIntervalDay(time));
						}else if(Integer.valueOf(StringUtil.getIntervalDay(time)) < 100){
							txt_Day.setText("0"+StringUtil.getIntervalDay(time));
						}else {
							txt_Day.setText(StringUtil.getIntervalDay(time));
						}
						// The spans below color and double the size of the hour, minute and second
						// numbers. Each range runs from just after one marker character (时, 分) up
						// to the next (小, 分, 秒). substring(0, k).length() is simply k. The string
						// must contain all four markers, because indexOf returns -1 for a missing
						// one and substring(0, -1) throws.
						String strTime = StringUtil.getIntervalTime(time);
						if (!TextUtils.isEmpty(strTime)) {
							// 创建一个 SpannableString对象
							SpannableString ssText = new SpannableString(strTime);
							// 设置字体颜色
							ForegroundColorSpan coloBlue = new ForegroundColorSpan(getResources().getColor(R.color.header_bar_bg));
							ssText.setSpan(coloBlue, 0,strTime.substring(0, strTime.indexOf("小")).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// 设置字体大小
							ssText.setSpan(new RelativeSizeSpan(2.0f), 0, strTime.substring(0, strTime.indexOf("小")).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							// 设置字体颜色
							ForegroundColorSpan coloBlue2 = new ForegroundColorSpan(getResources().getColor(R.color.header_bar_bg));
							ssText.setSpan(coloBlue2, strTime.substring(0, strTime.indexOf("时")).length()+1,strTime.substring(0, strTime.indexOf("分")).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// 设置字体大小
							ssText.setSpan(new RelativeSizeSpan(2.0f), strTime.substring(0, strTime.indexOf("时")).length()+1, strTime.substring(0, strTime.indexOf("分")).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							// 设置字体颜色
							ForegroundColorSpan coloBlue3= new ForegroundColorSpan(getResources().getColor(R.color.header_bar_bg));
							ssText.setSpan(coloBlue3, strTime.substring(0, strTime.indexOf("分")).length()+1,strTime.substring(0, strTime.indexOf("秒")).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// 设置字体大小
							ssText.setSpan(new RelativeSizeSpan(2.0f), strTime.substring(0, strTime.indexOf("分")).length()+1, strTime.substring(0, strTime.indexOf("秒")).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							txt_Time.setText(ssText);

						}
						// Shows the countdown block on every positive tick, so it reappears even
						// if message 500 had hidden it.
						calendar_tian.setVisibility(View.VISIBLE);
						satcalendar_layout.setVisibility(View.VISIBLE);
						satcalendar_textview_hit.setVisibility(View.GONE);
					} else {
						// Once time reaches zero, a fixed finished message replaces the timer and
						// the icon is hidden, but the tick keeps reposting.
						txt_Time.setText("设定的时间到。");
						calendar_tian.setVisibility(View.INVISIBLE);
					}
					mainHandler.postDelayed(mRefresh, 1000);
				}
			});
		}
	};
	/**
	 * Registers the activity with BaseApp and looks up views before any request runs. The requests
	 * start in onResume, which comes after onCreate, so the views exist when replies arrive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_home);
		setHeader(-1, "SATonline", -1);
		BaseApp.newInstance().addActivity(this);
		mContext = this;
		mActivity = this;
		// Read once here; bannerRefresh and the exchange form use this student's id for the whole
		// life of the activity.
		stuBean=getCurrentStudentId();
		initView();
		initCalendarView();
		initUserHeadPic();
	}
	
	/**
	 * Downloads the student's picture without binding it to a view and writes the bitmap to the
	 * SatonlineConstant.headPic file when loading finishes; nothing happens without a picture
	 * path.
	 */
	private void initUserHeadPic(){
		StudentBean bean = getCurrentStudentId();
		if (bean!=null&&!Utility.isEmpty(bean.getPicPath())) {
			imageLoader.loadImage(bean.getPicPath(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					PhotoUtil.saveImageForFile(SatonlineConstant.headPic, loadedImage);
				}
			});
		}
	}
	/**
	 * Carrier name sent with a reward exchange. It starts at the first radio option and is a
	 * field, so the last choice carries over to the next exchange dialog.
	 */
	String strMobName="中国移动";
	/**
	 * Picker state: the spinners belong to the latest dialog from showNewDialog, and the three
	 * strings hold the last year, month and day picked. They persist across dialogs.
	 */
	private Spinner spinner_year = null;
	private Spinner spinner_month = null;
	private Spinner spinner_day = null;
	String currentYeahStr = "";
	String currentMonthStr="";
	String currentDayStr = "";
	private void initCalendarView () {
		txt_Date = (TextView) findViewById(R.id.calendar_content_id);
		txt_Time = (TextView) findViewById(R.id.calendar_time_id);
		txt_Day = (TextView) findViewById(R.id.calendar_date_id);
		// The Calendar that setSaveDate updates with the picked date.
		calendar = Calendar.getInstance(Locale.CHINA);
	}
	private void initView(){
		satcalendar_layout = (RelativeLayout) findViewById(R.id.satcalendar_include_layout_id);
		satcalendar_textview_hit = (TextView) findViewById(R.id.satcalendar_textview_id);
		calendar_tian = (ImageView) findViewById(R.id.calendar_tian_id);
		bannerLayout = (BannerLayout) findViewById(R.id.home_banner_image_id);
		frameLayout = (FrameLayout) findViewById(R.id.banner_fragment_id);
		calendar_btn_more = (TextView)findViewById(R.id.home_calendar_btn_more);
		calendar_btn_more.setOnClickListener(this);	
		taskListView = (ListView) findViewById(R.id.home_listView_task_id);
		// Turning off focus on the nested lists and the layout stops them from taking focus when
		// they fill in, which would make the outer ScrollView jump to them. The calls on 412 and
		// 413 put it back at the top.
		taskListView.setFocusable(false);  
		taskListView.setFocusableInTouchMode(false); 
		home_tab_layout = (RelativeLayout) findViewById(R.id.home_tab_layout_id);
		home_tab_layout.setFocusable(false);
		home_tab_layout.setFocusableInTouchMode(false);
		
		scrollViewlayout = (ScrollView) findViewById(R.id.scrollview_hometab_layout_id);	
		scrollViewlayout.scrollTo(0, 0);
		scrollViewlayout.smoothScrollTo(0, 0);

		calendarListView = (ListView) findViewById(R.id.home_listView_calendar_id);
		calendarListView.setFocusable(false);
		calendarListView.setFocusableInTouchMode(false);

		no_history_list = (TextView) findViewById(R.id.no_history_list_id);
		del_img = (ImageView) findViewById(R.id.del_banner_img_id);
		del_img.setOnClickListener(this);

		// The index maps straight into bannerMessagesList because bannerRefresh adds one view per
		// banner in list order, including banners without an image URL.
		bannerLayout.setOnItemClickListener(new BannerLayout.OnItemClickListenerCurrent() {
			@Override
			public void onClick(int index, View childview) {
				Intent intent = new Intent();
				intent.setClass(HomeTabActivity.this, BannerTabActivity.class);
				Bundle surprise = new Bundle();
				String lead_url = bannerMessagesList.get(index).getLead_url();
				surprise.putString("url", lead_url);
				intent.putExtras(surprise);
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onPause() {
		// The banner carousel scrolls only while the screen is visible; the pause and end calls
		// pair with onPageStart and onResume in onResume for the analytics page.
		bannerLayout.stopScroll();
		super.onPause();
		MobclickAgent.onPageEnd("首页Activity");
		MobclickAgent.onPause(mContext);
	}
	@Override
	protected void onRestart() {
		// Checking isScrolling first keeps onRestart and the following onResume from both starting
		// the carousel.
		if(!bannerLayout.isScrolling()){
			bannerLayout.startScroll();
		}
		super.onRestart();
	}
	@Override
	protected void onResume() {
		if(!bannerLayout.isScrolling()){
			bannerLayout.startScroll();
		}
		super.onResume();
		MobclickAgent.onPageStart("首页Activity"); //统计页面
		MobclickAgent.onResume(mContext);
		// Data reloads unless the help alert flag is set and no paper was opened. Setting
		// zhantiActivity to 200 afterwards means the next resume reloads only if a paper is opened
		// again or the help flag is cleared.
		if(!SatonlineConstant.isHelpAlertActivity||SatonlineConstant.zhantiActivity==100){ //判断是否为刷新页面
			loadDate();
			getCalendarDate();
			SatonlineConstant.zhantiActivity=200;			
		}
	}
	@Override
	protected void onStop() {
		bannerLayout.stopScroll();
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		bannerLayout.stopScroll();
		// Stops the countdown chain, which would otherwise keep posting to mainHandler after the
		// activity is gone.
		mainHandler.removeCallbacks(mRefresh);
		super.onDestroy();
	}
	/**
	 * Fetches the exam date list. A reply code of 100 stores the parsed bean and posts message
	 * 500; other codes are ignored, and a failure shows the message in a dialog.
	 */
	private void getCalendarDate() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			// null is passed where loadDate passes the activity.
			RequestUtil.sendPostRequestActivity(null,URLString.getUserExamTimeInfos, paramMap,new ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
							userExamTimeInfoBean = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), UserExamTimeInfoBean.class);
							mainHandler.sendEmptyMessage(500);
					}
				}
				@Override
				public void onSuccess(InputStream inputStream) {
				}
				@Override
				public void onFail(String reponse) {
					dialog(reponse);
				}
			});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}
	
	/**
	 * Fetches tasks, recent papers, quick tests and banners. The literal "null" text and empty
	 * replies are skipped, so message 100 runs only when there is a parsed history object.
	 */
	private void loadDate() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,URLString.getUserTaskHistoryPractises52, paramMap,new ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100&&!"null".equals(rb.getReturnMess().toString())) {
						if(!TextUtils.isEmpty(rb.getReturnMess().toString())){
							userHistoryDetails = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), UserHistoryTestPaper.class);
							taskList = new ArrayList<BaseTaskLibraryInfo>();
							taskList = userHistoryDetails.getStuTaskInfos();
							calendarList = new ArrayList<BasePaperInfo>();
							// Paper and quick test lists fall back to new empty lists when the
							// reply has none, so message 100 can call size() on them.
							if(userHistoryDetails.getTabRealPaperInfos()!=null&&userHistoryDetails.getTabRealPaperInfos().size() > 0){
								calendarList = userHistoryDetails.getTabRealPaperInfos();
							}
							fastTestList = new ArrayList<TabFastTestPaperInfo>();
							if(userHistoryDetails.getTabFastTestPaperInfos()!=null&&userHistoryDetails.getTabFastTestPaperInfos().size() > 0){
								fastTestList = userHistoryDetails.getTabFastTestPaperInfos();
							}
							bannerMessagesList = new ArrayList<BaseBannerMessageInfo>();			
							bannerMessagesList = userHistoryDetails.getBannerMessageInfos();			
							mainHandler.sendEmptyMessage(100);						
						}
					}
				}
				@Override
				public void onSuccess(InputStream inputStream) {
				}
				@Override
				public void onFail(String reponse) {
					dialog(reponse);
				}
			});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}
	/**
	 * Removes repeated elements by equals, keeping the first occurrence, in place, in O(n²) time.
	 * Example: [a,b,a,c,b]: i=0 removes the a at index 2, giving [a,b,c,b]; i=1 removes the b at
	 * index 3, giving [a,b,c]; the loop then ends. It returns the same list it was given.
	 */
	public static List removeDuplicate(List list) {   
		  for ( int i = 0 ; i < list.size() - 1 ; i ++ ) {   
		   for ( int j = list.size() - 1 ; j > i; j -- ) {   
		    if (list.get(j).equals(list.get(i))) {   
		     list.remove(j);   
		    }   
		   }   
		  }   
		  return list;   
		} 
	/**
	 * 拿到对应item布局中的View， 普通类型ListView通常都会判断Holder是否为空， getTag()， setTag() 若为空，
	 * LayoutInflater.from(this).inflaterView(layoutId , listView , false); 获取项目布局；
	 * holder.txt =(TextView) convertView.findViewById(textId); convertView.setTag
	 * (holder); 若不为空， Holder holder = (Holder) convertView.getTag(); 然后再设值即可；
	 */
	private class CalendarListAdapter extends BaseAdapter {

		private Context context ;
		class Holder {
			TextView title;
			ImageView pic,icon;
			RelativeLayout layout_item;
		}
		private LayoutInflater inflater;
		private BaseSectionInfo sectionModel;
		private List<CalendarAndFastInfo> mList;
		/**
		 * Wraps the caller's list without copying it. Type "2" rows are calendar papers, and any
		 * other type is treated as a quick test.
		 */
		public CalendarListAdapter(Context context,List<CalendarAndFastInfo> list) {
			this.inflater = LayoutInflater.from(context);	// 获取LayoutInflater对象
			this.mList = list;
			this.context = context;
		}
		public void setData(ArrayList<CalendarAndFastInfo> listModeArrays) {
			if (listModeArrays == null || listModeArrays.size() <= 0)return;
			mList.addAll(listModeArrays);
		}
		public void setEmpty() {
			if (mList == null || mList.size() <= 0)return;
			mList.clear();
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_home_tab_item,parent, false); 	// 实例化自定义布局
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView.findViewById(R.id.find_icon_id);
				holder.layout_item = (RelativeLayout) convertView.findViewById(R.id.find_list_item_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The holder is re-tagged on both branches, which is harmless for a recycled view.
			convertView.setTag(holder);
			final CalendarAndFastInfo model = mList.get(position);
			if(model.getType().equals("2")){
				holder.title.setText(model.getCalendar_name());
				
			}else{
				holder.title.setText(model.getFast_testPaperName());

			}
			
			// The icon and the whole row do the same thing, so both listeners are rebuilt for
			// every bind to capture the current row's model.
			holder.icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(model.getType().equals("2")){
						// A calendar paper first needs its section data from the server;
						// getPaperSectionsData opens the answer screen only after a successful
						// reply.
						getPaperSectionsData(model.getCalendar_id(), model.getCalendar_currentSectionNum(),model.getCalendar_paperStatus());
					
					}else{
						// Rebuilds a TabFastTestPaperInfo from the flattened fast_ fields of the
						// merged row, because EstimateScoreAnswerActivity takes that type under
						// "parperInfoModel".
						TabFastTestPaperInfo model_fast = new TabFastTestPaperInfo();
						model_fast.setId(model.getFast_id());
						model_fast.setAuthorId(model.getFast_authorId());
						model_fast.setAuthorMidPic(model.getFast_authorMidPic());
						model_fast.setAuthorName(model.getFast_authorName());
						model_fast.setCompleteNum(model.getFast_completeNum());
						model_fast.setDefaultText(model.getFast_defaultText());
						model_fast.setDoneNum(model.getFast_doneNum());
						model_fast.setIsDone(model.getFast_isDone());
						model_fast.setIsFlag(model.getFast_isFlag());
						model_fast.setQuestionNum(model.getFast_questionNum());
						model_fast.setMiniAmount(model.getMiniAmount());
						
						Intent intent = new Intent();
						intent.setClass(context,EstimateScoreAnswerActivity.class);
						SatonlineConstant.zhantiActivity=100;   //该数字代表已经做过题，进入报告界面需要刷新，返回需要刷新
						Bundle b = new Bundle();
						b.putSerializable("parperInfoModel", model_fast);
						intent.putExtras(b);
						context.startActivity(intent);
					}
					
				}
			});
			holder.layout_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(model.getType().equals("2")){
					getPaperSectionsData(model.getCalendar_id(), model.getCalendar_currentSectionNum(), model.getCalendar_paperStatus());
				}else{
					TabFastTestPaperInfo model_fast = new TabFastTestPaperInfo();
					model_fast.setId(model.getFast_id());
					model_fast.setAuthorId(model.getFast_authorId());
					model_fast.setAuthorMidPic(model.getFast_authorMidPic());
					model_fast.setAuthorName(model.getFast_authorName());
					model_fast.setCompleteNum(model.getFast_completeNum());
					model_fast.setDefaultText(model.getFast_defaultText());
					model_fast.setDoneNum(model.getFast_doneNum());
					model_fast.setIsDone(model.getFast_isDone());
					model_fast.setIsFlag(model.getFast_isFlag());
					model_fast.setQuestionNum(model.getFast_questionNum());
					model_fast.setMiniAmount(model.getMiniAmount());
					Intent intent = new Intent();
					intent.setClass(context,EstimateScoreAnswerActivity.class);
					SatonlineConstant.zhantiActivity=100;   //该数字代表已经做过题，进入报告界面需要刷新，返回需要刷新
					Bundle b = new Bundle();
					b.putSerializable("parperInfoModel", model_fast);
					intent.putExtras(b);
					context.startActivity(intent);
				}
				}
			});
			return convertView;
		}
	}
	@Deprecated
	private class FaseTestListAdapter extends BaseAdapter {
		
		private Context context ;
		class Holder {
			TextView title;
			ImageView pic,icon;
			RelativeLayout layout_item;
		}
		private LayoutInflater inflater;
		private List<TabFastTestPaperInfo> mList;
		/**
		 * Quick-test adapter over TabFastTestPaperInfo items. It passes each item as is and does
		 * not set SatonlineConstant.zhantiActivity, unlike CalendarListAdapter.
		 */
		public FaseTestListAdapter(Context context,List<TabFastTestPaperInfo> list) {
			this.inflater = LayoutInflater.from(context);	// 获取LayoutInflater对象
			this.mList = list;
			this.context = context;
		}
		public void setData(ArrayList<TabFastTestPaperInfo> listModeArrays) {
			if (listModeArrays == null || listModeArrays.size() <= 0)return;
			mList.addAll(listModeArrays);
		}
		public void setEmpty() {
			if (mList == null || mList.size() <= 0)return;
			mList.clear();
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_home_tab_item,parent, false); 	// 实例化自定义布局
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView.findViewById(R.id.find_icon_id);
				holder.layout_item = (RelativeLayout) convertView.findViewById(R.id.find_list_item_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			final TabFastTestPaperInfo model = mList.get(position);
			holder.title.setText(model.getTestPaperName());
			holder.icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,EstimateScoreAnswerActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("parperInfoModel", model);
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});
			holder.layout_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,EstimateScoreAnswerActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("parperInfoModel", model);
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
	}
	/**
	 * 拿到对应item布局中的View， 普通类型ListView通常都会判断Holder是否为空， getTag()， setTag() 若为空，
	 * LayoutInflater.from(this).inflaterView(layoutId , listView , false); 获取项目布局；
	 * holder.txt =(TextView) convertView.findViewById(textId); convertView.setTag
	 * (holder); 若不为空， Holder holder = (Holder) convertView.getTag(); 然后再设值即可；
	 */
	private class TaskListAdapter extends BaseAdapter {

		private Context context;
		class Holder {
			TextView title;
			ImageView pic, icon;
			RelativeLayout layout;
		}
		private LayoutInflater inflater;
		private List<BaseTaskLibraryInfo> mList;
		/**
		 * Task rows share the home list item layout, but they swap its arrow icon for the task
		 * icon view and hide find_icon_id.
		 */
		public TaskListAdapter(Context con,List<BaseTaskLibraryInfo> list) {
			this.inflater = LayoutInflater.from(con); // 获取LayoutInflater对象
			this.mList = list;
			this.context = con;
		}
		public void setData(ArrayList<BaseTaskLibraryInfo> listModeArrays) {
			if (listModeArrays == null || listModeArrays.size() <= 0)
				return;
			mList.addAll(listModeArrays);
		}
		public void setEmpty() {
			if (mList == null || mList.size() <= 0)
				return;
			mList.clear();
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_home_tab_item,parent, false);
				holder = new Holder();
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.find_list_item_id);
				holder.title = (TextView) convertView.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView.findViewById(R.id.task_egg_icon_id);
				convertView.findViewById(R.id.find_icon_id).setVisibility(View.GONE);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			final BaseTaskLibraryInfo model = mList.get(position);
			holder.title.setText(model.getTaskName());
			// Status 1 shows the reward icon. The else branch hides it, so a recycled row from a
			// status-1 task does not keep showing it.
			if (model.getStatus() == 1) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setBackgroundResource(R.drawable.task_egg_icon);
				final Holder holder1 = holder;
				holder.icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The icon is hidden at once, before the reward reply arrives, so a second
						// tap on the same row view cannot send another request.
						getUserTaskRewards(model.getUserTaskId());
						holder1.icon.setVisibility(View.GONE);

					}
				});
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_banner_img_id:
			// The current screen index of the carousel is also the list index, since bannerRefresh
			// adds views in list order.
			int i = bannerLayout.getCurrentScreenIndex();
			int size = bannerMessagesList.size();
			// The id of the banner currently on screen is stored in the first free key, "key_0",
			// "key_1" and so on. bannerRefresh later uses these stored values to filter the list.
			int bannerId = bannerMessagesList.get(i).getId();
			for (int m = size - 1; m >= 0; m--) {
				if (bannerId == bannerMessagesList.get(m).getId()) {
					String stringId = BaseApp.getStoreValue("key_" + m);
					// Finds the first empty key. Example: with key_0 and key_1 filled, slot ends
					// at 2 and the id is stored under key_2.
					int slot = 0;
					while (!Utility.isEmpty(BaseApp.getStoreValue("key_" + slot))) {
						slot++;
					}
					BaseApp.saveStoreValue("key_" + slot, bannerId + "");
					bannerMessagesList.remove(m);
					// Only one banner is removed; the break ends the loop after the first match
					// from the end.
					if (m > 0){
						m--;
					}
					break;
				}
			}
			// When the last banner is dismissed, the whole banner frame is hidden and
			// bannerRefresh is skipped.
			if (bannerMessagesList.size() == 0) {
				frameLayout.setVisibility(View.GONE);
				bannerLayout.setVisibility(View.GONE);
				break;
			}

			bannerRefresh(bannerMessagesList);
			break;

	
		// Opens the full calendar list and then falls into default, which only breaks.
		case R.id.home_calendar_btn_more:
			Intent intent_calendar = new Intent();
			intent_calendar.setClass(this, AllCalendarTabActivity.class);
			startActivity(intent_calendar);
		default:
			break;
		}
	}
	
	/**
	 * Takes a View, the form used by layout onClick attributes. Clearing isHelpAlertActivity makes
	 * the next onResume reload the data.
	 */
	public void taskEggHelp(View view) {
		Intent help = new Intent();
		help.setClass(HomeTabActivity.this, HelpAlertDialogActivity.class);
		Bundle b = new Bundle();
		b.putString("tag", "");
		SatonlineConstant.isHelpAlertActivity = false;
		startActivity(help);

	}

	/**
	 * The parameter shadows the field, but deleteRepetBanId filters the field, so callers must
	 * pass the field itself, as both callers here do.
	 */
	private void bannerRefresh(List<BaseBannerMessageInfo> bannerMessagesList ) {
		bannerLayout.removeAllViews();
		/*********保存banner_id时 判断要存的studentId是否等于本地存储的studentId，如果不等就清除数据****************************************/
		
		String studentId = ""+stuBean.getId();
		// If the stored student id differs from the current one, key_0 up to key_(size-1) are
		// deleted, with size taken from the list before filtering. Higher keys are left as they
		// are.
		if (!BaseApp.getStoreValue(SatonlineConstant.studentId).equals(studentId)) {
			//清除本地banner_id 数据
			int size = bannerMessagesList.size();
			for(int m=size-1;m>=0;m--){
				BaseApp.deleteStoreValue("key_"+m);
			}
		}
		//将本地banner_id和返回的banner_id对比，如果有相同的就删除
		deleteRepetBanId();
		
		
		if (bannerMessagesList.size() == 0) {
			frameLayout.setVisibility(View.GONE);
			bannerLayout.setVisibility(View.GONE);
		}
		//将bannerMessagesList对象的image_url 通过imageLoader 加入进去
		if(!Utility.isEmpty(bannerMessagesList.size())){
			for (int i = 0; i < bannerMessagesList.size(); i++) {
				
				final BaseBannerMessageInfo baseInfo = bannerMessagesList.get(i);
				String img_url = baseInfo.getImage_url();
				final ImageView img = new ImageView(mContext);
				if (img_url != null) {
					imageLoader.displayImage(img_url, img, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									img.setImageBitmap(loadedImage);
								};

							});

				}
					bannerLayout.addView(img);

			}
		}

	}

	/**
	 * The header buttons have no action on this screen.
	 */
	@Override
	protected void handleHeaderLeftEvent(View v) {
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
	}

	/**
	 * Walks the banners from the end and, for each one, reads key_0, key_1 and so on until the
	 * first empty key. A matching banner is removed. Example: keys [7, 9] with banners [5, 9, 7]
	 * leave [5]. Ids stored after a gap in the keys are never reached.
	 */
	private void deleteRepetBanId() {
		
		int size = bannerMessagesList.size();
		
		for (int j = size - 1; j >= 0; j--) {
			final BaseBannerMessageInfo baseInfo = bannerMessagesList.get(j);
			for (int i = 0; !Utility.isEmpty(BaseApp.getStoreValue("key_" + i)); i++) {
				String val_banner_id = BaseApp
						.getStoreValue("key_" + i);
				if (val_banner_id.equals("" + baseInfo.getId())) {
					bannerMessagesList.remove(j);
					if (i > 0){
						i--;
					}
					break;
				}
			}

		}
	}

	/**
	 * Requests the reward for one task with the token from storage. A reply code of 100 opens
	 * taskDialog with the parsed reward; other codes and failures show nothing.
	 */
	private void getUserTaskRewards(int userTaskId) {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair strUserTaskId = new BasicNameValuePair(
					"userTaskId", userTaskId + "");
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(strUserTaskId);
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.getUserTaskRewards52, paramMap,
					new ResponseListener() {

						@Override
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								BaseRewardInfo reWardInfo = JsonUtils
										.getGsonObj().fromJson(
												rb.getReturnMess().toString(),
												BaseRewardInfo.class);
								taskDialog(reWardInfo);
							}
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
	 * Kept as a field so the button listeners can check and dismiss the dialog they belong to.
	 */
	private Dialog taskDialog;
	private void taskDialog(final BaseRewardInfo mBaseRewardInfo) {
		View taskView = LayoutInflater.from(this).inflate(
				R.layout.task_alertdialog_layout, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		taskDialog = new Dialog(mActivity, R.style.WhiteDialog);
		taskDialog.getWindow().setGravity(Gravity.CENTER);
		// Not cancelable, so only the two buttons close it.
		taskDialog.setCancelable(false);
		taskDialog.addContentView(taskView, params);

		taskDialog.show();
		ImageView iconTask = (ImageView) taskView
				.findViewById(R.id.task_imageview_id);
		TextView infoTask = (TextView) taskView
				.findViewById(R.id.task_rewardInfo_id);
		Button excheng = (Button) taskView.findViewById(R.id.task_exchange_id);
		Button cancel = (Button) taskView.findViewById(R.id.task_cancel_id);

		// Status 0 or 2 hides the exchange button. Status 2 also hides the reward text and
		// relabels the cancel button. Any other status offers the exchange.
		if (mBaseRewardInfo.getStatus()==0||mBaseRewardInfo.getStatus()==2) {
			excheng.setVisibility(View.GONE);
			if(mBaseRewardInfo.getStatus()==2){
				cancel.setText("点击关闭");
				infoTask.setVisibility(View.GONE);
			}
		} else {
			excheng.setVisibility(View.VISIBLE);
		}
		excheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (taskDialog != null && taskDialog.isShowing()) {
					taskDialog.dismiss();
					exchangeIntroduce(mBaseRewardInfo);
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (taskDialog != null && taskDialog.isShowing()) {
					taskDialog.dismiss();
					// Closing reloads the home data so the task list reflects the claimed reward.
					loadDate();
				}
			}
		});

		imageLoader.displayImage(mBaseRewardInfo.getRewardPath(), iconTask,
				options);
		infoTask.setText(mBaseRewardInfo.getRewardInfo());
	}

	private void exchangeIntroduce(BaseRewardInfo model ) {
		View taskView = LayoutInflater.from(mActivity).inflate(R.layout.exchange_referral, null);
		// The dialog height is fixed at 1200 pixels, not measured from its content.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1200);
		final Dialog referral = new Dialog(mActivity, R.style.dialogStyle_surprise);
		referral.getWindow().setGravity(Gravity.CENTER);
		referral.setCancelable(false);
		referral.addContentView(taskView, params);
		referral.show();
		Button okBut = (Button) taskView.findViewById(R.id.ok_cancel_id);
		okBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (referral != null && referral.isShowing()) {
					referral.dismiss();
				}
				// Dismisses the introduction and then opens the exchange form for the same user
				// task id.
				exchengTask(model.getUserTaskId());
			}
		});
		
	}
	Dialog exchangDialog;
	/**
	 * Exchange form. The OK button checks the phone first (empty, then format via
	 * RegularExpression.isMobileNO) and then the name, stopping at the first failing check with a
	 * message. The form stays open until a successful reply closes it.
	 */
	private void exchengTask(final String taskId) {
		View exchangeView = LayoutInflater.from(this).inflate(R.layout.exchange_layout, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1100);
		exchangDialog = new Dialog(mActivity, R.style.dialogStyle_surprise);
		exchangDialog.getWindow().setGravity(Gravity.CENTER);
		exchangDialog.setCancelable(false);
		exchangDialog.addContentView(exchangeView, params);
		exchangDialog.show();
		final EditText iphone = (EditText) exchangeView.findViewById(R.id.exchange_iphone_id);
		final SatEditText name = (SatEditText) exchangeView.findViewById(R.id.exchange_name_id);
		Button okBut = (Button) exchangeView.findViewById(R.id.ok_exchenge_id);
		Button cancelBut = (Button) exchangeView.findViewById(R.id.cancel_exchenge_id);
		cancelBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {     
				if (exchangDialog != null && exchangDialog.isShowing()) {
					exchangDialog.dismiss();
				}
			}
		});
		RadioGroup radioGroup=(RadioGroup) exchangeView.findViewById(R.id.radioGroup_mobile_id);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the checked id from the group; an id not listed leaves strMobName as it
				// was.
				int id=group.getCheckedRadioButtonId();
				switch(id){
				case R.id.mobile_cmcc_id:
					strMobName="中国移动";
				break;
				case R.id.mobile_unicom_id:
					strMobName="中国联通";
				break;
				case R.id.mobile_telecom_id:
					strMobName="中国电信";
					break;
					default:
				break;
				}
			}
		});
		
		okBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String strIphone = iphone.getText().toString().trim();

				if (Utility.isEmpty(strIphone)) {
					dialog("请输入手机号");
				} else if (!RegularExpression.isMobileNO(strIphone)) {
					dialog("请输入正确手机号");
				} else {
					String strName = name.getText().toString().trim();
					if (Utility.isEmpty(strName)) {
						dialog("请输入姓名");
					} else {

						UserRewardInformation info = new UserRewardInformation();
						info.setUserName(strName);
						info.setTelNum(strIphone);
						info.setPhoneOperators(strMobName);
						// parseInt throws NumberFormatException if the task id is not numeric
						// text.
						info.setUserTaskId(Integer.parseInt(taskId));
						info.setStudentId(stuBean.getId());
						
						// The form data is sent as one fastjson string in the queryConfig
						// parameter.
						String jsonUserRewardInfor = JSON.toJSONString(info);
						exchangeRewardRMB(taskId, jsonUserRewardInfor);
					}
				}
			}
		});
	}

	/**
	 * Submits the exchange, with the task id under "rewardStr". A reply code of 100 shows success
	 * and closes the form. Any other code shows the server message and leaves the form open for
	 * correction. Network failures are ignored.
	 */
	private void exchangeRewardRMB(String taskId,
			String jsonUserRewardInfor) {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair strUserTaskId = new BasicNameValuePair(
					"rewardStr", taskId + "");
			BasicNameValuePair strqueryConfig = new BasicNameValuePair(
					"queryConfig", jsonUserRewardInfor);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(strUserTaskId);
			paramMap.add(token);
			paramMap.add(strqueryConfig);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.exchangeRewardRMB, paramMap,
					new ResponseListener() {
						@Override
						public void onSuccess(InputStream inputStream) {
						}
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								dialog("兑换成功");
								if (exchangDialog != null && exchangDialog.isShowing()) {
									exchangDialog.dismiss();
								}
							} else {
								dialog(rb.getReturnMess().toString());
							}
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
	 * Fetches the sections of a calendar paper. On success it stores the parsed section in
	 * sectionModel and opens CalendarTopicZhenTiAnswerActivity with it and the paper status. With
	 * no network it does nothing at all.
	 */
	public void getPaperSectionsData(int paperId,int currentSectionNum,final int status) {
			if (BaseApp.IsNetworkAvailble(mActivity)) {
				BasicNameValuePair token = new BasicNameValuePair("token",
						BaseApp.getStoreValue("token"));
				BasicNameValuePair paperIdStr = new BasicNameValuePair("paperId",String.valueOf(paperId));
				BasicNameValuePair numStr = new BasicNameValuePair("currentSectionNum",
						String.valueOf(currentSectionNum));
				List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
				paramMap.add(token);
				paramMap.add(paperIdStr);
				paramMap.add(numStr);
				RequestUtil.sendPostRequestActivity(mActivity,
						URLString.getPaperSectionQuetionIdList, paramMap,
						new ResponseListener() {
							@Override
							public void onSuccess(String response) {
								ResponseBean rb = JsonUtils.jsonToResponseBean(response);
								List<BaseSectionInfo> sectionModels = new ArrayList<BaseSectionInfo>();
								if (rb.getReturnCode() == 100) {
									sectionModel = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), BaseSectionInfo.class);
									Intent intent = new Intent();
									intent.setClass(mContext, CalendarTopicZhenTiAnswerActivity.class);
									// The value 100 makes this screen's onResume reload the data
									// when the user comes back.
									SatonlineConstant.zhantiActivity=100;   //该数字代表已经做过题，进入报告界面需要刷新，返回需要刷新
									Bundle b = new Bundle();
									b.putSerializable("BaseSectionInfo",sectionModel);
									b.putInt("PaperStatus", status);
									intent.putExtras(b);
									mContext.startActivity(intent);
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

			}

		}

	/**
	 * 日历功能
	 */
	public void showNewDialog(View view) {
		DisplayMetrics metrics = BaseApp.newInstance().metrics;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View queryView = inflater.inflate(R.layout.dialog_satcalendar_item,null);
		final Dialog sel_queray = new Dialog(mActivity, R.style.WhiteDialog);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		// Date picker dialog. Its spinners cascade: picking a year fills the months, and picking a
		// month fills the days. The sure button saves through setSaveDate.
		sel_queray.addContentView(queryView, params);
		sel_queray.show();
		
		Button sure = (Button) sel_queray.findViewById(R.id.task_sure_id);
		Button cancel = (Button) sel_queray.findViewById(R.id.task_cancel_id);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSaveDate();
				if (sel_queray != null && sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sel_queray != null && sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
			}
		});
		spinner_year = (Spinner)queryView.findViewById(R.id.spin_year);
		spinner_month = (Spinner)queryView.findViewById(R.id.spin_month);
		spinner_day = (Spinner)queryView.findViewById(R.id.spin_day);
		
		// The year spinner reads yeahListValue directly, so it shows nothing until a message 500
		// has filled the list.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,yeahListValue);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_year.setAdapter(arrayAdapter);
		spinner_year.setOnItemSelectedListener(new yeahSpinnerSelectedListener());

	}
	/**
	 * Collects every month stored for the picked year, repeats included. If there are none, the
	 * month spinner keeps its previous adapter and selection.
	 */
	private final class yeahSpinnerSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
			currentYeahStr = parent.getItemAtPosition(position).toString();
			List<String> monthNameList = new ArrayList<String>(); 
			if(monthListValue.size()>0){
				for(int i=0;i<monthListValue.size();i++){
					String monthValue = monthListValue.get(i).get(currentYeahStr);
					if(monthValue!=null){
						monthNameList.add(monthValue);
					}
				}
			}
			if(monthNameList.size()>0){
				ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(mActivity,android.R.layout.simple_spinner_item,monthNameList);
				monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_month.setAdapter(monthAdapter);
				spinner_month.setOnItemSelectedListener(new monthSpinnerSelectedListener());
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	private final class monthSpinnerSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
			currentMonthStr  = parent.getItemAtPosition(position).toString();
			List<String> dayNameList = new ArrayList<String>(); 
			if(dayListValue.size()>0){
				for(int i=0;i<dayListValue.size();i++){
						// Days are looked up under the "year#month" key built in message 500,
						// using the year picked in the year spinner.
						String dayValue = dayListValue.get(i).get(currentYeahStr+"#"+currentMonthStr);
						if(dayValue!=null){
							dayNameList.add(dayValue);
						}
				}
			}
			if(dayNameList.size()>0){
				ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(mActivity,android.R.layout.simple_spinner_item,dayNameList);
				dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_day.setAdapter(dayAdapter);
				spinner_day.setOnItemSelectedListener(new daySpinnerSelectedListener());
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	private final class daySpinnerSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent,
				View view, int position, long id) {
			currentDayStr = parent.getItemAtPosition(position).toString();
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}

	/**
	 * Does nothing until a year, month and day have all been picked. Because the picks are fields,
	 * a pick from an earlier dialog also counts.
	 */
	private void setSaveDate() {
		
		if (TextUtils.isEmpty(currentYeahStr) || TextUtils.isEmpty(currentMonthStr) || TextUtils.isEmpty(currentDayStr)) {
			return;
		}
		calendar.set(Calendar.YEAR, Integer.valueOf(currentYeahStr));
		calendar.set(Calendar.MONTH, Integer.valueOf(currentMonthStr));
		calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(currentDayStr));
		calendar.get(Calendar.HOUR_OF_DAY);
		calendar.get(Calendar.MINUTE);
		// The date string is joined as picked, with no padding added.
		currentDate=currentYeahStr+"-"+currentMonthStr+"-"+currentDayStr;
		String dateFormat = currentYeahStr+"年"+currentMonthStr+"月"+currentDayStr+"日";
		try {
			// On ParseException, time keeps its old value, and the check below uses that value.
			time = StringUtil.getTimeInterval(currentDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only a positive interval saves the date and restarts the countdown. Zero or negative
		// shows a toast and clears the day count, but still shows the picked date.
		if(time>=0&&time!=0){
			saveDate();
			txt_Date.setText(dateFormat);
			mainHandler.removeCallbacks(mRefresh);
			Thread thread = new Thread(mRefresh);
			thread.start();
			satcalendar_layout.setVisibility(View.VISIBLE);
			satcalendar_textview_hit.setVisibility(View.GONE);
			
		}else{
			Toast.makeText(mContext, "你设置的日期小于当前日期", Toast.LENGTH_LONG).show();
			txt_Date.setText(dateFormat);
			txt_Day.setText("");
		}
	}
	/**
	 * Sends the current exam date with the user's token. A reply code of 100 shows the server's
	 * message; a failure shows the failure text.
	 */
	private void saveDate(){
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",userToken);
			BasicNameValuePair examtime = new BasicNameValuePair("examTime",currentDate);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(examtime);
			RequestUtil.sendPostRequestActivity(mActivity,URLString.saveUserExamTimeInfos, paramMap,new ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						dialog(rb.getReturnMess().toString());
					}
				}
				@Override
				public void onSuccess(InputStream inputStream) {
				}
				@Override
				public void onFail(String reponse) {
					dialog(reponse);
				}
			});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}
}
