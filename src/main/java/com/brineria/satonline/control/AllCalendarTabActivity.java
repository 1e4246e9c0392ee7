/*
 * Shows the user's practice history as one list. On creation it posts the stored user token to the
 * task-history endpoint and parses the reply into a UserHistoryTestPaper. It keeps the real-paper
 * and fast-test lists in fields, then sends message 100 to mainHandler. The handler flattens both
 * lists into CalendarAndFastInfo rows, marking fast tests with type "1" and real papers with type
 * "2", and binds them through calendarAdapter. Tapping a fast-test row opens
 * EstimateScoreAnswerActivity directly. Tapping a real-paper row first fetches its section data
 * through getPaperSectionsData and then opens CalendarTopicZhenTiAnswerActivity.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BasePaperInfo;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.ability.model.CalendarAndFastInfo;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.UserHistoryTestPaper;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.activity.EstimateScoreAnswerActivity;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AllCalendarTabActivity extends BaseActivity {
	private static final String TAG = AllCalendarTabActivity.class.toString();
	private ListView calendarListView, fastTestListView;
	private TextView no_list;
	private Context mContext;
	private BaseSectionInfo sectionModel;
	private Activity mActivity;

	/**
	 * Parsed body of the history reply; it is only read inside the success callback that assigns
	 * it.
	 */
	private UserHistoryTestPaper userHistoryDetails;
	/**
	 * Starts as an empty list and is replaced by the server's real-paper list only when that list
	 * is non-null and non-empty, so the handler never finds this field null.
	 */
	private List<BasePaperInfo> calendarList = new ArrayList<BasePaperInfo>();
	/**
	 * Same rule as calendarList: it is replaced only by a non-empty fast-test list from the reply,
	 * otherwise it stays an empty, non-null list.
	 */
	private List<TabFastTestPaperInfo> fastTestList = new ArrayList<TabFastTestPaperInfo>();
	/**
	 * Merged rows built by mainHandler, fast tests first and then real papers. calendarAdapter
	 * receives this same list object, so any later change to it changes what the list shows.
	 */
	private List<CalendarAndFastInfo> totalList = new ArrayList<CalendarAndFastInfo>();

	/**
	 * Calling loadDate before initView still works. The list views are touched only inside
	 * mainHandler, and a message posted to that handler is processed only after onCreate has
	 * returned to the main looper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_allcalendar);
		BaseApp.newInstance().addActivity(this);
		setHeader(0, "所有做题历史",
				-1);
		mContext = this;
		mActivity = this;
		loadDate();
		initView();
	}

	private void initView() {
		calendarListView = (ListView) findViewById(R.id.home_listView_fasttest_id);
		fastTestListView = (ListView) findViewById(R.id.home_listView_calendar_id);
		no_list = (TextView) findViewById(R.id.no_item_id);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	public void onResume() {
		super.onResume();
		// The page name passed to onPageStart must equal the one passed to onPageEnd in onPause so
		// the analytics library can pair the two calls.
		MobclickAgent.onPageStart("所有练习历史Activity");
		MobclickAgent.onResume(mContext);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("所有练习历史Activity");
		MobclickAgent.onPause(mContext);
	}

	/**
	 * Sends only the token. Without a network it shows a dialog and sends no request. On failure
	 * the dialog shows the failure text. A success whose code is not 100, or whose payload is
	 * empty, leaves the screen unchanged because no message is sent.
	 */
	private void loadDate() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.getUserTaskHistoryPractises, paramMap,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							Log.i(TAG, "我的详细_response:" + response);
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);

							if (rb.getReturnCode() == 100) {// 正常返回数据
								// Rejects a payload whose text is empty or is the word null, so
								// Gson is only handed real JSON text.
								if (!"null".equals(rb.getReturnMess()
										.toString())
										&& !TextUtils.isEmpty(rb
												.getReturnMess().toString())) {
									userHistoryDetails = JsonUtils
											.getGsonObj()
											.fromJson(rb.getReturnMess()
													.toString(),
													UserHistoryTestPaper.class);
									// Each list replaces its field's default only when present and
									// non-empty; an absent list keeps the empty default.
									if (userHistoryDetails
											.getTabRealPaperInfos() != null
											&& userHistoryDetails
													.getTabRealPaperInfos()
													.size() > 0) {
										calendarList = userHistoryDetails
												.getTabRealPaperInfos();

									}
									if (userHistoryDetails
											.getTabFastTestPaperInfos() != null
											&& userHistoryDetails
													.getTabFastTestPaperInfos()
													.size() > 0) {
										fastTestList = userHistoryDetails
												.getTabFastTestPaperInfos();

									}
									// Moves the merge and all view updates onto mainHandler, which
									// was created with the activity and so runs on the main
									// thread.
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

	@Override
	protected void handleHeaderRightEvent(View v) {

	}

	/**
	 * Message 100 is the only case handled. It appends to totalList, so the rows it adds follow
	 * any rows already there.
	 */
	public Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 读数据成功
			case 100:
				// Fast tests are appended first. For example, two fast tests and three papers give
				// positions 0 and 1 as type "1" rows and positions 2 to 4 as type "2" rows.
				if (fastTestList.size() > 0 && fastTestList != null) {
					for (int i = 0; i < fastTestList.size(); i++) {
						TabFastTestPaperInfo info = fastTestList.get(i);
						CalendarAndFastInfo totalModel = new CalendarAndFastInfo();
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
						// miniAmount has no fast_ prefix on the merged model. The click handlers
						// read it back with getMiniAmount when rebuilding a TabFastTestPaperInfo.
						totalModel.setMiniAmount(info.getMiniAmount());
						totalList.add(totalModel);

					}

				}
				if (calendarList.size() > 0 && calendarList != null) {
					for (int j = 0; j < calendarList.size(); j++) {
						BasePaperInfo calendar = calendarList.get(j);
						CalendarAndFastInfo totalModel = new CalendarAndFastInfo();
						// The string "2" marks a real paper. getView and both click listeners
						// branch on exactly this value.
						totalModel.setType("2");
						totalModel.setCalendar_id(calendar.getId());
						totalModel.setCalendar_name(calendar.getName());
						totalModel.setCalendar_currentSectionNum(calendar
								.getCurrentSectionNum());
						totalModel.setCalendar_flag(calendar.getFlag());
						totalModel.setCalenadr_status(calendar.getStatus());
						totalModel.setCalendar_remark(calendar.getRemark());
						totalModel.setCalendar_orderSort(calendar
								.getOrderSort());
						totalModel.setCalendar_paperStatus(calendar
								.getPaperStatus());
						totalModel.setCalendar_defaultText(calendar
								.getDefaultText());
						totalList.add(totalModel);
					}

				}
				// An adapter is set only when there are rows; with none, the list view keeps
				// whatever adapter it had.
				if (totalList != null && totalList.size() > 0) {
					calendarAdapter calendar_Adapter = new calendarAdapter(
							mContext, totalList);
					calendarListView.setAdapter(calendar_Adapter);
				}
				// The empty-state text appears only when both source lists are empty, which
				// matches totalList having received no rows from this message.
				if (calendarList.size() == 0 && fastTestList.size() == 0) {
					no_list.setVisibility(View.VISIBLE);
				}

				break;

			default:
				break;
			}
		}
	};

	// 历年真题参看解析 adapter
	private class calendarAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CalendarAndFastInfo> mList;
		private Context context;

		/**
		 * Keeps the caller's list object rather than a copy, so setData and setEmpty edit that
		 * same list.
		 */
		public calendarAdapter(Context context, List<CalendarAndFastInfo> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
			this.context = context;

		}

		/**
		 * Appends only non-null, non-empty input. It does not call notifyDataSetChanged itself.
		 */
		public void setData(ArrayList<CalendarAndFastInfo> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		/**
		 * Clears the held list in place, which also empties the list object the caller passed in.
		 */
		public void setEmpty() {
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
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
			// The row position serves as the id, so ids are stable only while the list order is
			// unchanged.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// A new row view is inflated once and its child views are looked up once. A recycled
			// row gets its Holder back from the view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_home_tab_item,
						parent, false);
				holder = new Holder();
				holder.pic = (ImageView) convertView
						.findViewById(R.id.find_icon_id);
				holder.title = (TextView) convertView
						.findViewById(R.id.find_title_text_id);
				holder.layout_item = (RelativeLayout) convertView
						.findViewById(R.id.find_list_item_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Runs on both paths; for a recycled view it stores the same Holder again.
			convertView.setTag(holder);
			// Declared final so both click listeners capture this row's item rather than a
			// position that could be rebound.
			final CalendarAndFastInfo model = mList.get(position);
			// Rows built by mainHandler carry "1" or "2". Any type other than "2" is shown with
			// the fast-test name.
			if (model.getType().equals("2")) {
				holder.title.setText(model.getCalendar_name());
			} else {
				holder.title.setText(model.getFast_testPaperName());
			}

			// Listeners are replaced on every bind, so a recycled view always reacts for the row
			// it currently shows.
			holder.pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (model.getType().equals("2")) {
						// Real papers need their section data from the server before the answer
						// screen can open, so this goes through a second request instead of
						// starting an activity here.
						getPaperSectionsData(model.getCalendar_id(),
								model.getCalendar_currentSectionNum(),
								model.getCalendar_paperStatus());
					} else {
						// Rebuilds a TabFastTestPaperInfo from the fast_ fields so
						// EstimateScoreAnswerActivity receives the same extra key and type that
						// FaseTestListAdapter sends.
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
						intent.setClass(context,
								EstimateScoreAnswerActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("parperInfoModel", model_fast);
						intent.putExtras(b);
						context.startActivity(intent);
					}

				}
			});

			// A tap anywhere on the row does exactly what the icon tap does.
			holder.layout_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (model.getType().equals("2")) {
						getPaperSectionsData(model.getCalendar_id(),
								model.getCalendar_currentSectionNum(),
								model.getCalendar_paperStatus());
					} else {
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
						intent.setClass(context,
								EstimateScoreAnswerActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("parperInfoModel", model_fast);
						intent.putExtras(b);
						context.startActivity(intent);
					}

				}
			});
			return convertView;
		}

		class Holder {
			ImageView pic;
			TextView title;
			RelativeLayout layout_item;
		}

	}

	// 快速测试adapter
	private class FaseTestListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<TabFastTestPaperInfo> mList;
		private Context mContext;

		/**
		 * Binds TabFastTestPaperInfo items directly. Its click handlers pass the row's own object
		 * as the extra instead of a rebuilt copy.
		 */
		public FaseTestListAdapter(Context context,
				List<TabFastTestPaperInfo> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
			mContext = context;

		}

		public void setData(ArrayList<TabFastTestPaperInfo> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		public void setEmpty() {
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Same holder reuse as calendarAdapter: inflate and look up views once, then recover
			// the Holder from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_home_tab_item,
						parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView
						.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.find_icon_id);
				holder.layout_item = (RelativeLayout) convertView
						.findViewById(R.id.find_list_item_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			// Final so the listeners below send this row's item.
			final TabFastTestPaperInfo model = mList.get(position);
			holder.title.setText(model.getTestPaperName());

			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, EstimateScoreAnswerActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("parperInfoModel", model);
					intent.putExtras(b);
					mContext.startActivity(intent);

				}
			});
			holder.layout_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, EstimateScoreAnswerActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("parperInfoModel", model);
					intent.putExtras(b);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}

		class Holder {
			TextView title;
			ImageView icon;
			RelativeLayout layout_item;
			ImageView pic;
		}

	}

	/**
	 * Asks the server for one paper's sections, sending the token read from BaseApp storage
	 * together with the paper id and current section number as strings. With no network it does
	 * nothing.
	 */
	public void getPaperSectionsData(int paperId, int currentSectionNum,
			final int status) {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair paperIdStr = new BasicNameValuePair("paperId",
					String.valueOf(paperId));
			BasicNameValuePair numStr = new BasicNameValuePair(
					"currentSectionNum", String.valueOf(currentSectionNum));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(paperIdStr);
			paramMap1.add(numStr);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.getPaperSectionQuetionIdList, paramMap1,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							List<BaseSectionInfo> sectionList = new ArrayList<BaseSectionInfo>();
							// On code 100 the payload is parsed as a BaseSectionInfo and passed
							// on; any other code opens nothing and shows nothing.
							if (rb.getReturnCode() == 100) {// 正常返回数据
								sectionModel = JsonUtils
										.getGsonObj()
										.fromJson(rb.getReturnMess().toString(),
												BaseSectionInfo.class);
								Intent intent = new Intent();
								intent.setClass(mContext,
										CalendarTopicZhenTiAnswerActivity.class);
								Bundle b = new Bundle();
								b.putSerializable("BaseSectionInfo",
										sectionModel);
								// The caller's paper status travels unchanged as the PaperStatus
								// extra.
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
							// Failures are shown as a short toast, unlike loadDate, which shows a
							// dialog.
							Toast.makeText(mActivity, reponse,
									Toast.LENGTH_SHORT).show();
						}

					});

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the event; every other key falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
