/*
 * Shows a countdown to the user's saved exam date and lets the user pick a new date from the exam
 * dates the server offers. onCreate fetches the user's exam info over HTTP, and the success
 * callback sends message 100 to mainHandler. The handler starts the countdown and builds the year,
 * month and day lists that feed the three spinners in the header-right dialog. Confirming the
 * dialog calls setSaveDate, which posts the date to the server and restarts the countdown. The
 * shared field time holds the remaining seconds. mRefresh decrements it and reposts itself every
 * second until a close path or onDestroy removes it.
 */
package com.brineria.satonline.control;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseExamTimeInfo;
import com.dravotra.iteach.app.ability.model.UserExamTimeInfoBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public class SatCalendarActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = SatCalendarActivity.class.toString();
	private TextView txt_Date, txt_Time, txt_Day;
	/**
	 * Seconds left until the chosen exam date. getTimeInterval sets it, and each tick of mRefresh
	 * counts it down by one.
	 */
	private int time = 0;
	static int yearPosition = 0;// 默认
	private DatePickerDialog datePickerDialog;
	private Calendar calendar;
	/**
	 * date holds the date as sent to the server or parsed for the countdown. dateFormat holds the
	 * same date as shown in txt_Date.
	 */
	private String yea, monthOfyear, dayOfmonth, dateFormat, date;
	private int mHour, mMinute;
	private UserExamTimeInfoBean userExamTimeInfoBean;
	private List<BaseExamTimeInfo> examTimeInfoList = new ArrayList<BaseExamTimeInfo>();
	private Spinner spinner_year = null, spinner_month = null, spinner_day = null;
	private String[] year = null;
	ArrayAdapter<String> yearAdapter = null, monthAdapter = null, dayAdapter = null;

	/**
	 * Distinct exam years from the server, in first-seen order once removeDuplicate has run; the
	 * year spinner uses this list directly.
	 */
	private List<String> yeahListValue = new ArrayList<String>();
	/**
	 * Each entry is a single-key map from a year to one month in which an exam falls. A year with
	 * several months, or a month with several days, adds several entries.
	 */
	private List<HashMap<String, String>> monthListValue = new ArrayList<HashMap<String, String>>();
	/**
	 * Each entry maps a "year#month" key to one exam day, so the month listener can filter with
	 * the same key.
	 */
	private List<HashMap<String, String>> dayListValue = new ArrayList<HashMap<String, String>>();
	private TimeCount mTimeCount = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_satcalendar_detail);
		setHeader(0, "SATonline", R.drawable.set);
		BaseApp.newInstance().addActivity(this);
		initView();
		getDate();
	}

	private void initView() {
		txt_Date = (TextView) findViewById(R.id.calendar_content_id);
		txt_Time = (TextView) findViewById(R.id.calendar_time_id);
		txt_Day = (TextView) findViewById(R.id.calendar_date_id);
		calendar = Calendar.getInstance(Locale.CHINA);
	}

	@Deprecated
	private void dateDialog() {
		datePickerDialog = new DatePickerDialog(this, DateSet, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	@Deprecated
	DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		}
	};

	/**
	 * Current spinner picks, written by the selection listeners and read by setSaveDate. They stay
	 * empty until each spinner has fired once.
	 */
	String currentYeahStr = "";
	String currentMonthStr = "";
	String currentDayStr = "";

	/**
	 * Does nothing until a year, month and day have been picked, because each one is parsed with
	 * Integer.valueOf. The saved "yyyy-M-d" string uses the picked values as they are.
	 */
	private void setSaveDate() {
		if (TextUtils.isEmpty(currentYeahStr) || TextUtils.isEmpty(currentMonthStr) || TextUtils.isEmpty(currentDayStr)) {
			return;
		}
		// The month spinner value goes straight into Calendar.MONTH, and the hour and minute read
		// next come from the current time.
		calendar.set(Calendar.YEAR, Integer.valueOf(currentYeahStr));
		calendar.set(Calendar.MONTH, Integer.valueOf(currentMonthStr));
		calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(currentDayStr));
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);
		// The server gets the unpadded year-month-day text. getTimeInterval's "yyyy-MM-dd" pattern
		// still parses it, because SimpleDateFormat accepts fewer digits for numeric fields.
		date = currentYeahStr + "-" + currentMonthStr + "-" + currentDayStr;
		dateFormat = currentYeahStr + "年" + currentMonthStr + "月" + currentDayStr + "日";
		try {
			time = getTimeInterval(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Only a date still in the future is saved and counted down. A date of today or earlier
		// shows its text with an empty day count and a warning toast.
		if (time >= 0 && time != 0) {
			saveDate();
			txt_Date.setText(dateFormat);
			// Removing pending ticks before starting a new thread keeps only one mRefresh loop
			// reposting at a time.
			mainHandler.removeCallbacks(mRefresh);
			Thread thread = new Thread(mRefresh);
			thread.start();
		} else {
			Toast.makeText(mContext, "你设置的日期小于当前日期", Toast.LENGTH_LONG).show();
			txt_Date.setText(dateFormat);
			txt_Day.setText("");
		}

	}

	/**
	 * Pads to two digits, so 7 becomes "07" and 12 stays "12".
	 */
	public String getDateFormat(int time) {
		String date = time + "";
		if (time < 10) {
			date = "0" + date;
		}
		return date;

	}

	/** 获取指定日期与当前时间相差的秒数 **/
	public static int getTimeInterval(String data) throws ParseException {
		// The parsed date is local midnight, so the result is negative for past days. A date one
		// day ahead, checked at noon, gives 43200 seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		int between = 0;
		try {
			Date currentTime = new Date();
			Date beginTime = formatter.parse(data);
			long time = (beginTime.getTime() - currentTime.getTime()) / 1000;// 毫秒--->秒
			// Narrowed to int, so only spans up to about 68 years fit.
			between = (int) (time);
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
		return between;
	}

	@Deprecated
	class TimeCount implements Runnable {
		@Override
		public void run() {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (time > 0) {
								time--;
								if (Integer.valueOf(getIntervalDay(time)) < 10) {
									txt_Day.setText("00" + getIntervalDay(time));
								} else if (Integer.valueOf(getIntervalDay(time)) < 100) {
									txt_Day.setText("0" + getIntervalDay(time));
								} else {
									txt_Day.setText(getIntervalDay(time));
								}
								txt_Time.setText(SatCalendarActivity.getIntervalTime(time));
							} else {
								txt_Time.setText("设定的时间到。");
							}
						}
					});
				}
			});

			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					txt_Time.setText("设定的时间到。");
				}
			});
		}
	}

	public static String getIntervalTime(int time) {
		long day, hour, minute, second;
		String txt = "";
		// The day count is computed but not put into the text. 90061 seconds gives 1 day, and the
		// text reads 1 hour, 1 minute, 1 second.
		if (time >= 0) {
			day = time / (60 * 60 * 24);
			hour = (time % (60 * 60 * 24)) / (60 * 60);
			minute = (time % (60 * 60)) / 60;
			second = time % 60;
			txt = hour + "小时" + minute + "分" + second + "秒";
		} else {
			txt = "已过期";
		}
		return txt;
	}

	/**
	 * Returns only the whole days, so 90061 seconds gives "1" and a negative count gives the
	 * expired text.
	 */
	public static String getIntervalDay(int time) {
		long day, hour, minute, second;
		String txt = "";
		if (time >= 0) {
			day = time / (60 * 60 * 24);
			hour = (time % (60 * 60 * 24)) / (60 * 60);
			minute = (time % (60 * 60)) / 60;
			second = time % 60;
			txt = day + "";
		} else {
			txt = "已过期";
		}
		return txt;
	}

	/**
	 * Sends the user token to fetch the saved exam time and the list of offered exam dates.
	 * Parsing of the reply happens on the main thread through message 100.
	 */
	private void getDate() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair pair = new BasicNameValuePair("token", userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(pair);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getUserExamTimeInfos, paramMap,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							Log.i(TAG, "首页的详细_response:"+response);
							System.out.println("sat-------获取-日历--------------------" + response);
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							// A return code of 100 means success. Any other code is dropped
							// without a message to the user.
							if (rb.getReturnCode() == 100) {
								userExamTimeInfoBean = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(),
										UserExamTimeInfoBean.class);
								mainHandler.sendEmptyMessage(100);
							}
						}

						@Override
						public void onFail(String reponse) {
							dialog(reponse);
						}

						@Override
						public void onSuccess(InputStream inputStream) {
						}
					});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	/**
	 * Removes later copies in place, keeping the first of each. For [a, b, a, c, b] the inner loop
	 * scans from the end and leaves [a, b, c]. The list passed in is changed and returned.
	 */
	public static List removeDuplicate(List list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).equals(list.get(i))) {
					list.remove(j);
				}
			}
		}
		return list;
	}

	/**
	 * 保存考试日期
	 */
	private void saveDate() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair pair = new BasicNameValuePair("token", userToken);
			// The date string built in setSaveDate is sent as the examTime parameter, so
			// setSaveDate must set date before calling this.
			BasicNameValuePair examTimePair = new BasicNameValuePair("examTime", date);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(pair);
			paramMap.add(examTimePair);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.saveUserExamTimeInfos, paramMap,
					new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								dialog(rb.getReturnMess().toString());
							}
						}

						@Override
						public void onFail(String reponse) {
							dialog(reponse);
						}

						@Override
						public void onSuccess(InputStream inputStream) {
						}
					});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	/**
	 * Built with the no-argument Handler constructor, it runs on the looper of the thread that
	 * creates the activity. Both message 100 and the posts of mRefresh run there.
	 */
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if (!Utility.isEmpty(userExamTimeInfoBean.getUserExamTimeInfo()) && userExamTimeInfoBean.getUserExamTimeInfo() != null) {
					date = userExamTimeInfoBean.getUserExamTimeInfo().getExamTime();
					// Reads fixed positions, so the server text must have at least ten characters
					// in the form yyyy?MM?dd. Shorter text makes substring throw.
					String dateformat = date.substring(0, 4) + "-" + date.substring(5, 7) + "-" + date.substring(8, 10);
					date = dateformat;
					System.out.println("-------获取考试时间----:"+date);
					try {
						time = getTimeInterval(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					txt_Date.setText(date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日");
					mainHandler.removeCallbacks(mRefresh);
					Thread thread = new Thread(mRefresh);
					thread.start();
				}
				// The exam list is split into three flat lists that the spinner listeners filter
				// by key. It goes through years first, then the months of each year, then the days
				// of each year and month.
				examTimeInfoList = userExamTimeInfoBean.getExamTimeInfos();
				if (examTimeInfoList.size() > 0) {
					for (int i = 0; i < examTimeInfoList.size(); i++) {
						BaseExamTimeInfo baseExamTimeInfo = examTimeInfoList.get(i);
						yeahListValue.add(baseExamTimeInfo.getYear());
					}
				}
				// This runs after every message 100. The lists are only appended to, never
				// cleared.
				yeahListValue = removeDuplicate(yeahListValue);
				if (yeahListValue.size() > 0) {
					for (int j = 0; j < yeahListValue.size(); j++) {
						String yeahValue = yeahListValue.get(j);
						for (int i = 0; i < examTimeInfoList.size(); i++) {
							BaseExamTimeInfo baseExamTimeInfo = examTimeInfoList.get(i);
							if (yeahValue.equals(baseExamTimeInfo.getYear())) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put(yeahValue, baseExamTimeInfo.getMonth());
								monthListValue.add(map);
							}
						}
					}
				}

				if (monthListValue.size() > 0) {
					for (int q = 0; q < yeahListValue.size(); q++) {
						String yeahValue = yeahListValue.get(q);
						for (int d = 0; d < monthListValue.size(); d++) {
							// Entries belonging to other years return null for this key and are
							// skipped.
							String monthValue = monthListValue.get(d).get(yeahValue);
							if (monthValue != null) {
								for (int i = 0; i < examTimeInfoList.size(); i++) {
									BaseExamTimeInfo baseExamTimeInfo = examTimeInfoList.get(i);
									if (yeahValue.equals(baseExamTimeInfo.getYear()) && monthValue.equals(baseExamTimeInfo.getMonth())) {
										HashMap<String, String> dayMap = new HashMap<String, String>();
										// The "#" separator keeps keys such as year 2024 with
										// month 1 apart from other year and month pairs that would
										// join to the same digits.
										dayMap.put(yeahValue + "#" + monthValue, baseExamTimeInfo.getDay());
										dayListValue.add(dayMap);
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
		}
	};

	/**
	 * Each run hops to the UI thread, updates the two labels, and schedules itself again after
	 * 1000 ms. It keeps ticking even after time reaches zero, until removeCallbacks stops it.
	 */
	private Runnable mRefresh = new Runnable() {
		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (time > 0) {
						time--;
						// Pads the day count to three digits: 5 shows as "005", 42 as "042", and
						// 123 as is.
						if (Integer.valueOf(getIntervalDay(time)) < 10) {
							txt_Day.setText("00" + getIntervalDay(time));
						} else if (Integer.valueOf(getIntervalDay(time)) < 100) {
							txt_Day.setText("0" + getIntervalDay(time));
						} else {
							txt_Day.setText(getIntervalDay(time));
						}

						// 时、分、秒的数字部分以双倍字号和主题色显示
						String strTime = StringUtil.getIntervalTime(time);
						if (!TextUtils.isEmpty(strTime)) {
							SpannableString spannableString = new SpannableString(strTime);

							ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.header_bar_bg));
							// Span bounds come from where 小, 时, 分 and 秒 sit in the text. For
							// "3小时25分7秒" the digit spans are [0,1), [3,5) and [6,7). If a mark is
							// missing, indexOf returns -1 and substring throws.
							spannableString.setSpan(foregroundColorSpan1, 0, strTime.substring(0, strTime.indexOf("小")).length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(new RelativeSizeSpan(2f), 0, strTime.substring(0, strTime.indexOf("小")).length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.header_bar_bg));
							// The +1 steps past 时 so only the minute digits are styled.
							spannableString.setSpan(foregroundColorSpan2,
									strTime.substring(0, strTime.indexOf("时")).length() + 1,
									strTime.substring(0, strTime.indexOf("分")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(new RelativeSizeSpan(2f),
									strTime.substring(0, strTime.indexOf("时")).length() + 1,
									strTime.substring(0, strTime.indexOf("分")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.header_bar_bg));
							spannableString.setSpan(foregroundColorSpan3,
									strTime.substring(0, strTime.indexOf("分")).length() + 1,
									strTime.substring(0, strTime.indexOf("秒")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(new RelativeSizeSpan(2f),
									strTime.substring(0, strTime.indexOf("分")).length() + 1,
									strTime.substring(0, strTime.indexOf("秒")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							txt_Time.setText(spannableString);
						}
					} else {
						txt_Time.setText("设定的时间到。");
					}

					// Reposting through mainHandler, not through a new thread, is what lets
					// removeCallbacks in the close paths cancel the loop.
					mainHandler.postDelayed(mRefresh, 1000);
				}
			});
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Removing the self-reposting tick before finishing stops it from touching views of a
			// finished activity.
			mainHandler.removeCallbacks(mRefresh);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		mainHandler.removeCallbacks(mRefresh);
		finish();
	}

	@Override
	protected void onDestroy() {
		mainHandler.removeCallbacks(mRefresh);
		super.onDestroy();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		showNewDialog();
	}

	/**
	 * Builds the date dialog. Only the year spinner is filled here; choosing a year fills the
	 * month spinner, and choosing a month fills the day spinner.
	 */
	private void showNewDialog() {
		final DisplayMetrics metrics = BaseApp.newInstance().metrics;
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater3 = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
		final View queryView = inflater3.inflate(R.layout.dialog_satcalendar_item, null);
		final Dialog sel_queray = new Dialog(mActivity, R.style.WhiteDialog);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		sel_queray.addContentView(queryView, lp3);
		sel_queray.show();
		Button sure = (Button) sel_queray.findViewById(R.id.task_sure_id);
		Button cancel = (Button) sel_queray.findViewById(R.id.task_cancel_id);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving relies on all three current picks. If a spinner never fired, setSaveDate
				// returns early and the dialog still closes.
				setSaveDate();
				if (null != sel_queray && sel_queray.isShowing()) {
					sel_queray.dismiss();
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != sel_queray && sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
			}
		});

		spinner_year = (Spinner) queryView.findViewById(R.id.spin_year);
		spinner_month = (Spinner) queryView.findViewById(R.id.spin_month);
		spinner_day = (Spinner) queryView.findViewById(R.id.spin_day);

		// The adapter wraps yeahListValue itself, so an empty list, when no data has arrived yet,
		// shows an empty spinner and no selection events.
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yeahListValue);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_year.setAdapter(yearAdapter);
		spinner_year.setOnItemSelectedListener(new yeahSpinnerSelectedListener());

	}

	/**
	 * Each year pick builds a new month adapter and listener. A spinner fires its listener for the
	 * first item once an adapter is set, so the chain fills down to the day spinner.
	 */
	private final class yeahSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			currentYeahStr = parent.getItemAtPosition(position).toString();
			List<String> monthNameList = new ArrayList<String>();
			if (monthListValue.size() > 0) {
				for (int i = 0; i < monthListValue.size(); i++) {
					// Single-key maps of other years return null, so only this year's months are
					// collected, with repeats if a month has several exam days.
					String monthValue = monthListValue.get(i).get(currentYeahStr);
					if (monthValue != null) {
						monthNameList.add(monthValue);
					}
				}
			}

			// If the year has no months, the month spinner keeps its previous adapter and the
			// previous month pick stays in currentMonthStr.
			if (monthNameList.size() > 0) {
				ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(SatCalendarActivity.this,
						android.R.layout.simple_spinner_item, monthNameList);
				monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_month.setAdapter(monthAdapter);
				spinner_month.setOnItemSelectedListener(new monthSpinnerSelectedListener());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	private final class monthSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			currentMonthStr = parent.getItemAtPosition(position).toString();
			List<String> dayNameList = new ArrayList<String>();
			if (dayListValue.size() > 0) {
				for (int i = 0; i < dayListValue.size(); i++) {
					// Filters days with the same "year#month" key that the handler used when it
					// filled dayListValue.
					String dayValue = dayListValue.get(i).get(currentYeahStr + "#" + currentMonthStr);
					if (dayValue != null) {
						dayNameList.add(dayValue);
					}
				}
			}

			if (dayNameList.size() > 0) {
				ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(SatCalendarActivity.this, android.R.layout.simple_spinner_item,
						dayNameList);
				dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_day.setAdapter(dayAdapter);
				spinner_day.setOnItemSelectedListener(new daySpinnerSelectedListener());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Only records the picked day. Nothing is saved until the dialog's confirm button calls
	 * setSaveDate.
	 */
	private final class daySpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			currentDayStr = parent.getItemAtPosition(position).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
