/*
 * Shows a student's replies in a paged pull-to-refresh list that is loaded by posting a JSON query
 * config (object id, status, timestamp) together with the user token. onRefreshDate sends each
 * request. Its callback parses the rows into allList, records the load and refresh stamps, and
 * posts code 100 or 200 to mainHandler, which merges the rows into the adapter and updates the
 * list state. The first load and pull-down refresh use status 0, and load-more uses status 1 with
 * the saved load stamp. A long-press on the current student's own list opens a bottom dialog that
 * deletes the chosen reply and reloads the list.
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
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.control.ReviewMySelfActivity;
import com.brineria.satonline.control.TalkContentActivity;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyselfReviewFragment extends BaseFragmentTalk  implements XListView.IXListViewListener{

	private static final String TAG = ReviewMySelfActivity.class.toString();
	private XListView xListView;
	private Context mContext;
	private Activity mActivity;
	private Dialog sel_queray;
	private StudentBean stuBean;
	private int studentId;
	/**
	 * Holds the rows parsed from the latest successful response; it is reassigned on every parse,
	 * while the adapter keeps the list object it was built with.
	 */
	private List<BaseUserTopicMessageInfo> allList = new ArrayList<BaseUserTopicMessageInfo>();
	private StudentBean mStudentBean;
	/**
	 * Id of the long-pressed reply, kept as a string so the delete dialog's button can send it
	 * later through delRefreshDate.
	 */
	private String  messageId;
	private ReviewBaseListAdapter reply_Adapter;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		
		baseListView.setPullLoadEnable(true);
		baseListView.setPullRefreshEnable(true);
		baseListView.setXListViewListener(this);
		
		Bundle bundle = getArguments();
		// The fragment must have arguments; "arg" is the id used as the query's object id and
		// compared with the current student's id to allow deletion.
		studentId = bundle.getInt("arg");
		mStudentBean = BaseActivity.activityInstance.getCurrentStudentId();
		
		QueryObjectConfigBean bean = new QueryObjectConfigBean();
		bean.setObjectId(studentId);
		bean.setStatus(0);
		bean.setTimeStamp(0L);
		String queryConfig = JSON.toJSONString(bean);
		// The first load uses timestamp 0 and flag 0, so its response sets both the refresh stamp
		// and the load stamp.
		onRefreshDate(queryConfig, 0);
		reply_Adapter = new ReviewBaseListAdapter(baseContext,allList);
		baseListView.setAdapter(reply_Adapter);

		baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseUserTopicMessageInfo singleBaseTopicInfo = (BaseUserTopicMessageInfo) parent
						.getAdapter()
						.getItem(position);
				Intent intent = new Intent();
				/* 指定intent要启动的类 */
				intent.setClass(mContext, TalkContentActivity.class);
				/* 创建一个Bundle对象 */
				Bundle b = new Bundle();
				// The detail screen receives only the topic id, under the key "topicInfoId".
				b.putSerializable("topicInfoId", singleBaseTopicInfo.getTopicId());
				intent.putExtras(b);
				
				mContext.startActivity(intent);
			}
		});
		
		baseListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// 只有本人的页面才能删除回复
				if(studentId == mStudentBean.getId()){
					BaseUserTopicMessageInfo singleBaseUserTopicMessageInfo = (BaseUserTopicMessageInfo) 
							parent.getAdapter().getItem(position);
					// The reply's numeric id is turned into a string because the delete request
					// sends it as a form value.
					messageId =  singleBaseUserTopicMessageInfo.getId()+"";
					
					delDialog();
				}
				
				// Returning true consumes the long-press, so no item click is also delivered for
				// it.
				return true;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart here and to onPageEnd in onPause, so that
		// the analytics page start and end are paired.
		MobclickAgent.onPageStart("我的回复fragment");
		MobclickAgent.onResume(mContext);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的回复fragment");
		MobclickAgent.onPause(mContext);
	}
	
	/**
	 * 删除对话框
	 */
	private void delDialog(){

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View queryView = inflater.inflate(R.layout.publish_delitem_dialog, null);
		
		// The dialog content spans the full screen width and wraps its height, and it sits at the
		// bottom because of the gravity set below.
		ViewGroup.LayoutParams params = 
				new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

		sel_queray=new Dialog(mContext,R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.BOTTOM);
		sel_queray.setCanceledOnTouchOutside(true);
		sel_queray.addContentView(queryView, params);
		sel_queray.show();
		
		TextView del_btn = (TextView)queryView.findViewById(R.id.del_dialog_ok_id);
		TextView cancel_btn = (TextView)queryView.findViewById(R.id.del_dialog_cancel_id);
		
		del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete request and the list reload are sent one right after the other; the
				// requests go out in order, so the reload follows the delete.
				delRefreshDate();
				//刷新列表
				allList.clear();
				// Rebuilds the same status 0, timestamp 0 query as the first load, so the reload
				// starts again from the newest page with flag 0.
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(0);
				bean.setTimeStamp(0L);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 0);
				// A new adapter is bound to the just-cleared allList, so rows from before the
				// delete are not kept.
				reply_Adapter = new ReviewBaseListAdapter(mContext,allList);
				baseListView.setAdapter(reply_Adapter);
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
	 * 删除一条回复信息
	 */
	private void delRefreshDate() {
		if (BaseApp.IsNetworkAvailble(mContext)) {
			BasicNameValuePair topicid = new BasicNameValuePair("id",messageId);
			// userToken comes from the base fragment and is sent with every request, both deletes
			// and list loads.
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(topicid);

			rquestDelURLAnswer(URLString.deleteUserReviewComment, paramMap);
		}else {
			dialog("网络不可用,请检查网络");
		}
	}
	
	private void rquestDelURLAnswer(String link,
			List<BasicNameValuePair> paramMap1) {
		
		RequestUtil.sendPostRequestActivity( baseAcivity,link, paramMap1,
				new HttpUtils.ResponseListener() {
					@Override
					public void onFail(String reponse) {
						Toast.makeText(mContext, reponse, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(InputStream inputstream) {
					}
					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						// Only return code 100 is treated as success; any other code gives no
						// message.
						if (rb.getReturnCode() == 100) {
							dialog("已删除");
							sel_queray.dismiss();
						} 
					}
				});
	}
	
	
	
	/**
	 * Handler built with no looper argument, so its messages run on the thread that constructed
	 * the fragment, which is where the adapter and list views are touched. Code 100 means rows
	 * were parsed and code 200 means there was no data.
	 */
	public Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if(allList != null && allList.size() >0){
					// A response with exactly one item, on a list that already has rows, goes to
					// the front through compareAndAddFirstModel, unless it is a load-more page
					// (flag 2). Any other response is appended to the end by setData. An empty
					// response changes nothing, but the list is still redrawn.
					if(flag != 2 && allList.size() == 1 && reply_Adapter.getCount()>=1){
						reply_Adapter.compareAndAddFirstModel(allList.get(0));
					}else{
						reply_Adapter.setData(allList);
					}
					
				}
				reply_Adapter.notifyDataSetChanged();
				// The load-more footer is stopped whether or not any rows were added.
				baseListView.stopLoadMore();
				break;

			case 200:
				// On the 200 path allList is not reassigned, so this checks the rows of the
				// previous response. A refresh or first load that had rows keeps load-more
				// enabled, while a load-more with nothing new turns it off.
				if(flag==1 || flag ==0){
					if (allList != null&&allList.size()>0) {
						baseListView.setPullLoadEnable(true);
					}else{
						baseListView.setPullLoadEnable(false);
					}
				}else{
					baseListView.setPullLoadEnable(false);
				}
				
				// The "no data" toast is shown for every 200 result, including a non-100 return
				// code.
				Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
				baseListView.stopLoadMore();
				break;
			}
		}
	};
	
	private void onRefreshDate(final String queryConfig, final int _flag) {

		if (BaseApp.IsNetworkAvailble(mContext)) {

			stuBean = SatonlineConstant.STUDENT_BEAN;
			BasicNameValuePair  question = new BasicNameValuePair("queryConfig", queryConfig);
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);

			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);

			RequestUtil.sendPostRequestActivity(baseAcivity, URLString.getUserReviewList,
					paramMap, new HttpUtils.ResponseListener() {
						
						@Override
						public void onSuccess(InputStream inputstream) {
							
						}
						
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							// The shared flag is set from this request's _flag before mainHandler
							// is posted, because the handler reads flag to decide how to merge the
							// rows.
							flag = _flag;
							if (rb.getReturnCode() == 100) {

								// Both an empty message and the literal text "null" count as no
								// data and lead to code 200.
								if (!"null".equals(rb.getReturnMess().toString()) &&!TextUtils.isEmpty(rb.getReturnMess().toString())) {
										
										TopicStaticInfo topicDetails = JsonUtils.getGsonObj()
										.fromJson(rb.getReturnMess().toString(),TopicStaticInfo.class);
										
										// The rows are parsed from the whole response text, while
										// the stamps come from returnMess parsed as
										// TopicStaticInfo.
										allList = JsonUtils.getBaseObjectInfosforJSON(response, BaseUserTopicMessageInfo.class);
											
										loadStamp = topicDetails.getLoadStamp();
										refreshStamp = topicDetails.getRefreshStamp();							
										// Refresh (flag 1) updates only tempRefresh and load-more
										// (flag 2) updates only tempLoadStamp. The first load (0)
										// sets both, and these values feed the timestamps of the
										// next onRefresh and onLoadMore queries.
										if (flag == 1) {
											tempRefresh = refreshStamp;
										}else if(flag==2){
											tempLoadStamp = loadStamp;
										}else{
											tempRefresh = refreshStamp;
											tempLoadStamp  = loadStamp;
										}
										
										mainHandler.sendEmptyMessage(100);
								} else {
									mainHandler.sendEmptyMessage(200);
								}
							}else{
								mainHandler.sendEmptyMessage(200);
							}
						}
						
						@Override
						public void onFail(String reponse) {
							dialog(reponse);
							baseListView.stopLoadMore();
						}
					});
		}else{
			dialog("网络不可用,请检查网络");
		}
	}
	
	
	
	/**
	 * Renders the rows from the list it was constructed with. setData appends, setEmpty clears,
	 * and the first-model methods insert at the head, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	protected class ReviewBaseListAdapter extends BaseAdapter {

		private LayoutInflater inflater; // 动态布局映射
		private List<BaseUserTopicMessageInfo> mList;// 数据容器，类型和listview数据来源一致
		
		public ReviewBaseListAdapter(Context context,List<BaseUserTopicMessageInfo> list) {
			inflater = LayoutInflater.from(context);
			mList= list;
		}
		
		
		/**
		 * 新增一个主题的响应
		 * @param info
		 */
		public void compareAndAddFirstModel(BaseUserTopicMessageInfo info) {

			// Needs a non-empty list; mainHandler checks getCount() >= 1 before calling. If the
			// head row has the same id it is removed first, so a list [7, 5] receiving 7 stays [7,
			// 5], while receiving 9 becomes [9, 7, 5].
			BaseUserTopicMessageInfo firstInfo = mList.get(0);
			if (info.getId() == firstInfo.getId()) {
				// 替换掉第一个元素位置的主题
				mList.remove(0);
				addModelForFirst(info);
			}else {
				addModelForFirst(info);
			}

		}
		
		
		
		/**
		 * 把一个主题的响应放在首位
		 * @param info
		 */
		public void addModelForFirst(BaseUserTopicMessageInfo info){
			
			mList.add(0, info);
		}

		public void setData(List<BaseUserTopicMessageInfo> listModeArrays) {
			// Null or empty input leaves the list unchanged; otherwise the rows are added after
			// the existing ones, with no check for duplicates.
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}

		}

		public void setEmpty(){
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}

		}


		@Override
		public int getCount() {

			// A null list counts as zero rows, so an adapter built on a null list still reports a
			// count of 0.
			return mList != null && mList.size() > 0 ? mList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position serves as the item id, since the rows carry no stable id used here.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.list_myselfring_general_item, parent,false);
				holder = new Holder();
				holder.time = (TextView) convertView.findViewById(R.id.review_date_id);
				holder.studentName = (TextView) convertView.findViewById(R.id.review_name_id);
				holder.replayContent = (TextView) convertView.findViewById(R.id.review_about_id);
				holder.linearlayout_01 = (RelativeLayout) convertView.findViewById(R.id.linearlayout_01);
				holder.pic = (ImageView) convertView.findViewById(R.id.review_image_id);
				holder.commentObject = (TextView)convertView.findViewById(R.id.review_commentobject_id);
				holder.myContent = (TextView)convertView.findViewById(R.id.review_mycontent_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The holder is re-attached on every call, which covers both the newly inflated view
			// and a recycled one.
			convertView.setTag(holder);

			BaseUserTopicMessageInfo model = mList.get(position);
			// With no image path the image is hidden and the bubble wraps its content; otherwise a
			// fixed width is used so the image has room.
			if (model.getImagePath() == null || "".equals(model.getImagePath())) {
				holder.pic.setVisibility(View.GONE);
				RelativeLayout.LayoutParams ww_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(ww_params);
			}else {
				holder.pic.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getImagePath(), holder.pic, options);
				
				// 按屏幕宽度决定带图条目的宽度
				int widthPL;
				// Widths by screen width: 1080 px or more gives 650, 720 to 1079 gives 450, and
				// anything narrower gives 280. For example, an 800 px screen gets 450.
				if(dm.widthPixels >= 1080){
					widthPL = 650;
				}else if(dm.widthPixels >= 720){
					widthPL = 450;
				}else{
					widthPL = 280;
				}
				RelativeLayout.LayoutParams cw_params = new RelativeLayout.LayoutParams(widthPL,RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(cw_params);
			}
			
			String name = model.getStudentName();
			// Names longer than 10 characters are cut to 10 plus "...", so a 12-character name
			// shows its first 10 characters followed by "...".
			if(name != null && name.length() > 10){
				name = name.substring(0, 10)+"...";
			}
			holder.studentName.setText(name);
			
			String replayText= model.getReplayContent();
			// Reply text is cut at 20 characters, and the own-content text below is cut at 10, in
			// the same way as names.
			if(replayText != null && replayText.length() > 20){
				replayText = replayText.substring(0, 20)+"...";
			}
			
			holder.replayContent.setText(replayText);
			holder.time.setText(model.getFormateDate());
			
			holder.commentObject.setText("@"+model.getCommentObject()+":");
			 
			String mycontent = model.getMyContent();
			 if(mycontent != null && mycontent.length() > 10){
				 mycontent = mycontent.substring(0, 10)+"...";
				 }
			 
			 holder.myContent.setText(mycontent);
			return convertView;
		}

		class Holder {
			TextView studentName;
			TextView time;
			TextView replayContent;
			RelativeLayout  linearlayout_01;
			ImageView pic;
			TextView commentObject;
			TextView myContent;
		}
		
	}



	@Override
	protected void onLoad() {
		// Stops both the refresh header and the load-more footer, and labels the header with the
		// current time formatted as "yyyy-MM-dd HH:mm:ss" and passed through friendly_time.
		baseListView.stopRefresh();
		baseListView.stopLoadMore();
		baseListView.setRefreshTime(StringUtil.friendly_time(DateUtil
				.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss")));
	}


	@Override
	public void onRefresh() {
		// The refresh waits 2000 ms, then empties the list for the newest page. onLoad stops the
		// pull indicators right away, without waiting for the response.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing first makes getCount() zero, so when the refresh response arrives
				// mainHandler appends it with setData instead of inserting a single row at the
				// head.
				reply_Adapter.setEmpty();
				reply_Adapter.notifyDataSetChanged();
				 QueryObjectConfigBean bean = new QueryObjectConfigBean();
				 bean.setObjectId(studentId);
				 bean.setStatus(0);
				 bean.setTimeStamp(tempRefresh);
				 String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 1);
				onLoad();
				Toast.makeText(mContext, "刷新完成", Toast.LENGTH_LONG).show();
				// Load-more is turned back on after every refresh, even if an earlier 200 result
				// had turned it off.
				baseListView.setPullLoadEnable(true);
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
				// Status 1 with tempLoadStamp asks for the next older page, and flag 2 makes
				// mainHandler append the rows at the end.
				bean.setStatus(1);
				bean.setTimeStamp(tempLoadStamp);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 2);
			}
		});

	}

}
