/*
 * Shows the current student's list of followed users in a pull-to-refresh XListView and lets the
 * user unfollow someone or open their page. Each list request sends a JSON query (student id,
 * status, time stamp) plus the token. The reply callback stores the paging stamps and posts
 * message 100 or 200 to mainHandler, which appends rows to the adapter or reports no data. A first
 * load sends stamp 0, a pull refresh sends the saved refresh stamp, and load-more sends the saved
 * load stamp with status 1, so each reply moves only the stamp its own request used. Unfollowing
 * posts a delete request and then reloads the list from stamp 0 into a fresh adapter.
 */
package com.brineria.satonline.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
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
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @Description[我的关注列表]:
 */
public class MyselfFocusActivity extends BaseActivity implements XListView.IXListViewListener ,View.OnClickListener{

	private static final String TAG = MyselfFocusActivity.class.toString();
	private StudentBean stuBean = null;
	/**
	 * Id of the logged-in student, read once in onCreate; it is the object id of every list query
	 * and the fansId of unfollow requests.
	 */
	private int stuId = 0;
	/**
	 * Student id of the row whose cancel button was tapped last; the dialog's confirm reads it, so
	 * tapping another row first replaces the target.
	 */
	private int userId = 0;
	/**
	 * Holds only the rows of the latest reply: each successful reply replaces this field with a
	 * new list, while the adapter keeps the list object it was built with and gets copies of the
	 * rows through setData.
	 */
	private List<UserAttentionDetail> allList = new ArrayList<UserAttentionDetail>();
	private XListView xListView;
	private MListAdapter adapter;
	/**
	 * Applies a reply to the UI: 100 appends the parsed rows and redraws, 200 means the reply had
	 * no usable rows; both stop the load-more footer, while the refresh header is stopped by
	 * onLoad instead.
	 */
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100://有数据
				// An empty list leaves the current rows as they are, but notify still redraws.
				if (allList != null && allList.size() > 0) {
					adapter.setData(allList);
				} 
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				break;
			case 200://没有数据
				// After an empty reply, loading more stays enabled if the request
				// was a first load or a refresh, and is switched off if it was a load-more, since
				// older data has run out.
				if(flag == 1 || flag == 0){
					xListView.setPullLoadEnable(true);
				}else{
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus);
		// 添加管理
		BaseApp.newInstance().addActivity(this);
		setHeader(0, "我的关注", -1);
		initView();
		mStudentBeanDBUtil = new StudentBeanDBUtil(mContext);
		stuBean = getCurrentStudentId();
		stuId = stuBean.getId();
		
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		// First load uses status 0 with time stamp 0 and is sent with flag 0, so its reply sets
		// both the refresh and the load stamp.
		QueryObjectConfigBean bean = new QueryObjectConfigBean();
		bean.setObjectId(stuId);
		bean.setStatus(0);
		bean.setTimeStamp(0);
		String queryConfig = JSON.toJSONString(bean);
		onRefreshDate(queryConfig, 0);
		// The adapter wraps the initial, still empty allList; message 100 later appends the
		// reply's rows into this same list object.
		adapter = new MListAdapter(mContext,allList);
		xListView.setAdapter(adapter);
	}

	private void initView(){
		xListView= (XListView) this.findViewById(R.id.myselffocus_listView_id);
	}
	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page and session; onPause ends both with the same page name, so the
		// two calls must stay paired.
		MobclickAgent.onPageStart("我的关注Activity");
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的关注Activity");
		MobclickAgent.onPause(mContext);
	}
	/**
	 * Sends a list request only if the network is up; otherwise it shows a dialog and no reply or
	 * handler message follows.
	 */
	private void onRefreshDate(String queryConfig,int _flag){
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair question = new BasicNameValuePair("queryConfig", queryConfig);
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			// 设置参数
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);
			rquestURLAnswer(URLString.getAttentionList, paramMap,_flag);
		} else {
			dialog("网络不可用,请检查网络");
		}
		
	}
	/**
	 * 请求关注列表
	 * @param _flag 0 首次加载, 1 下拉刷新, 2 加载更多
	 */
	private void rquestURLAnswer(String link,List<BasicNameValuePair> paramMap,final int _flag) {
		RequestUtil.sendPostRequestActivity(mActivity, link, paramMap, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(String response) {
				System.out.println("------------------------------------------------");
				System.out.println("------关注列表_________response:------------------------------------------" + response);
				System.out.println("------------------------------------------------");
				ResponseBean responseBean = JsonUtils.jsonToResponseBean(response);
				// Saved before the branches because message 200 reads flag to decide whether
				// load-more stays enabled.
				flag = _flag;
				if (responseBean.getReturnCode() == 100) {
					// A code of 100 with an empty or literal "null" message counts as no data and
					// goes to 200, as does any other return code.
					if(!"null".equals(responseBean.getReturnMess().toString()) && !TextUtils.isEmpty(responseBean.getReturnMess().toString())){
						// The stamps come from the message body, while the rows are parsed from
						// the whole response text.
						TopicStaticInfo topicDetails = JsonUtils.getGsonObj().fromJson(responseBean.getReturnMess().toString(), TopicStaticInfo.class);
						allList = JsonUtils.getBaseObjectInfosforJSON(response, UserAttentionDetail.class);
						loadStamp = topicDetails.getLoadStamp();
						refreshStamp = topicDetails.getRefreshStamp();
						
						// Each request moves only its own stamp. A load-more reply with load stamp
						// L sets tempLoadStamp to L and leaves tempRefresh as the last first load
						// or refresh set it; a first load (flag 0) sets both.
						if(_flag == 1){
							tempRefresh = refreshStamp;
						}else if(_flag == 2){
							tempLoadStamp = loadStamp;
						}else{
							tempRefresh = refreshStamp;
							tempLoadStamp = loadStamp;
						}
						mainHandler.sendEmptyMessage(100);
					}else{
						mainHandler.sendEmptyMessage(200);
					}
				} else {
					mainHandler.sendEmptyMessage(200);
				}
				
			}

			@Override
			public void onFail(String reponse) {
				Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
				xListView.stopLoadMore();
			}

			@Override
			public void onSuccess(InputStream inputStream) {
				
			}
		});
	}
	/**
	 * Stops both header and footer and labels the refresh time with a friendly form of the current
	 * time, first formatted as yyyy-MM-dd HH:mm:ss.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(StringUtil.friendly_time(DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss")));
	}

	@Override
	public void onRefresh() {
		// Waits 2000 ms on the inherited mHandler before acting, so the pull header stays visible
		// at least that long.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Empties the shown rows; the reply (the newest page) fills them again.
				adapter.setEmpty();
				adapter.notifyDataSetChanged();
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(stuId);
				bean.setStatus(0);
				bean.setTimeStamp(tempRefresh);
				String queryConfig = JSON.toJSONString(bean);
				// Flag 1 sends the saved refresh stamp with status 0. onLoad then stops the header
				// at once, before any reply, and the toast shows whether or not the request
				// succeeds.
				onRefreshDate(queryConfig, 1);
				onLoad();
				Toast.makeText(mContext, "刷新完成", Toast.LENGTH_LONG).show();
				// Turns load-more back on, since an empty load-more reply may have switched it
				// off.
				xListView.setPullLoadEnable(true);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Posted on mainHandler with no delay: status 1 with the saved load stamp and flag 2, and
		// the reply's rows are appended below the current ones.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(stuId);
				bean.setStatus(1);
				bean.setTimeStamp(tempLoadStamp);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig, 2);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the key, just as the header's left button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Works on the list it was given without copying it; setData and setEmpty change that list in
	 * place, so callers must call notifyDataSetChanged afterwards, as mainHandler and onRefresh
	 * do.
	 */
	private class MListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<UserAttentionDetail> mList;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public MListAdapter(Context context, List<UserAttentionDetail> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
		}
		/**
		 * Appends rather than replaces; null or empty input leaves the rows unchanged.
		 */
		public void setData(List<UserAttentionDetail> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			} 
		}
		public void setEmpty(){
			if(mList != null && mList.size() > 0){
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
			// The id is the position itself, so a row's id changes when the rows before it are
			// cleared.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new row inflates and looks up its views once; a recycled view returns its Holder
			// from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_focus_general_item, parent, false);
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
			final UserAttentionDetail model = mList.get(position);
			// An empty head picture url shows the usertop drawable; otherwise the image loader
			// fetches it with the inherited options.
			if (!Utility.isEmpty(model.getHeadPic())) {
				imageLoader.displayImage(model.getHeadPic(), holder.headpic, options, animateFirstListener);
			} else {
				holder.headpic.setImageResource(R.drawable.usertop);
			}
			
			String name = model.getUserName();
			// Names longer than 10 characters are cut: a 14-character name shows its first 10
			// characters followed by "...".
			if(!Utility.isEmpty(name) && name.length() > 10){
				name = name.substring(0,10)+"...";
			}
			holder.nickName.setText(name);
			int sex = model.getSex();
			// Sex 0 or -1 hides the icon but keeps its space (INVISIBLE); 1 and 2 pick the male or
			// female drawable.
			if (sex == 0 || sex == -1) {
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
			holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stored in the shared field because the dialog's confirm handler reads the
					// target from there later, not from this row.
					userId = model.getStudentId();
					cancelDialog();
				}
			});
			holder.headpic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the profile screen, passing the row's student id under the key
					// studentId.
					Intent intent = new Intent();
					intent.setClass(mActivity, MyFriendsActivity.class);
					Bundle bundle = new Bundle();  
					bundle.putInt("studentId", model.getStudentId());
					intent.putExtras(bundle);
					MyselfFocusActivity.this.startActivity(intent);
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
	/**
	 * Only the positive button goes on to the unfollow request; the negative one just closes the
	 * dialog.
	 */
	private void cancelDialog(){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("您真的要取消关注吗?");
		builder.setTitle("友情提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitActivity();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.show();
	}
	private void exitActivity() {
		// The tapped row's id is sent as studentId and the current student as fansId.
		deleteAttention(userToken,userId,stuId);
		
	}
	/**
	 * Sends the unfollow request only when the network is up, with params in the order token,
	 * studentId, fansId; otherwise it shows a dialog.
	 */
	private void deleteAttention(String utoken,int studentId,int fansId){
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair studentid = new BasicNameValuePair("studentId", studentId+"");
			BasicNameValuePair token = new BasicNameValuePair("token", utoken);
			BasicNameValuePair fansid = new BasicNameValuePair("fansId", fansId+"");
			// 设置参数
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(studentid);
			paramMap.add(fansid);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.deleteAttention, paramMap, new HttpUtils.ResponseListener() {
				
				@Override
				public void onSuccess(String response) {
					ResponseBean responseBean = JsonUtils.jsonToResponseBean(response);
					// Any code other than 100 does nothing, so the list stays as it was.
					if(responseBean.getReturnCode() == 100){
						//重新刷新
						allList.clear();
						QueryObjectConfigBean bean = new QueryObjectConfigBean();
						bean.setObjectId(stuId);
						bean.setStatus(0);
						bean.setTimeStamp(0);
						String queryConfig = JSON.toJSONString(bean);
						onRefreshDate(queryConfig, 0);
						adapter = new MListAdapter(mContext,allList);
						xListView.setAdapter(adapter);
						
						Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
					}
					
				}
				
				@Override
				public void onFail(String reponse) {
					// A failure shows the server's text in the inherited dialog.
					dialog(reponse);
					
				}

				@Override
				public void onSuccess(InputStream inputStream) {
					
					
				}
			});
			
		}else{
			dialog("网络不可用,请检查网络");
		}
	}
	
	
	
	
	/**
	 * Fades an image in over 500 ms only the first time its url finishes loading. The url list is
	 * static and synchronized, so it is shared by every adapter and loader thread for as long as
	 * the class stays loaded.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load (null bitmap) neither animates nor marks the url as shown.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	
}
