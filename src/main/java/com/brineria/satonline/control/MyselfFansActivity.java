/*
 * Shows the current student's fans in a pull-to-refresh XListView, and lets the user follow or
 * unfollow each fan from that fan's row. onCreate binds an adapter and asks for the first page.
 * Every fetch goes through onRefreshDate and then rquestURLAnswer, which parses the reply into
 * allList and tells mainHandler the outcome: message 100 appends the rows, and 200 shows a no-data
 * toast. Pull-down sends request type 1 with tempRefresh, pull-up sends type 2 with tempLoadStamp,
 * and each reply updates the stamp that the next request of that kind will send. A successful
 * follow or unfollow reloads the list from the start through refreshList.
 */
package com.brineria.satonline.control;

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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.QueryObjectConfigBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TopicStaticInfo;
import com.dravotra.iteach.app.ability.model.UserAttentionDetail;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.DateUtil;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.CircleImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyselfFansActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private static final String TAG = MyselfFansActivity.class.toString();
	private XListView xListView;
	private MListAdapter adapter;
	private StudentBean stuBean = null;
	private int stuId = 0;
	private int flog = 0;
	/**
	 * Holds the rows of the latest reply. rquestURLAnswer replaces it with a new list on each
	 * reply, so after that it is no longer the list the adapter holds, and mainHandler copies its
	 * rows into the adapter.
	 */
	private List<UserAttentionDetail> allList = new ArrayList<UserAttentionDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus);
		BaseApp.newInstance().addActivity(this);
		setHeader(0, "我的粉丝", -1);
		initView();

		mStudentBeanDBUtil = new StudentBeanDBUtil(mContext);
		// The current student's id is used as the query's objectId, as the studentId parameter,
		// and as fansId in follow and unfollow calls.
		stuBean = getCurrentStudentId();
		stuId = stuBean.getId();
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		adapter = new MListAdapter(mContext, allList);
		xListView.setAdapter(adapter);
		// 从服务器拉取数据
		QueryObjectConfigBean bean = new QueryObjectConfigBean();
		bean.setObjectId(stuId);
		bean.setStatus(0);
		// Status 0 with timestamp 0 asks for the first page, and request type 0 makes the reply
		// set both tempRefresh and tempLoadStamp.
		bean.setTimeStamp(0L);
		String queryConfig = JSON.toJSONString(bean);
		onRefreshDate(queryConfig, 0);
	}

	/**
	 * Receives the outcome of rquestURLAnswer: 100 once rows have been parsed into allList, and
	 * 200 when the reply had an error code or an empty or "null" message.
	 */
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// setData appends instead of replacing, so a load-more reply adds its rows below
				// the present ones; the refresh paths empty the adapter's list before they
				// request.
				if (allList != null && allList.size() > 0) {
					adapter.setData(allList);
				}
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				break;
			case 200:
				// After an empty reply to a first load (0) or pull-down (1), load-more stays on.
				// An empty load-more (2) turns it off, so the footer stops fetching until
				// onRefresh enables it again.
				if (flag == 1 || flag == 0) {
					xListView.setPullLoadEnable(true);
				} else {
					xListView.setPullLoadEnable(false);
				}
				Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
				xListView.stopLoadMore();
				break;
			default:
				break;
			}
		}
	};

	private void transmitDate() {
		Intent intent = getIntent();
		Bundle bun = intent.getExtras();
		if (bun != null) {
			stuId = bun.getInt("studentId");
		}
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.myselffocus_listView_id);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 页面统计
		MobclickAgent.onPageStart("我的粉丝Activity");
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 页面统计
		MobclickAgent.onPageEnd("我的粉丝Activity");
		MobclickAgent.onPause(mContext);
	}

	private void onRefreshDate(String queryConfig, final int requestType) {
		// With no network only a dialog is shown and no request goes out, so the rows and both
		// stamps stay as they were.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair question = new BasicNameValuePair("queryConfig", queryConfig);
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			BasicNameValuePair studentid = new BasicNameValuePair("studentId", stuId + "");
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);
			paramMap.add(studentid);
			// requestType travels with the request so the reply handler knows which paging stamp
			// to keep.
			rquestURLAnswer(URLString.getFansList, paramMap, requestType);
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	/**
	 * Shows the rows of the list it was built with and changes that same list in place, so
	 * clearing or filling it is visible after notifyDataSetChanged.
	 */
	private class MListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<UserAttentionDetail> mList;

		public MListAdapter(Context context, List<UserAttentionDetail> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
		}

		/**
		 * A null or empty list is ignored, which leaves the current rows untouched.
		 */
		public void setData(List<UserAttentionDetail> listModeArrays) {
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
			// A recycled row reuses the views stored in its tag; only a newly inflated row looks
			// them up by id.
			Holder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_fans_general_item, parent, false);
				holder = new Holder();
				holder.headpic = (CircleImageView) convertView.findViewById(R.id.focus_headpic_id);
				holder.nickName = (TextView) convertView.findViewById(R.id.myself_name_id);
				holder.sex = (ImageView) convertView.findViewById(R.id.myself_male_id);
				holder.area = (TextView) convertView.findViewById(R.id.myself_area_id);
				holder.school = (TextView) convertView.findViewById(R.id.myself_shool_id);
				holder.grade = (TextView) convertView.findViewById(R.id.myself_grade_id);
				holder.cancel_btn = (TextView) convertView.findViewById(R.id.focus_cancel_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			final UserAttentionDetail model = (UserAttentionDetail) mList.get(position);
			// 头像
			if (!Utility.isEmpty(model.getHeadPic())) {
				imageLoader.displayImage(model.getHeadPic(), holder.headpic, options);
			} else {
				holder.headpic.setImageResource(R.drawable.usertop);
			}
			// 昵称
			String name = model.getUserName();
			// Names longer than 12 characters are cut: a 15-character name shows its first 12
			// characters followed by "...", while a 12-character name stays whole.
			if (!Utility.isEmpty(name) && name.length() > 12) {
				name = name.substring(0, 12) + "...";
			}
			holder.nickName.setText(name);
			// 性别
			int sex = model.getSex();
			// 0 and -1 hide the sex icon; 1 shows the male icon and 2 the female one.
			if ((sex == 0) || (sex == -1)) {
				holder.sex.setVisibility(View.INVISIBLE);
			} else {
				holder.sex.setVisibility(View.VISIBLE);
				if (sex == 1) {
					holder.sex.setBackgroundResource(R.drawable.individual_person_man);
				} else if (sex == 2) {
					holder.sex.setBackgroundResource(R.drawable.individual_person_female);
				}
			}
			holder.area.setText(model.getCity());
			holder.school.setText(model.getSchool());
			holder.grade.setText(model.getGreade());
			// A flag of 1 labels the button as unfollow and 0 labels it as follow; the click
			// handler below reads the same flag to choose its call.
			int flog = model.getFlag();
			if (flog == 1) {
				holder.cancel_btn.setText("取消关注");
			} else if (flog == 0) {
				holder.cancel_btn.setText("关注");
			}
			final Holder rowHolder = holder;
			holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label flips at once, but model's flag is not changed here; the row gets
					// its new state from the list that refreshList fetches after the server
					// answers with code 100. The fan's id is sent as studentId and the current
					// student's id as fansId.
					if (model.getFlag() == 0) {
						addAttention(userToken, model.getStudentId(), stuId);
						rowHolder.cancel_btn.setText("取消关注");
					} else if (model.getFlag() == 1) {
						deleteAttention(userToken, model.getStudentId(), stuId);
						rowHolder.cancel_btn.setText("关注");
					}
				}
			});
			// Tapping the avatar opens MyFriendsActivity for this fan, passing the fan's id under
			// "studentId".
			holder.headpic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mActivity, MyFriendsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("studentId", model.getStudentId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}

		class Holder {
			CircleImageView headpic;
			TextView nickName;
			ImageView sex;
			TextView area;
			TextView school;
			TextView grade;
			TextView cancel_btn;
		}
	}

	private void rquestURLAnswer(String link, List<BasicNameValuePair> paramMap1, final int requestType) {
		RequestUtil.sendPostRequestActivity(mActivity, link, paramMap1, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(String response) {
				final ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				// flag records the type of this request. Case 200 reads it to decide whether
				// load-more stays enabled.
				flag = requestType;
				if (rb.getReturnCode() == 100) {
					// The literal text "null" and an empty message are both treated as no data and
					// lead to message 200.
					if (!"null".equals(rb.getReturnMess().toString()) && !TextUtils.isEmpty(rb.getReturnMess().toString())) {
						// The message part carries the paging stamps, while the row list is read
						// from the whole response text.
						TopicStaticInfo topicDetails = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), TopicStaticInfo.class);
						allList = JsonUtils.getBaseObjectInfosforJSON(response, UserAttentionDetail.class);
						loadStamp = topicDetails.getLoadStamp();
						refreshStamp = topicDetails.getRefreshStamp();
						// A pull-down keeps only the new refresh stamp and a load-more only the
						// new load stamp, so each direction carries on from its own last reply;
						// type 0 sets both.
						if (requestType == 1) {
							tempRefresh = refreshStamp;
						} else if (requestType == 2) {
							tempLoadStamp = loadStamp;
						} else {
							tempRefresh = refreshStamp;
							tempLoadStamp = loadStamp;
						}
						mainHandler.sendEmptyMessage(100);
					} else {
						mainHandler.sendEmptyMessage(200);
					}
				} else {
					mainHandler.sendEmptyMessage(200);
				}
			}

			@Override
			public void onSuccess(InputStream inputStream) {
			}

			@Override
			public void onFail(String reponse) {
				// The failure text from the request layer is shown as it is, and the list footer
				// stops loading.
				Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
				xListView.stopLoadMore();
			}

		});
	}

	// 停止刷新，并更新刷新时间
	protected void onLoad() {
		// Stops both the header and the footer indicator, and shows the current time as the last
		// refresh time in the friendly form StringUtil gives it.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(StringUtil.friendly_time(DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss")));
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// After a 2000 ms delay on mHandler, the rows are emptied and a type 1 request with
		// tempRefresh goes out. onLoad and the done toast run right after sending, without waiting
		// for the reply, and load-more is enabled again in case an empty load-more had turned it
		// off.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Empties the shown rows; the reply (the newest page) fills them again.
				adapter.setEmpty();
				adapter.notifyDataSetChanged();
				// 从服务器拉取数据
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(stuId);
				bean.setStatus(0);
				bean.setTimeStamp(tempRefresh);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 1);

				onLoad();
				Toast.makeText(mContext, "刷新完成", Toast.LENGTH_LONG).show();
				xListView.setPullLoadEnable(true);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Posted to mainHandler. Status 1 with tempLoadStamp, the stamp kept from the last
		// load-more or first-page reply, is sent as type 2, so the reply updates only
		// tempLoadStamp and its rows are appended.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// 从服务器拉取数据
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(stuId);
				bean.setStatus(1);
				bean.setTimeStamp(tempLoadStamp);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 2);
			}
		});
	}

	// 取消关注
	private void deleteAttention(String utoken, int studentId, int fansId) {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair studentid = new BasicNameValuePair("studentId", studentId + "");
			BasicNameValuePair token = new BasicNameValuePair("token", utoken);
			BasicNameValuePair fansid = new BasicNameValuePair("fansId", fansId + "");
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(studentid);
			paramMap.add(fansid);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.deleteAttention, paramMap, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {
					Log.i(TAG, "取消关注_response:" + response);
					final ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						refreshList();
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

	// 刷新列表
	private void refreshList() {
		// Clears allList, asks for the first page (type 0, timestamp 0) and binds a new adapter
		// over the cleared list. Message 100 then appends the reply's rows into the list that
		// adapter holds, and both stamps are reset from that reply.
		allList.clear();
		QueryObjectConfigBean bean = new QueryObjectConfigBean();
		bean.setObjectId(stuId);
		bean.setStatus(0);
		bean.setTimeStamp(0L);
		String queryConfig = JSON.toJSONString(bean);
		onRefreshDate(queryConfig, 0);
		adapter = new MListAdapter(mContext, allList);
		xListView.setAdapter(adapter);
	}

	// 关注
	private void addAttention(String utoken, int studentId, int fansId) {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair studentid = new BasicNameValuePair("studentId", studentId + "");
			BasicNameValuePair token = new BasicNameValuePair("token", utoken);
			BasicNameValuePair fansid = new BasicNameValuePair("fansId", fansId + "");
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(studentid);
			paramMap.add(fansid);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.addAttention, paramMap, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {
					Log.i(TAG, "关注_response:" + response);
					final ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						refreshList();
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
