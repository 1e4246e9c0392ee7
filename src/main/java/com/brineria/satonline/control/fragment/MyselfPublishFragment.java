/*
 * Shows one student's topics or saved items in a pull-to-refresh XListView and lets that student
 * delete rows from their own list. onActivityCreated reads the student id ("arg") and "urlType"
 * from the arguments, sends a first query and wires a tap to open TalkContentActivity and a long
 * press to a delete dialog. onRefreshDate picks an endpoint by urlType and posts a JSON query;
 * rquestURLAnswer parses the page and its stamps into shared fields, and mainHandler then appends
 * the rows to the adapter or reports no data. Refresh and load-more send the stamps saved from
 * earlier responses.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.dravotra.iteach.app.ability.model.QueryObjectConfigBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TopicStaticInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.PXUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.control.TalkContentActivity;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的发表、回复、收藏fragment
 * 
 */
public class MyselfPublishFragment extends BaseFragmentTalk implements XListView.IXListViewListener {
	private static final String TAG = MyselfPublishFragment.class.toString();
	private PublishBaseListAdapter publish_Adapter;
	/**
	 * 话题列表
	 */
	private List<BaseTopicInfo> allList = new ArrayList<BaseTopicInfo>();
	/**
	 * Owner of the list shown; compared with the logged-in student to decide whether long-press
	 * deletion is offered.
	 */
	private int studentId;
	private StudentBean stuBean = null;
	private StudentBean mStudentBean;
	private Dialog sel_queray;
	/**
	 * Id of the long-pressed row as text, set just before delDialog and read by delRefreshDate.
	 */
	private String topicId;
	/**
	 * Selects endpoints: "3" uses the topic URLs, "2" sends no list or delete request, and any
	 * other value uses the enshrine URLs.
	 */
	private String urlType = "";
	private Activity mContext;
	/**
	 * 处理屏幕刷新的Handler
	 */
	public Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if (allList != null && allList.size() > 0) {
					// Appends into the adapter's list, so pages add up, e.g. 10 rows shown plus a
					// load-more page of 10 gives 20; an empty page appends nothing but the view is
					// still notified.
					publish_Adapter.setData(allList);
				}
				publish_Adapter.notifyDataSetChanged();
				baseListView.stopLoadMore();
				break;
			case 200:
				// flag 0 (first load) and 1 (refresh) keep pull-to-load enabled; flag 2 (load
				// more) turns it off after an empty page so the footer stops asking for more.
				if (flag == 1 || flag == 0) {
					baseListView.setPullLoadEnable(true);
				} else {// 加载更多
					baseListView.setPullLoadEnable(false);
				}
				Toast.makeText(baseContext, "没有数据", Toast.LENGTH_SHORT).show();
				baseListView.stopLoadMore();
				break;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = MyselfPublishFragment.this.getActivity();
		baseListView.setPullLoadEnable(true);
		baseListView.setPullRefreshEnable(true);
		baseListView.setXListViewListener(this);
		Bundle mBundle = getArguments();
		// Throws if the fragment was added without arguments.
		studentId = mBundle.getInt("arg");
		urlType = mBundle.getString("urlType");
		mStudentBean = BaseActivity.activityInstance.getCurrentStudentId();
		QueryObjectConfigBean bean = new QueryObjectConfigBean();
		bean.setObjectId(studentId);
		bean.setStatus(0);
		bean.setTimeStamp(0L);
		String queryConfig = JSON.toJSONString(bean);
		// The first query uses status 0 and timestamp 0; its response (flag 0) stores both the
		// refresh and the load stamp for later paging.
		onRefreshDate(queryConfig, 0);
		publish_Adapter = new PublishBaseListAdapter(baseContext, allList);
		baseListView.setAdapter(publish_Adapter);
		baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseTopicInfo singleBaseTopicInfo = (BaseTopicInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(mContext, TalkContentActivity.class);
				Bundle b = new Bundle();
				// TalkContentActivity receives the topic id under the key "topicInfoId".
				b.putSerializable("topicInfoId", singleBaseTopicInfo.getId());
				intent.putExtras(b);
				mContext.startActivity(intent);
			}
		});
		// When urlType is "2" no long-press listener is set, so no delete dialog can open.
		if (!urlType.equals("2")) {
			baseListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Deletion is offered only when the list belongs to the logged-in student;
					// returning true in every case consumes the long press so a tap is not also
					// handled.
					if (studentId == mStudentBean.getId()) {
						BaseTopicInfo BaseTopicInfo1 = (BaseTopicInfo) parent.getAdapter().getItem(position);
						topicId = BaseTopicInfo1.getId() + "";
						delDialog();
					}
					return true;
				}
			});
		}
	}

	/**
	 * 删除本条目的提示信息对话框
	 */
	private void delDialog() {
		// Builds a new dialog on each call and keeps it in sel_queray, so later dismiss calls act
		// on the latest dialog.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		View queryView = inflater.inflate(R.layout.publish_delitem_dialog, null);
		// Full screen width and bottom gravity make the dialog a sheet across the bottom of the
		// screen.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		sel_queray = new Dialog(mContext, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.BOTTOM);
		sel_queray.setCanceledOnTouchOutside(true);
		sel_queray.addContentView(queryView, params);
		sel_queray.show();
		TextView del_btn = (TextView) queryView.findViewById(R.id.del_dialog_ok_id);
		TextView cancel_btn = (TextView) queryView.findViewById(R.id.del_dialog_cancel_id);
		del_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete request and the reload are both fired here; the requests go out in
				// order, so the reload follows the delete. The reload uses status 0 and timestamp
				// 0, the same query as the first load.
				delRefreshDate();
				allList.clear();
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(0);
				bean.setTimeStamp(0L);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 0);
				// A fresh adapter is built around the cleared allList, so the reloaded page is
				// appended into that list.
				publish_Adapter = new PublishBaseListAdapter(baseContext, allList);
				baseListView.setAdapter(publish_Adapter);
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

	/**
	 * 删除本条目的请求
	 */
	private void loadDate() {
		// Sends topic id, token and student id to the delete-disclose endpoint; on return code 100
		// it only dismisses the dialog.
		if (BaseApp.IsNetworkAvailble(mContext)) {
			BasicNameValuePair topicid = new BasicNameValuePair("id", topicId);
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			BasicNameValuePair studentid = new BasicNameValuePair("studentId", String.valueOf(studentId) + "");
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(topicid);
			paramMap.add(studentid);
			RequestUtil.sendPostRequestActivity(mContext, URLString.getDeleteDiscloseDetails, paramMap, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						sel_queray.dismiss();
					}
				}

				@Override
				public void onSuccess(InputStream inputStream) {
					// do nothing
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
	 * 删除本条目的网络请求
	 */
	private void delRefreshDate() {
		// Unlike loadDate, this sends the id as "topicId" and chooses the delete endpoint from
		// urlType the same way onRefreshDate chooses the list endpoint.
		if (BaseApp.IsNetworkAvailble(baseAcivity)) {
			BasicNameValuePair topicid = new BasicNameValuePair("topicId", topicId);
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			BasicNameValuePair studentid = new BasicNameValuePair("studentId", String.valueOf(studentId) + "");
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(topicid);
			paramMap.add(studentid);
			// "3" deletes a published topic; any other value except "2" deletes a saved item, and
			// "2" sends nothing.
			if (urlType.equals("3")) {
				rquestDelURLAnswer(URLString.getDeleteDiscloseDetails, paramMap);
			} else if (!urlType.equals("2")) {
				rquestDelURLAnswer(URLString.getDeleteBaseEnshrineInfo, paramMap);
			}
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	/**
	 * Delete call shared by both endpoints. On return code 100 it dismisses the dialog and reports
	 * the deletion; on any other code or a failure it shows a toast.
	 */
	private void rquestDelURLAnswer(String link, List<BasicNameValuePair> paramMap1) {
		RequestUtil.sendPostRequestActivity(baseAcivity, link, paramMap1, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				if (rb.getReturnCode() == 100) {
					sel_queray.dismiss();
					dialog("已删除");
				} else {
					Toast.makeText(baseAcivity, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(InputStream inputStream) {
				// do nothing
			}

			@Override
			public void onFail(String reponse) {
				Toast.makeText(baseAcivity, reponse, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 向服务器端获取数据
	 * 
	 * @param _flag
	 *            是否是刷新或者是加载更多--
	 * @param queryConfig
	 */
	private void onRefreshDate(String queryConfig, final int _flag) {
		// With no network a dialog is shown and no request is sent, so the list and stamps keep
		// their values.
		if (BaseApp.IsNetworkAvailble(baseAcivity)) {
			stuBean = SatonlineConstant.STUDENT_BEAN;
			BasicNameValuePair question = new BasicNameValuePair("queryConfig", queryConfig);
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);
			// Only the endpoint differs between "3" and the other accepted values; both receive
			// the same queryConfig and token.
			if (urlType.equals("3")) {
				rquestURLAnswer(URLString.getUserTopicAllInfos, paramMap, _flag);
			} else if (!urlType.equals("2")) {
				rquestURLAnswer(URLString.getListBaseEnshrineInfos, paramMap, _flag);
			}
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	/**
	 * Parses a list response, stores the stamps that refresh and load-more send next, and hands
	 * display work to mainHandler.
	 */
	private void rquestURLAnswer(String link, List<BasicNameValuePair> paramMap1, final int _flag) {
		// A network failure also ends the load-more footer state.
		RequestUtil.sendPostRequestActivity(baseAcivity, link, paramMap1, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				// flag is set before the return code is checked so message 200 can tell which
				// action found no data.
				flag = _flag;
				if (rb.getReturnCode() == 100) {
					// The returnMess text must be neither the literal "null" nor empty before it
					// is parsed for the paging stamps.
					if (!"null".equals(rb.getReturnMess().toString()) && !TextUtils.isEmpty(rb.getReturnMess().toString())) {
						TopicStaticInfo topicDetails = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), TopicStaticInfo.class);
						// The topic rows are parsed from the whole response body, while the stamps
						// come from returnMess.
						allList = JsonUtils.getBaseObjectInfosforJSON(response, BaseTopicInfo.class);
						loadStamp = topicDetails.getLoadStamp();
						refreshStamp = topicDetails.getRefreshStamp();
						// A refresh updates only the refresh stamp and a load-more only the load
						// stamp; a first load (flag 0) sets both.
						if (_flag == 1) {// 刷新
							tempRefresh = refreshStamp;
						} else if (_flag == 2) {// 加载更多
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
				// do nothing
			}

			@Override
			public void onFail(String reponse) {
				Toast.makeText(baseAcivity, reponse, Toast.LENGTH_SHORT).show();
				baseListView.stopLoadMore();
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	public void onRefresh() {
		// Runs after a 2000 ms delay; the rows are cleared before the new query is sent.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// The newest page takes the place of the rows shown.
				publish_Adapter.setEmpty();
				publish_Adapter.notifyDataSetChanged();
				// 下拉刷新时状态设为0
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(0);
				// Status 0 with the saved refresh stamp asks for entries on the refresh side of
				// the last response.
				bean.setTimeStamp(tempRefresh);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 1);
				onLoad();
				// The toast is shown once the request call returns, whatever the response turns
				// out to be.
				Toast.makeText(baseContext, "刷新完成", Toast.LENGTH_LONG).show();
				baseListView.setPullLoadEnable(true);
			}
		}, 2000);
	}

	/**
	 * 上拉加载更多
	 */
	public void onLoadMore() {
		// Status 1 with the saved load stamp asks for the next older page; flag 2 makes the
		// response append to the rows already shown.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(1);
				bean.setTimeStamp(tempLoadStamp);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 2);
			}
		});
	}

	/**
	 * 自定义的baseListview适配器
	 */
	protected class PublishBaseListAdapter extends BaseAdapter {
		private List<BaseTopicInfo> mList; // 传入的话题列表
		private LayoutInflater inflater;

		public PublishBaseListAdapter(Context context, List<BaseTopicInfo> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
		}

		// 向列表追加传入的话题数据
		public void setData(List<BaseTopicInfo> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		public void setEmpty() {
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
		}

		public void clear() {
			mList.clear();
		}

		/**
		 * 获取该自定义baseListView的item数
		 */
		public int getCount() {
			// A null or empty list gives a count of 0.
			return mList != null && mList.size() > 0 ? mList.size() : 0;
		}

		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		public long getItemId(int arg0) {
			// Row position doubles as the item id.
			return arg0;
		}

		/*
		 * 此为类的核心方法,对该自定义BaseListView的每个item进行定义
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;// 各个控件的持有类
			// Views are found and sized once per inflated row, then cached in a Holder stored as
			// the view tag for reuse.
			if (convertView == null) {
				// 布局的引入
				convertView = inflater.inflate(R.layout.list_groupmyself_general_item, parent, false);
				holder = new Holder();
				// 实例各个变量
				holder.title = (TextView) convertView.findViewById(R.id.groups_title_id);
				holder.about = (TextView) convertView.findViewById(R.id.groups_about_id);
				holder.linearlayout_01 = (LinearLayout) convertView.findViewById(R.id.linearlayout_01);
				holder.pic = (ImageView) convertView.findViewById(R.id.group_image_id);
				holder.name = (TextView) convertView.findViewById(R.id.groups_name_id);
				holder.time = (TextView) convertView.findViewById(R.id.groups_time_id);
				holder.favor = (TextView) convertView.findViewById(R.id.groups_favor_id);
				holder.reply = (TextView) convertView.findViewById(R.id.groups_reply_id);
				holder.relativeLayout_defficult = (RelativeLayout) convertView.findViewById(R.id.defficult_item_id);
				// 分屏幕动态显示tag的文字大小
				if (dm.widthPixels >= 1080) {
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 48));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 35));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 34));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 38));
				} else if (dm.widthPixels >= 720) {
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 36));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 28));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 24));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 25));
				} else {
					holder.title.setTextSize(16.5f);
					holder.about.setTextSize(13.166667f);
					holder.name.setTextSize(12.166667f);
					holder.time.setTextSize(11.833333f);
					holder.favor.setTextSize(13.166667f);
					holder.reply.setTextSize(13.166667f);
				}
			} else {
				holder = (Holder) convertView.getTag();// 复用列表是取出tag值
			}
			// 复用列表项目时将holder存入,以被复用
			convertView.setTag(holder);

			BaseTopicInfo model = mList.get(position);
			// 动态显示各个tag的值和属性
			holder.relativeLayout_defficult.setVisibility(View.GONE);
			holder.title.setText(model.getTopicTitle());
			String content = model.getTopicContent();
			// Content longer than 60 characters is cut, e.g. 75 characters show the first 60
			// followed by "...".
			if (content != null && content.length() > 60) {
				content = content.substring(0, 60) + "...";
			}
			holder.about.setText(content);
			if (model.getTopicImagePath() != null && !"".equals(model.getTopicImagePath())) {
				holder.pic.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getTopicImagePath(), holder.pic, options);
				int widthPL = 0;
				// With an image, the text block gets a fixed width of 650, 450 or 280 px by screen
				// width; without one it wraps its content.
				if (dm.widthPixels >= 1080) {
					widthPL = 650;// 动态设置LinearLayout出的宽高
				} else if (dm.widthPixels >= 720) {
					widthPL = 450;
				} else {
					widthPL = 280;
				}
				RelativeLayout.LayoutParams cw_params = new RelativeLayout.LayoutParams(widthPL, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(cw_params);
			} else {
				holder.pic.setVisibility(View.GONE);
				RelativeLayout.LayoutParams ww_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(ww_params);
			}
			String name = model.getStudentName();
			// Names longer than 10 characters are cut to 10 plus "...".
			if (name != null && name.length() > 10) {
				name = name.substring(0, 10) + "...";
			}
			holder.name.setText(name);
			holder.time.setText(model.getFormateDate());
			int favor = 0;
			// Null counts from the model are shown as 0.
			if (model.getSupportNum() == null) {
				favor = 0;
			} else {
				favor = model.getSupportNum();
			}
			holder.favor.setText(favor + "");
			int i = 0;
			if (model.getReply() == null) {
				i = 0;
			} else {
				i = model.getReply();
			}
			holder.reply.setText(i + "");
			return convertView;
		}

		/**
		 * Caches one row's views so getView does not look them up again for a recycled row.
		 */
		class Holder {
			TextView title;
			TextView about;
			ImageView pic;
			LinearLayout linearlayout_01;
			TextView name;
			TextView time;
			TextView favor;
			TextView reply;
			RelativeLayout relativeLayout_defficult;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking; the same page name is used in onResume and onPause so the start
		// and end calls pair up.
		MobclickAgent.onResume(mContext);
		MobclickAgent.onPageStart("我的收藏、发表、回复Activity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd("我的收藏、发表、回复Activity");
	}
}
