/*
 * Lists the topic messages for one student, loaded from the server in pages keyed by timestamps.
 * initView reads the student id from the intent, sends a first query with status 0 and timestamp
 * 0, and binds the adapter. onRefreshDate posts the query and token. On return code 100 with a
 * non-empty returnMess, it points allList at the parsed rows, saves the load and refresh stamps,
 * and sends 100 to mainHandler; otherwise it sends 200. The handler merges allList into the
 * adapter's own list according to flag: 0 for the first load, 1 for refresh, 2 for load-more. A
 * long press opens a bottom dialog that deletes one message by id and then reloads from the start.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.BaseUserTopicMessageInfo;
import com.dravotra.iteach.app.ability.model.QueryObjectConfigBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TopicStaticInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.DateUtil;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

//回复自己的评论
public class ReviewMySelfActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private static final String TAG = ReviewMySelfActivity.class.toString();
	private XListView xListView;
	private StudentBean stuBean;
	private ReviewBaseListAdapter reply_Adapter;
	/**
	 * Holds the rows from the most recent successful response; onRefreshDate replaces this
	 * reference with a new parsed list instead of filling the old one.
	 */
	private List<BaseUserTopicMessageInfo> allList = new ArrayList<BaseUserTopicMessageInfo>();
	private Activity mActivity;
	/**
	 * Set by a long press and read by delRefreshDate as the "id" form field.
	 */
	private String messageId;
	private Dialog sel_queray;
	/**
	 * Stays 0 when the intent has no extras, and Bundle.getInt also yields 0 when the key is
	 * absent.
	 */
	private int studentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_groupstalk_home);
		setHeader(0, "话题消息", -1);
		BaseApp.newInstance().addActivity(ReviewMySelfActivity.this);
		mActivity = this;
		initView();
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.topic_listview_id);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		// 学生id
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			studentId = mBundle.getInt("studentId");
		}
		QueryObjectConfigBean bean = new QueryObjectConfigBean();
		bean.setObjectId(studentId);
		bean.setStatus(0);
		bean.setTimeStamp(0);
		String queryConfig = JSON.toJSONString(bean);
		onRefreshDate(queryConfig, 0);
		// The adapter keeps the list object allList points to now; once a response arrives,
		// allList points elsewhere and the handler copies the new rows into this list through
		// setData or compareAndAddFirstModel.
		reply_Adapter = new ReviewBaseListAdapter(mContext, allList);
		xListView.setAdapter(reply_Adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseUserTopicMessageInfo singleBaseUserTopicMessageInfo = (BaseUserTopicMessageInfo) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(mContext, TalkContentActivity.class);
				Bundle b = new Bundle();
				// The tapped row's topic id, not its message id, is what TalkContentActivity
				// receives.
				b.putInt("topicInfoId",
						singleBaseUserTopicMessageInfo.getTopicId());
				intent.putExtras(b);
				mContext.startActivity(intent);
			}
		});
		xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseUserTopicMessageInfo singleBaseUserTopicMessageInfo = (BaseUserTopicMessageInfo) parent
						.getAdapter().getItem(position);
				messageId = singleBaseUserTopicMessageInfo.getId() + "";
				delDialog();
				// Returning true consumes the long press, so the topic does not open as well.
				return true;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same page name, so the analytics page span opens in onResume
		// and closes in onPause.
		MobclickAgent.onPageStart("话题消息Activity");
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("话题消息Activity");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean FLS = false;

		// Back closes the activity and reports the key as handled; every other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			FLS = true;
		} else {
			FLS = super.onKeyDown(keyCode, event);
		}
		return FLS;
	}

	@Override
	protected void handleHeaderRightEvent(View v) {}

	private void delDialog() {
		LayoutInflater inflater1 = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View queryView = inflater1.inflate(R.layout.publish_delitem_dialog,
				null);
		// The dialog takes the full screen width from dm and only as much height as its content,
		// and the gravity below pins it to the bottom.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		sel_queray = new Dialog(mContext, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.BOTTOM);
		sel_queray.setCanceledOnTouchOutside(true);
		sel_queray.addContentView(queryView, params);
		sel_queray.show();
		TextView del_btn = (TextView) queryView
				.findViewById(R.id.del_dialog_ok_id);
		TextView cancel_btn = (TextView) queryView
				.findViewById(R.id.del_dialog_cancel_id);
		del_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The requests go out in order, so the reload below follows the delete.
				delRefreshDate();
				// This clears whichever list allList points to at that moment, so the new adapter
				// below starts with no rows until the reload's handler message fills it.
				allList.clear();
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(0);
				bean.setTimeStamp(0);
				String queryConfig = JSON.toJSONString(bean);
				// 给全局数组赋值
				onRefreshDate(queryConfig, 0);
				reply_Adapter = new ReviewBaseListAdapter(mContext, allList);
				xListView.setAdapter(reply_Adapter);
				sel_queray.dismiss();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sel_queray.dismiss();
			}
		});
	}

	private void delRefreshDate() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			// The message id travels as a string form field together with the user token.
			BasicNameValuePair topicid = new BasicNameValuePair("id", messageId);
			BasicNameValuePair token = new BasicNameValuePair("token",
					userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(topicid);
			rquestDelURLAnswer(URLString.deleteMessageInfo, paramMap);
		} else {
			// Without a network no request is sent, and the reload in the click handler still
			// runs.
			dialog("网络不可用,请检查网络");
		}
	}

	private void rquestDelURLAnswer(String link,
			List<BasicNameValuePair> paramMap1) {
		RequestUtil.sendPostRequestActivity(mActivity, link, paramMap1,
				new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils
								.jsonToResponseBean(response);
						// Only return code 100 gives feedback; any other code leaves the screen
						// unchanged with no message.
						if (rb.getReturnCode() == 100) {
							dialog("已删除");
							sel_queray.dismiss();
						}
					}

					@Override
					public void onSuccess(InputStream inputStream) {

					}

					@Override
					public void onFail(String reponse) {
						// The failure text from the request layer is shown as it is in a short
						// toast.
						Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:// 数据
				// An empty or null allList skips the merge but still refreshes the view and hides
				// the load-more footer.
				if (allList != null && allList.size() > 0) {
					// A single result while rows are already shown is taken as a possible new top
					// item: if its id matches the first row it replaces that row, otherwise it is
					// put in front. A load-more page (flag 2) goes below.
					if (flag != 2 && allList.size() == 1 && reply_Adapter.getCount() >= 1) {
						reply_Adapter.compareAndAddFirstModel(allList.get(0));
					} else {
						reply_Adapter.setData(allList);
					}
				}
				reply_Adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				break;
			case 200:// 没有数据
				// After a first load or a refresh, load-more stays available only if allList still
				// has rows from an earlier success; after a failed load-more it is switched off.
				if (flag == 1 || flag == 0) {
					if (allList != null && allList.size() > 0) {
						xListView.setPullLoadEnable(true);
					} else {
						xListView.setPullLoadEnable(false);
					}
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

	/**
	 * 话题消息列表刷新
	 * 
	 * @param queryConfig
	 * @param _flag
	 */
	private void onRefreshDate(String queryConfig, final int _flag) {
		if (BaseApp.IsNetworkAvailble(mContext)) {
			stuBean = SatonlineConstant.STUDENT_BEAN;
			BasicNameValuePair question = new BasicNameValuePair("queryConfig",
					queryConfig);
			BasicNameValuePair token = new BasicNameValuePair("token",
					userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.getReviewLists, paramMap, new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {

							Log.i(TAG, "话题消息列表_response:" + response);

							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							// flag is set before the return code is checked, so mainHandler reads
							// the mode of the latest reply, whether that reply brought data or
							// not.
							flag = _flag;
							if (rb.getReturnCode() == 100) {
								// returnMess is checked both against the literal text "null" and
								// for emptiness, and either case is treated as no data.
								if (!"null".equals(rb.getReturnMess()
										.toString())
										&& !TextUtils.isEmpty(rb
												.getReturnMess().toString())) {
									// 静态信息
									TopicStaticInfo topicDetails = JsonUtils
											.getGsonObj().fromJson(
													rb.getReturnMess()
															.toString(),
													TopicStaticInfo.class);
									allList = JsonUtils
											.getBaseObjectInfosforJSON(response,
													BaseUserTopicMessageInfo.class);
									loadStamp = topicDetails.getLoadStamp();
									refreshStamp = topicDetails
											.getRefreshStamp();
									// Refresh moves only the refresh stamp and load-more moves
									// only the load stamp, so each direction pages on from its own
									// last position; the first load and the post-delete load (flag
									// 0) set both.
									if (_flag == 1) {
										tempRefresh = refreshStamp;
									} else if (_flag == 2) {
										tempLoadStamp = loadStamp;
									} else {
										tempRefresh = refreshStamp;
										tempLoadStamp = loadStamp;
									}
									mainHandler.sendEmptyMessage(100);
								} else {
									mainHandler.sendEmptyMessage(200);// 无数据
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
							// A failure shows the message and stops the load-more spinner, but no
							// handler message is sent, so the list is left as it was.
							dialog(reponse);
							xListView.stopLoadMore();
						}
					});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// The current time is formatted as "yyyy-MM-dd HH:mm:ss" and passed through
		// StringUtil.friendly_time to become the list's last-refresh label.
		xListView.setRefreshTime(StringUtil.friendly_time(DateUtil.dateToString(
				new Date(), "yyyy-MM-dd HH:mm:ss")));
	}

	@Override
	public void onRefresh() {
		// Runs after a 2000 ms delay; onLoad, the toast and the re-enabled load-more run right
		// after onRefreshDate returns, without waiting for its listener.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The newest messages take the place of the rows shown.
				reply_Adapter.setEmpty();
				reply_Adapter.notifyDataSetChanged();
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(0);// 刷新
				// Refresh asks with status 0 from tempRefresh, the refresh stamp saved by the
				// previous successful first load or refresh.
				bean.setTimeStamp(tempRefresh);
				String queryConfig = JSON.toJSONString(bean);
				// 给全局数组赋值
				onRefreshDate(queryConfig, 1);
				onLoad();
				Toast.makeText(mContext, "刷新完成", Toast.LENGTH_LONG).show();
				xListView.setPullLoadEnable(true);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(1);// 加载更多
				// Status 1 with tempLoadStamp asks for the page after the last one loaded, and
				// flag 2 makes the handler append it below the shown rows.
				bean.setTimeStamp(tempLoadStamp);
				String queryConfig = JSON.toJSONString(bean);
				// 给全局数组赋值
				onRefreshDate(queryConfig, 2);
			}
		});

	}

	protected class ReviewBaseListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<BaseUserTopicMessageInfo> mList;

		public ReviewBaseListAdapter(Context context,
				List<BaseUserTopicMessageInfo> list) {
			this.inflater = LayoutInflater.from(context);
			mList = list;
		}

		/**
		 * Example: rows with ids [7, 5] and an incoming id 7 give [new 7, 5], while an incoming id
		 * 9 gives [9, 7, 5]. The list must hold at least one row, which the handler checks first.
		 */
		public void compareAndAddFirstModel(BaseUserTopicMessageInfo info) {
			BaseUserTopicMessageInfo firstInfo = (BaseUserTopicMessageInfo) mList
					.get(0);
			if (info.getId() == firstInfo.getId()) {
				mList.remove(0);
				addModelForFirst(info);
			} else {
				addModelForFirst(info);
			}
		}

		public void addModelForFirst(BaseUserTopicMessageInfo info) {
			mList.add(0, info);
		}

		/**
		 * Appends at the end; a null or empty argument leaves the rows unchanged.
		 */
		public void setData(List<BaseUserTopicMessageInfo> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0)
				mList.addAll(listModeArrays);
		}

		public void setEmpty() {
			if (mList != null && mList.size() > 0)
				mList.clear();
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows instead of failing.
			if (mList != null && mList.size() > 0)
				return mList.size();
			else
				return 0;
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
			Holder holder = null;
			// Finds every child view once per inflated row and keeps them in the Holder, which is
			// stored in the tag and read back for recycled rows.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_myselfring_general_item, parent, false);
				holder = new Holder();
				holder.time = (TextView) convertView
						.findViewById(R.id.review_date_id);
				holder.studentName = (TextView) convertView
						.findViewById(R.id.review_name_id);
				holder.replayContent = (TextView) convertView
						.findViewById(R.id.review_about_id);
				holder.linearlayout_01 = (RelativeLayout) convertView
						.findViewById(R.id.linearlayout_01);
				holder.pic = (ImageView) convertView
						.findViewById(R.id.review_image_id);
				holder.commentObject = (TextView) convertView
						.findViewById(R.id.review_commentobject_id);
				holder.myContent = (TextView) convertView
						.findViewById(R.id.review_mycontent_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			BaseUserTopicMessageInfo model = mList.get(position);
			if (model.getImagePath() != null
					&& !"".equals(model.getImagePath())) {
				holder.pic.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getImagePath(), holder.pic,
						options);
				// With an image, the text block width depends on the screen width: 280 px by
				// default, 450 from 720 px and 650 from 1080 px. An 800 px screen, for example,
				// gets 450.
				int widthPL = 280;
				if (dm.widthPixels >= 1080) {
					widthPL = 650;
				} else if (dm.widthPixels >= 720) {
					widthPL = 450;
				}
				RelativeLayout.LayoutParams cw_params = new RelativeLayout.LayoutParams(
						widthPL, RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(cw_params);
			} else {
				holder.pic.setVisibility(View.GONE);
				// Without an image, the text block goes back to wrap-content, because a recycled
				// row may still carry the fixed width it had for an image row.
				RelativeLayout.LayoutParams ww_params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(ww_params);
			}
			String name = model.getStudentName();
			// Names over 10 characters are cut to the first 10 plus "...". A 12-character name,
			// for example, shows 10 characters and then the dots. A null name is set unchanged.
			if (name != null && name.length() > 10) {
				name = name.substring(0, 10) + "...";
			}
			holder.studentName.setText(name);
			String replayText = model.getReplayContent();
			// The reply text uses a 20-character limit, double the limit for the name and
			// my-content fields.
			if (replayText != null && replayText.length() > 20) {
				replayText = replayText.substring(0, 20) + "...";
			}
			holder.replayContent.setText(replayText);
			holder.time.setText(model.getFormateDate());
			// The comment target is always wrapped as "@target:", even when getCommentObject
			// returns null, which string concatenation turns into the text "null".
			holder.commentObject.setText("@" + model.getCommentObject() + ":");
			String mycontent = model.getMyContent();
			if (mycontent != null && mycontent.length() > 10) {
				mycontent = mycontent.substring(0, 10) + "...";
			}
			holder.myContent.setText(mycontent);
			return convertView;
		}

		class Holder {
			TextView time, studentName, replayContent, commentObject,
					myContent;
			ImageView pic;
			RelativeLayout linearlayout_01;
		}

	}
}
