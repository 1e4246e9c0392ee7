/*
 * Fills the signed-in student's own profile page and routes its many entry points to other
 * screens. onResume takes the current StudentBean and, if there is one, posts the token and
 * studentId to getNewUserTopicDetailInfos. A reply with returnCode 100 is parsed into
 * BaseUserTopicDetails, and showDetails fills the texts, counts and two short lists. Every click
 * from the header, the counters and the sections goes through onClick, which builds one Intent
 * carrying the student id. A local broadcast receiver, alive from onCreate to onDestroy, hands
 * each new chat message to notifyNewMessage.
 */
package com.brineria.satonline.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.BaseRewardInfo;
import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.dravotra.iteach.app.ability.model.BaseUserTopicDetails;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.GrowingReportActity;
import com.brineria.satonline.activity.IndividualCenterActivity;
import com.brineria.satonline.activity.IndividualCollectActivity;
import com.brineria.satonline.activity.IndividualPersonInfoActivity;
import com.brineria.satonline.activity.IndividualWrongTopicActivity;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.HorizontalListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的主页：个人资料、关注和粉丝、惊喜、圈子话题、收藏，以及设置和会话的入口
 */
public class MyselfTabActivity extends BaseActivity {
	private ImageView img_user;
	private TextView nick_text, school_text, grade_text, area_text, introduce_text;
	private ImageView sex_img;
	private TextView publish_btn, reply_btn, collect_btn;
	private TextView txt_focus, txt_fans;
	private TextView no_list, all_talk_text;
	private ListView topicListView;
	private HorizontalListView surpriseListView;

	/**
	 * Refreshed in every onResume; loadData needs it non-null, and onClick sends id 0 while it is
	 * null.
	 */
	private StudentBean stuBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_content);
		BaseApp.newInstance().addActivity(this);// 添加Activity方便销毁
		setHeader(-1, "我", -1);
		setMessageRightVisible();// 会话
		initView();
		// Registered in onCreate rather than onResume, so messages keep producing notifications
		// while other pages are in front.
		LocalBroadcastManager.getInstance(this).registerReceiver(newMessageReceiver,
				new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; the anonymous receiver holds this activity, and
		// leaving it registered would keep the activity referenced.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}

	/** 收到新私信：通知栏提示 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries only the message id under "msgid"; the message itself is
			// looked up in the chat manager.
			notifyNewMessage(EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid")));
		}
	};

	private void initView() {
		img_user = (ImageView) findViewById(R.id.myself_headpic_id);
		nick_text = (TextView) findViewById(R.id.myself_name_id);
		sex_img = (ImageView) findViewById(R.id.myself_sex_id);
		school_text = (TextView) findViewById(R.id.myself_shool_id);
		grade_text = (TextView) findViewById(R.id.myself_grade_id);
		area_text = (TextView) findViewById(R.id.myself_area_id);
		introduce_text = (TextView) findViewById(R.id.myself_introduce_id);
		txt_focus = (TextView) findViewById(R.id.myself_focus_num_id);
		txt_fans = (TextView) findViewById(R.id.myself_fans_num_id);
		publish_btn = (TextView) findViewById(R.id.groups_favor_id);
		reply_btn = (TextView) findViewById(R.id.groups_reply_id);
		collect_btn = (TextView) findViewById(R.id.groups_collect_id);
		no_list = (TextView) findViewById(R.id.no_item_id);
		all_talk_text = (TextView) findViewById(R.id.ring_all_id);
		topicListView = (ListView) findViewById(R.id.myself_ring_listview_id);
		topicListView.setFocusable(false);
		surpriseListView = (HorizontalListView) findViewById(R.id.horizon_listview);
		findViewById(R.id.bottom_layout_sixin_id).setVisibility(View.GONE);

		// Each of these views sends its clicks to onClick; an id listed here without a case there
		// falls into default and opens nothing.
		int[] clickable = { R.id.myself_headpic_id, R.id.myself_setting_id, R.id.myself_focus_num_id,
				R.id.myself_fans_num_id, R.id.groups_favor_id, R.id.groups_reply_id, R.id.groups_collect_id,
				R.id.myself_layput_surprise_id, R.id.myself_surprise_btn_look_id, R.id.myself_ring_title_id,
				R.id.ring_all_id, R.id.myself_layout_collect_id, R.id.myself_layout_wrong_id, R.id.myself_layout_growing_id };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
		// 收藏、错题和成长印记只在自己的页面上显示
		findViewById(R.id.myself_layout_collect_id).setVisibility(View.VISIBLE);
		findViewById(R.id.myself_layout_wrong_id).setVisibility(View.VISIBLE);
		findViewById(R.id.myself_layout_growing_id).setVisibility(View.VISIBLE);
		// Positions come from the TopicAdapter, so only the up to three topics shown can be
		// opened, each by its id under "topicInfoId".
		topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseTopicInfo topic = (BaseTopicInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(mContext, TalkContentActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("topicInfoId", topic.getId());
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause for the analytics
		// session to close.
		MobclickAgent.onPageStart("5.0我Activity");
		MobclickAgent.onResume(mContext);
		// 资料可能在设置页中修改过，每次回到本页都重新加载
		stuBean = getCurrentStudentId();
		// With no current student nothing is requested and the views keep their previous contents.
		if (stuBean != null) {
			loadData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("5.0我Activity");
		MobclickAgent.onPause(mContext);
	}

	private void loadData() {
		List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
		paramMap.add(new BasicNameValuePair("token", BaseApp.getStoreValue("token")));
		// The id is sent as text, e.g. 42 becomes "42".
		paramMap.add(new BasicNameValuePair("studentId", String.valueOf(stuBean.getId())));
		RequestUtil.sendPostRequest(URLString.getNewUserTopicDetailInfos, paramMap, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(InputStream inputStream) {
			}

			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				// Success needs code 100 and a non-empty returnMess; code 100 with an empty
				// returnMess changes nothing on screen, and any other code shows returnMess as the
				// message.
				if (rb.getReturnCode() == 100 && rb.getReturnMess() != null
						&& !TextUtils.isEmpty(rb.getReturnMess().toString())) {
					showDetails(JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(),
							BaseUserTopicDetails.class));
				} else if (rb.getReturnCode() != 100) {
					dialog(String.valueOf(rb.getReturnMess()));
				}
			}

			@Override
			public void onFail(String reponse) {
				// Network and server failures show the listener's message in a dialog.
				dialog(reponse);
			}
		});
	}

	private void showDetails(BaseUserTopicDetails details) {
		nick_text.setText(details.getStudentName());
		// Only 1 and 2 show an icon, 2 as female and 1 as male; any other value, e.g. 0, hides it.
		if (details.getSex() == 1 || details.getSex() == 2) {
			sex_img.setVisibility(View.VISIBLE);
			sex_img.setImageResource(details.getSex() == 2 ? R.drawable.individual_person_female
					: R.drawable.individual_person_man);
		} else {
			sex_img.setVisibility(View.GONE);
		}
		school_text.setText(details.getSchool());
		grade_text.setText(details.getGrade());
		area_text.setText(details.getArea());
		introduce_text.setText(details.getCatchPhrase());
		// The counts go into the button labels, e.g. a topic count of 7 gives "发表(7)".
		publish_btn.setText("发表(" + details.getTopicNum() + ")");
		reply_btn.setText("回复(" + details.getCommentNum() + ")");
		collect_btn.setText("收藏(" + details.getCollectNum() + ")");
		// Appending "" turns the count into text; a bare int would go to setText(int), which takes
		// a resource id.
		txt_focus.setText(details.getAttentionNum() + "");
		txt_fans.setText(details.getFansNum() + "");
		// With no image path the head picture is left as it was.
		if (!Utility.isEmpty(details.getStudentImage())) {
			imageLoader.displayImage(details.getStudentImage(), img_user, options);
		}

		// 最多显示5个惊喜、3个话题
		List<BaseRewardInfo> surprises = details.getSurprises() == null ? new ArrayList<BaseRewardInfo>()
				: details.getSurprises();
		// subList keeps the first five, e.g. 8 surprises show 5 and 2 show both; a null list
		// becomes an empty adapter.
		surpriseListView.setAdapter(new SurpriseAdapter(surprises.subList(0, Math.min(5, surprises.size()))));
		List<BaseTopicInfo> topics = details.getTopicInfos() == null ? new ArrayList<BaseTopicInfo>()
				: details.getTopicInfos();
		topicListView.setAdapter(new TopicAdapter(topics.subList(0, Math.min(3, topics.size()))));
		// The empty hint and the "all" link are mutually exclusive, and both follow the full topic
		// list, whose emptiness matches the shortened one.
		no_list.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
		all_talk_text.setVisibility(topics.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		Bundle bun = new Bundle();
		// The id goes into the bundle up front, but only the cases that call putExtras pass it on.
		bun.putInt("studentId", stuBean == null ? 0 : stuBean.getId());
		switch (v.getId()) {
		case R.id.myself_headpic_id:// 个人资料
			intent.setClass(this, IndividualPersonInfoActivity.class);
			break;
		case R.id.myself_setting_id:// 设置
			intent.setClass(this, IndividualCenterActivity.class);
			break;
		case R.id.myself_focus_num_id:// 关注
			intent.setClass(this, MyselfFocusActivity.class);
			intent.putExtras(bun);
			break;
		case R.id.myself_fans_num_id:// 粉丝
			intent.setClass(this, MyselfFansActivity.class);
			intent.putExtras(bun);
			break;
		case R.id.myself_layput_surprise_id:// 惊喜
		case R.id.myself_surprise_btn_look_id:
			intent.setClass(this, MySurpriseNewActivity.class);
			bun.putString("title", "我的惊喜");
			intent.putExtras(bun);
			break;
		case R.id.groups_favor_id:// 发表 type 2：发表 1：回复 0：收藏
		// The section title and its "all" link open the same published-topics list as the 发表
		// button.
		case R.id.myself_ring_title_id:
		case R.id.ring_all_id:
			intent.setClass(this, GroupsMySelfActivity.class);
			bun.putInt("type", 2);
			intent.putExtras(bun);
			break;
		case R.id.groups_reply_id:// 回复
			intent.setClass(this, GroupsMySelfActivity.class);
			bun.putInt("type", 1);
			intent.putExtras(bun);
			break;
		case R.id.groups_collect_id:// 收藏
			intent.setClass(this, GroupsMySelfActivity.class);
			bun.putInt("type", 0);
			intent.putExtras(bun);
			break;
		case R.id.myself_layout_collect_id:// 收藏的题目
			intent.setClass(this, IndividualCollectActivity.class);
			break;
		case R.id.myself_layout_wrong_id:// 我的错题
			intent.setClass(this, IndividualWrongTopicActivity.class);
			break;
		case R.id.myself_layout_growing_id:// 成长印记（侧边菜单的各页由此进入）
			intent.setClass(this, GrowingReportActity.class);
			break;
		default:
			// Views without a case, such as those handled by super.onClick, start nothing here.
			return;
		}
		startActivity(intent);
	}

	/** 会话 */
	@Override
	protected void handlerMesageRightEvent(View v) {
		// Opens the conversation list from the header message button made visible in onCreate.
		startActivity(new Intent(this, ChatAllHistoryActivity.class));
	}

	/**
	 * This tab page has no header back action and no right button action.
	 */
	@Override
	protected void handleHeaderLeftEvent(View v) {
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
	}

	/**
	 * Holds the shortened subList of the reply's surprises and shows one reward image per cell of
	 * the horizontal list.
	 */
	private class SurpriseAdapter extends BaseAdapter {
		private List<BaseRewardInfo> mList;

		SurpriseAdapter(List<BaseRewardInfo> list) {
			mList = list;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_surprise_item, parent, false);
			}
			String path = mList.get(position).getRewardPath();
			// Cells without a reward path load no image.
			if (!Utility.isEmpty(path)) {
				imageLoader.displayImage(path, (ImageView) convertView.findViewById(R.id.img_list_item), options);
			}
			return convertView;
		}
	}

	/**
	 * Shows title, date, support count and reply count for each of the up to three topics.
	 */
	private class TopicAdapter extends BaseAdapter {
		private List<BaseTopicInfo> mList;

		TopicAdapter(List<BaseTopicInfo> list) {
			mList = list;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_myselft_tab_item, parent, false);
			}
			BaseTopicInfo model = mList.get(position);
			String name = model.getTopicTitle();
			// Titles longer than 12 characters are cut to 12 plus "...", e.g. a 15-character title
			// keeps its first 12; a 12-character title is unchanged.
			if (name != null && name.length() > 12) {
				name = name.substring(0, 12) + "...";
			}
			((TextView) convertView.findViewById(R.id.myself_title_id)).setText(name);
			((TextView) convertView.findViewById(R.id.groups_time_id)).setText(model.getFormateDate());
			((TextView) convertView.findViewById(R.id.groups_favor_id)).setText(
					(model.getSupportNum() == null ? 0 : model.getSupportNum()) + "");
			((TextView) convertView.findViewById(R.id.groups_reply_id)).setText(
					(model.getReply() == null ? 0 : model.getReply()) + "");
			return convertView;
		}
	}
}
