/*
 * Shows another student's profile page. The student id comes from the intent extras. The views are
 * built, then the id is posted with the user token to fetch that student's topic details. On
 * success the data is handed to mainHandler as message 100, which fills the header fields and
 * counts, sets the follow button, shows up to five surprises in the horizontal list and up to
 * three topics in the vertical list. Clicks open other screens with the student id, add or remove
 * a follow, or fetch the student record and open a chat. The flag field carries the follow state
 * between the handler and the click code.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseRewardInfo;
import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.dravotra.iteach.app.ability.model.BaseUserTopicDetails;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.IndividualCenterActivity;
import com.brineria.satonline.activity.IndividualCollectActivity;
import com.brineria.satonline.common.utils.BitmapUtil;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.HorizontalListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * 好友信息
 */
public class MyFriendsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Class.toString() prefixes the class name with "class ", so log lines carry that prefix.
	 */
	private static final String TAG = MyFriendsActivity.class.toString();
	private ImageView img_Setting;// 设置
	private ListView myself_ListView;
	private ImageView surprise_All;// 查看全部惊喜
	private HorizontalListView surpriseListView;// 惊喜
	private TextView chatFriend;// 私信
	private ScrollView scrollViewlayout;
	private TextView area_text;// 地区TEXT
	private TextView nick_text;// 昵称
	private TextView school_text;// 学校
	private TextView grade_text;// 年级
	private TextView introduce_text;// 口号
	private TextView no_list, my_Circle;// 话题
	private TextView publish_btn;// 发表总数
	private TextView reply_btn;// 回复总数
	private TextView collect_btn;// 收藏总数
	private TextView ring_txt;// 圈子头部信息统计
	private TextView surprise_title;// 惊喜头部信息
	private ImageView sex_text;// 性别TEXT
	private TextView txt_focus_list;// 关注
	private TextView txt_fans;// 粉丝
	private TextView btn_focus;// 是否关注
	private TextView all_talk_text;
	private ImageView img_user; // 用户头像

	private RelativeLayout ring_layout;
	private RelativeLayout collect_layout;
	private RelativeLayout surprise_layout;
	private RelativeLayout myself_layput_surprise;
	private RelativeLayout bottom_Layout;

	private Activity mActivity;
	private Context mContext;
	/**
	 * Replaced by the topic list from the response in loadDate; the handler reads its size to pick
	 * what the vertical list shows.
	 */
	private List<BaseTopicInfo> allList = new ArrayList<BaseTopicInfo>();
	/**
	 * Receives the first three entries of allList when there are at least three; it then backs the
	 * vertical list.
	 */
	private List<BaseTopicInfo> sanList = new ArrayList<BaseTopicInfo>();
	private List<BaseRewardInfo> surprisesList = new ArrayList<BaseRewardInfo>();
	/**
	 * Receives the first five surprises when there are at least five. Entries are only added,
	 * never cleared.
	 */
	private List<BaseRewardInfo> fiveSurpriseList = new ArrayList<BaseRewardInfo>();

	/**
	 * Stays null until loadDate parses a successful response. The private message and surprise
	 * clicks check it before use.
	 */
	private BaseUserTopicDetails userTopicDetails;
	/**
	 * The logged-in student. initView, addAttention and deleteAttention dereference it, so it must
	 * be set before any of them runs.
	 */
	private StudentBean stuBean = null;
	private int sexInt = 0;
	private int schoolId = 0;
	private int gradeId = 0;
	private int studentId = 0;
	/**
	 * Stays 0 when the intent has no extras or no "studentId" key, because Bundle.getInt defaults
	 * to 0.
	 */
	private int stuId = 0;// 好友ID
	private String nick_name; // 昵称
	/**
	 * Follow state: 0 means not following, 1 means following. It is set from the server's
	 * attention status and flipped on each follow click.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_content);
		BaseApp.newInstance().addActivity(this);
		setHeader(0, "", -1);// 设置标题
		// Must come before initView, which compares stuId with this student's id.
		stuBean = getCurrentStudentId();
		mActivity = this;
		mContext = this;
		// Must run before initView and loadDate, because both read stuId.
		transmitDate();
		initView();
		loadDate();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking with the analytics library; the same page name is closed in onPause.
		MobclickAgent.onPageStart("好友信息Activity");
		MobclickAgent.onResume(mContext);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("好友信息Activity");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
	}

	/***
	 * 接收传透数据
	 */
	private void transmitDate() {
		Intent intent = this.getIntent();
		Bundle bun = intent.getExtras();
		if (bun != null) {
			// If the key is missing, getInt gives 0 and the request is made for id 0.
			stuId = bun.getInt("studentId");
		}
	}

	/****
	 * 加载布局
	 */
	private void initView() {
		chatFriend = (TextView) this.findViewById(R.id.friends_sixin_id);
		chatFriend.setOnClickListener(this);
		surprise_layout = (RelativeLayout) this
				.findViewById(R.id.myself_surprise_item_id);
		surprise_All = (ImageView) this
				.findViewById(R.id.myself_surprise_btn_look_id);
		surpriseListView = (HorizontalListView) this
				.findViewById(R.id.horizon_listview);
		my_Circle = (TextView) this.findViewById(R.id.myself_ring_title_id);
		img_Setting = (ImageView) this.findViewById(R.id.myself_setting_id);
		myself_ListView = (ListView) this
				.findViewById(R.id.myself_ring_listview_id);
		myself_ListView.setFocusable(false);
		myself_ListView.setFocusableInTouchMode(false);
		myself_ListView.requestFocus();
		scrollViewlayout = (ScrollView) this
				.findViewById(R.id.scrollview_friends_id);
		scrollViewlayout.smoothScrollTo(0, 20);
		scrollViewlayout.scrollTo(10, 10);
		myself_layput_surprise = (RelativeLayout) this
				.findViewById(R.id.myself_layput_surprise_id);
		myself_layput_surprise.setOnClickListener(this);
		all_talk_text = (TextView) this.findViewById(R.id.ring_all_id);
		img_user = (ImageView) this.findViewById(R.id.myself_headpic_id);
		nick_text = (TextView) this.findViewById(R.id.myself_name_id);
		sex_text = (ImageView) this.findViewById(R.id.myself_sex_id);
		school_text = (TextView) this.findViewById(R.id.myself_shool_id);
		grade_text = (TextView) this.findViewById(R.id.myself_grade_id);
		area_text = (TextView) this.findViewById(R.id.myself_area_id);
		introduce_text = (TextView) this.findViewById(R.id.myself_introduce_id);
		publish_btn = (TextView) this.findViewById(R.id.groups_favor_id);
		reply_btn = (TextView) this.findViewById(R.id.groups_reply_id);
		collect_btn = (TextView) this.findViewById(R.id.groups_collect_id);
		ring_txt = (TextView) this.findViewById(R.id.myself_ring_title_id);
		surprise_title = (TextView) this
				.findViewById(R.id.myself_surprise_title_id);
		no_list = (TextView) this.findViewById(R.id.no_item_id);
		txt_focus_list = (TextView) this.findViewById(R.id.myself_focus_num_id);
		txt_fans = (TextView) this.findViewById(R.id.myself_fans_num_id);
		btn_focus = (TextView) this.findViewById(R.id.friends_focus_id);
		bottom_Layout = (RelativeLayout) this
				.findViewById(R.id.bottom_layout_sixin_id);
		btn_focus.setOnClickListener(this);
		all_talk_text.setOnClickListener(this);
		ring_txt.setOnClickListener(this);
		collect_btn.setOnClickListener(this);
		reply_btn.setOnClickListener(this);
		publish_btn.setOnClickListener(this);
		surprise_All.setOnClickListener(this);
		my_Circle.setOnClickListener(this);
		// The settings icon is hidden on a friend's page, so it cannot be tapped here.
		img_Setting.setVisibility(View.GONE);
		// 列表点击事件
		myself_ListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the row through the adapter, so the position matches whichever
						// list (sanList or allList) backs it. The topic id goes to
						// TalkContentActivity as "topicInfoId".
						BaseTopicInfo singleBaseTopicInfo = (BaseTopicInfo) parent
								.getAdapter().getItem(position);
						Intent intent = new Intent();
						intent.setClass(mContext, TalkContentActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("topicInfoId",
								singleBaseTopicInfo.getId());
						intent.putExtras(b);
						mContext.startActivity(intent);
					}
				});
		// 惊喜点击事件
		surpriseListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Tapping a surprise does nothing; the whole surprise row is handled by the
					// myself_layput_surprise_id click instead.
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		// When the page shows the current user's own profile, the bottom bar is hidden.
		if (stuId == stuBean.getId()) {
			bottom_Layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the full student record for the given id, then opens ChatActivity with it. When the
	 * network is unavailable it does nothing and shows no message.
	 */
	public void getStudentBean(final int stuId) {
		if (BaseApp.IsNetworkAvailble(mContext)) {
			new Thread() {

				public void run() {
					BasicNameValuePair id_val = new BasicNameValuePair("id",
							stuId + "");
					// A blocking call that returns the response text, which is why it runs on a
					// new Thread instead of the UI thread.
					final String response = HttpUtils.postByHttpClient(mActivity,
							URLString.getStudentBeanComment, id_val);
					// Parsing, the error dialog and starting the chat screen are all moved back to
					// the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							// 100 is the success return code checked by every request in this
							// class.
							if (rb.getReturnCode() == 100) {
								StudentBean outBean = JsonUtils.getGsonObj()
										.fromJson(
												rb.getReturnMess().toString(),
												StudentBean.class);
								// The chat screen opens only when the parsed bean is not empty by
								// Utility.isEmpty. It is passed as the serializable extra
								// "outModel".
								if (!Utility.isEmpty(outBean)) {
									Intent intent = new Intent();
									intent.setClass(MyFriendsActivity.this,
											ChatActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("outModel", outBean);
									intent.putExtras(bundle);
									MyFriendsActivity.this.startActivity(intent);
								}
							} else {
								dialog("获得用户出错!");
							}
						}
					});
				}
			}.start();
		}

	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; the switch then handles this screen's view ids.
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.friends_sixin_id:// 私信
			// Uses the student id from the loaded details rather than stuId, so the tap does
			// nothing until loading has succeeded.
			if (userTopicDetails != null)
				getStudentBean(userTopicDetails.getStudentId());
			break;
		case R.id.friends_focus_id:// 关注
			// For example, with flag 0 a tap sends the add request, shows "取消关注" and sets flag to
			// 1. The label and flag change at once, without waiting for the server reply.
			if (flag == 0) {
				btn_focus.setText("关注");
				addAttention();
				btn_focus.setText("取消关注");
				flag = 1;
			} else {
				btn_focus.setText("取消关注");
				deleteAttention();
				btn_focus.setText("关注");
				flag = 0;
			}

			break;
		case R.id.myself_setting_id:
			Intent intent_center = new Intent();
			intent_center.setClass(this, IndividualCenterActivity.class);
			startActivity(intent_center);
			break;
		case R.id.myself_layput_surprise_id:// 惊喜
			// The surprise page needs the loaded student id, so the tap is ignored before the
			// details arrive.
			if (userTopicDetails == null)
				break;
			intent.setClass(this, MySurpriseNewActivity.class);
			Bundle surprise = new Bundle();
			surprise.putString("title", "TA的惊喜");
			surprise.putInt("studentId", userTopicDetails.getStudentId());
			intent.putExtras(surprise);
			BaseApp.saveStoreValue(SatonlineConstant.is_title_flag, "1");// "1"为"TA的惊喜"请求来源
			startActivity(intent);
			break;
		case R.id.myself_ring_title_id:// 话题
		{
			Intent intent_publish = new Intent();
			intent_publish.setClass(this, GroupsMySelfActivity.class);
			Bundle b = new Bundle();
			b.putInt("type", 2);// type 2：表发表 1：回复 0：收藏
			// Uses stuId from the intent, so this tap works even before the details load.
			b.putInt("studentId", stuId);// 好友ID
			intent_publish.putExtras(b);
			startActivity(intent_publish);
		}

			break;
		case R.id.groups_favor_id:// 发表
		{
			Intent intent_pa = new Intent();
			intent_pa.setClass(this, GroupsMySelfActivity.class);
			Bundle bun = new Bundle();
			bun.putInt("type", 2);// type 2：表发表 1：回复 0：收藏
			bun.putInt("studentId", stuId);
			// nick_name is null until the handler has run, so an early tap passes a null name.
			bun.putString("nick_name", nick_name);
			BaseApp.saveStoreValue(SatonlineConstant.is_Name_flag, "1");// 1：是表TA
																		// 0：是表我的
			intent_pa.putExtras(bun);
			startActivity(intent_pa);
		}

			break;
		case R.id.groups_reply_id:// 回复
		{
			Intent intent_re = new Intent();
			intent_re.setClass(this, GroupsMySelfActivity.class);
			Bundle bun = new Bundle();
			bun.putInt("type", 1);// type 2：表发表 1：回复 0：收藏
			bun.putInt("studentId", stuId);
			bun.putString("nick_name", nick_name);
			BaseApp.saveStoreValue(SatonlineConstant.is_Name_flag, "1");// 1：是表TA
																		// 0：是表我的
			intent_re.putExtras(bun);
			startActivity(intent_re);
		}

			break;
		case R.id.groups_collect_id:// 收藏
		{
			Intent intent_ce = new Intent();
			intent_ce.setClass(this, GroupsMySelfActivity.class);
			Bundle bun = new Bundle();
			bun.putInt("type", 0);// type 2：表发表 1：回复 0：收藏
			bun.putInt("studentId", stuId);
			bun.putString("nick_name", nick_name);
			BaseApp.saveStoreValue(SatonlineConstant.is_Name_flag, "1");// 1：是表TA
																		// 0：是表我的
			intent_ce.putExtras(bun);
			startActivity(intent_ce);
		}

			break;
		case R.id.ring_all_id:// 查看全部话题
		{
			Intent intent_ring = new Intent();
			intent_ring.setClass(this, GroupsMySelfActivity.class);
			Bundle bun = new Bundle();
			// No "type" extra is put here, unlike the three tabs above.
			bun.putInt("studentId", stuId);// 非与前3个保持一致
			bun.putString("nick_name", nick_name);
			BaseApp.saveStoreValue(SatonlineConstant.is_Name_flag, "1");// 1：是表TA
																		// 0：是表我的
			intent_ring.putExtras(bun);
			startActivity(intent_ring);
		}

			break;
		case R.id.myself_layout_collect_id:// 收藏列表
			Intent intent_collect = new Intent();
			intent_collect.setClass(this, IndividualCollectActivity.class);
			startActivity(intent_collect);
			break;
		}
	}

	/***
	 * 取消关注
	 */
	private void deleteAttention() {
		// Sends studentId (the viewed student), fansId (the current user) and the token. Only
		// return code 100 shows a toast; any other code is silent, and onFail shows the failure
		// text in a dialog.
		if (BaseApp.IsNetworkAvailble(mActivity)) {

			BasicNameValuePair studentid = new BasicNameValuePair("studentId",
					stuId + "");
			BasicNameValuePair token = new BasicNameValuePair("token",
					userToken);
			BasicNameValuePair fansid = new BasicNameValuePair("fansId",
					stuBean.getId() + "");
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(studentid);
			paramMap.add(fansid);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.deleteAttention, paramMap,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onSuccess(String response) {

							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
							}
						}

						public void onFail(String reponse) {
							dialog(reponse);
						}
					});
		} else {
			dialog("网络不可用,请检查网络");

		}
	}

	/***
	 * 添加关注
	 */
	private void addAttention() {
		// Same parameters and reply handling as deleteAttention, but posted to the add-follow URL.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair studentid = new BasicNameValuePair("studentId",
					stuId + "");
			BasicNameValuePair fansid = new BasicNameValuePair("fansId",
					stuBean.getId() + "");
			BasicNameValuePair token = new BasicNameValuePair("token",
					userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(fansid);
			paramMap.add(studentid);

			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.addAttention, paramMap, new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onSuccess(String response) {

							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								Toast.makeText(mContext, "添加关注成功",
										Toast.LENGTH_LONG).show();
							}
						}
						public void onFail(String reponse) {
							dialog(reponse);
						}
					});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	private void loadDate() {
		// Fetches the viewed student's details; every field shown on the page depends on this one
		// request.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair student = new BasicNameValuePair("studentId",
					String.valueOf(stuId));
			BasicNameValuePair token = new BasicNameValuePair("token",
					userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(student);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.getNewUserTopicDetailInfos, paramMap,
					new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onSuccess(String response) {

							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								// A payload that prints as "null" or as empty is ignored, so the
								// page keeps its layout defaults and userTopicDetails stays null.
								if (!"null".equals(rb.getReturnMess()
										.toString())
										&& !TextUtils.isEmpty(rb
												.getReturnMess().toString())) {
									userTopicDetails = JsonUtils
											.getGsonObj()
											.fromJson(
													rb.getReturnMess()
															.toString(),
													BaseUserTopicDetails.class);
									// Both lists are replaced by the response's lists before the
									// handler reads them.
									allList = userTopicDetails.getTopicInfos();
									surprisesList = userTopicDetails
											.getSurprises();
									// The views are updated through mainHandler so that the update
									// runs on the thread the handler was created on.
									mainHandler.sendEmptyMessage(100);
								}
							}

						}

						public void onFail(String reponse) {
							dialog(reponse);
						}

					});

		} else {
			dialog("网络不可用,请检查网络");
		}

	}

	/**
	 * Created during field setup of the activity, so it is bound to the main thread's Looper.
	 */
	public Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:// 好友信息加载成功
				int surpriseCount = surprisesList.size();
				// For example, 8 surprises copies the first five into fiveSurpriseList; 3
				// surprises shows the full surprisesList.
				if (surpriseCount >= 5) {
					for (int i = 0; i < 5; i++) {
						BaseRewardInfo model = surprisesList.get(i);
						fiveSurpriseList.add(model);
					}
					HorizontalListViewAdapter surprise_Adapter = new HorizontalListViewAdapter(
							mContext, fiveSurpriseList);
					surpriseListView.setAdapter(surprise_Adapter);
				} else {
					HorizontalListViewAdapter surprise_Adapter = new HorizontalListViewAdapter(
							mContext, surprisesList);
					surpriseListView.setAdapter(surprise_Adapter);
				}

				nick_text.setText(userTopicDetails.getStudentName());

				Log.i(TAG, userTopicDetails.getStudentName() + "---性别______"
						+ userTopicDetails.getSex());
				// Sex -1 or 0 hides the icon, 2 shows the female icon and 1 the male icon. Any
				// other value leaves the icon visible with whatever image it already had.
				if (-1 == userTopicDetails.getSex()
						|| 0 == userTopicDetails.getSex()) {
					sex_text.setVisibility(View.GONE);
				} else {
					sex_text.setVisibility(View.VISIBLE);
					if (userTopicDetails.getSex() == 2) {
						sex_text.setImageResource(R.drawable.individual_person_female);
					} else if (userTopicDetails.getSex() == 1) {
						sex_text.setImageResource(R.drawable.individual_person_man);
					}
				}

				// The name passed to the topic screens is cut to 10 characters; for example a
				// 12-character name keeps its first 10. The header above shows the full name.
				nick_name = userTopicDetails.getStudentName();
				if (nick_name != null && nick_name.length() > 10)
					nick_name = nick_name.substring(0, 10);

				grade_text.setText(userTopicDetails.getGrade());
				school_text.setText(userTopicDetails.getSchool());
				area_text.setText(userTopicDetails.getArea());
				introduce_text.setText(userTopicDetails.getCatchPhrase());
				// Labels read as e.g. "发表(12)"; the reply and collect labels follow the same
				// pattern.
				publish_btn.setText("发表(" + userTopicDetails.getTopicNum() + ")");
				reply_btn
						.setText("回复(" + userTopicDetails.getCommentNum() + ")");
				collect_btn.setText("收藏("
						+ userTopicDetails.getCollectNum() + ")");
				txt_focus_list.setText(userTopicDetails.getAttentionNum() + "");
				txt_fans.setText(userTopicDetails.getFansNum() + "");
				// 关注
				flag = userTopicDetails.getAttentionStatus();
				if (flag == 0) {
					btn_focus.setText("关注");
				} else if (flag == 1) {
					btn_focus.setText("取消关注");
				}
				// 读取图片
				if (!Utility.isEmpty(userTopicDetails.getStudentImage())) {
					imageLoader.displayImage(userTopicDetails.getStudentImage(),
							img_user, options);
				}
				int size = allList.size();
				// For example, 5 topics copies the first three into sanList; 2 topics shows
				// allList as is. With 0 topics the empty-state text appears and the "all topics"
				// link is hidden.
				if (size >= 3) {
					for (int i = 0; i < 3; i++) {
						BaseTopicInfo model = allList.get(i);
						sanList.add(model);
					}
					MListAdapter myself_Adapter = new MListAdapter(mContext,
							sanList);
					myself_ListView.setAdapter(myself_Adapter);

				} else {
					MListAdapter myself_Adapter = new MListAdapter(mContext,
							allList);
					myself_ListView.setAdapter(myself_Adapter);

					if (allList.size() == 0) {
						no_list.setVisibility(View.VISIBLE);
						all_talk_text.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	};

	/**
	 * Backs the surprise strip. Each cell's views are cached in a ViewHolder stored as the view
	 * tag. selectIndex marks at most one cell as selected, and -1 marks none.
	 */
	private class HorizontalListViewAdapter extends BaseAdapter {

		private int selectIndex = -1;
		private LayoutInflater inflater;
		private List<BaseRewardInfo> mList;

		public HorizontalListViewAdapter(Context context,
				List<BaseRewardInfo> list) {
			inflater = LayoutInflater.from(context);
			this.mList = list;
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_surprise_item,
						parent, false);
				holder.mImage = (ImageView) convertView
						.findViewById(R.id.img_list_item);
				holder.mTitle = (TextView) convertView
						.findViewById(R.id.text_list_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both new and recycled cells end up carrying their holder.
			convertView.setTag(holder);
			// Only the cell whose position equals selectIndex is drawn selected.
			if (position == selectIndex) {
				convertView.setSelected(true);
			} else {
				convertView.setSelected(false);
			}

			BaseRewardInfo model = mList.get(position);
			// The image loads only when the reward has a path; the title view is looked up but
			// never filled here.
			if (!Utility.isEmpty(model.getRewardPath())) {
				imageLoader.displayImage(model.getRewardPath(),
						holder.mImage, options);
			}

			return convertView;
		}

		/****
		 * 根据传进的Bitmap得到相应的缩略图
		 * 
		 * @param bitmap
		 *            原图
		 * @return 缩略图
		 */
		private Bitmap getPropThumnail(Bitmap bitmap) {
			BitmapUtil.getRoundedCornerBitmap(bitmap, 100.0F);
			// The width comes from getDimensionPixelOffset (truncated) and the height from
			// getDimensionPixelSize (rounded, at least 1). extractThumbnail then scales the bitmap
			// and crops it around the centre to w by h.
			int w = mContext.getResources().getDimensionPixelOffset(
					R.dimen.thumnail_default_width);
			int h = mContext.getResources().getDimensionPixelSize(
					R.dimen.thumnail_default_height);
			Bitmap thumBitmap = ThumbnailUtils
					.extractThumbnail(bitmap, w, h); // 产生缩略图片
			return thumBitmap;
		}

		/**
		 * The new index is used only the next time getView runs; nothing here asks the list to
		 * redraw.
		 */
		public void setSelectIndex(int i) {
			selectIndex = i;
		}

		class ViewHolder {
			ImageView mImage;
			TextView mTitle;
		}

	}

	/**
	 * Backs the topic list. It keeps the list it is given, not a copy, so setData and setEmpty
	 * change sanList or allList directly.
	 */
	private class MListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<BaseTopicInfo> mList;

		public MListAdapter(Context context, List<BaseTopicInfo> List) {
			inflater = LayoutInflater.from(context);
			this.mList = List;
		}

		/**
		 * Appends the new topics, ignoring a null or empty list; the caller must refresh the list
		 * afterwards.
		 */
		public void setData(List<BaseTopicInfo> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		public void setEmpty() {
			if (mList != null && mList.size() > 0)
				mList.clear();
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
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_myselft_tab_item,
						parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView
						.findViewById(R.id.myself_title_id);
				holder.date = (TextView) convertView
						.findViewById(R.id.groups_time_id);
				holder.favor = (TextView) convertView
						.findViewById(R.id.groups_favor_id);
				holder.reply = (TextView) convertView
						.findViewById(R.id.groups_reply_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Sets the tag here so that newly inflated views also carry their holder, since the
			// branch above does not.
			convertView.setTag(holder);
			BaseTopicInfo model = mList.get(position);

			// For example, a 15-character title shows its first 12 characters followed by "...".
			// Titles of 12 characters or fewer, and empty ones, are shown unchanged.
			String name = model.getTopicTitle();
			if (!Utility.isEmpty(name)) {
				if (name.length() > 12)
					name = name.substring(0, 12) + "...";
			}
			holder.title.setText(name);
			holder.date.setText(model.getFormateDate());

			int favor = 0;
			// A null count is shown as 0, so unboxing never meets a null; the reply count below is
			// handled the same way.
			if (model.getSupportNum() == null) {
				favor = 0;
			} else {
				favor = model.getSupportNum();
			}
			holder.favor.setText(favor + "");

			int replyCount = 0;
			if (model.getReply() == null) {
				replyCount = 0;
			} else {
				replyCount = model.getReply();
			}

			holder.reply.setText(replyCount + "");
			return convertView;
		}

		class Holder {
			TextView title;
			TextView date;
			TextView favor;
			TextView reply;
		}
	}

	/***
	 * 根据子项计算ListView的完整高度
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// Each row is built fresh and measured with spec 0, which is MeasureSpec UNSPECIFIED, so
		// it reports its own natural height.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/***
	 * 按键处理，返回键关闭页面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the page and reports the event as handled; every other key goes to
		// the base class.
		boolean isExit = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
}
