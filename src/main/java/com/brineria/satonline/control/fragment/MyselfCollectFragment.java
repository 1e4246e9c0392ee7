/*
 * Shows a student's collected topics in a pull-to-refresh, load-more list and opens a tapped topic
 * in TalkContentActivity. Each query is built as JSON from the student id, a status and a
 * timestamp, and posted with the user token. The response callback stores the parsed page and the
 * server's stamps, then sends message 100 or 200 to mainHandler, which appends the page to the
 * adapter or reports that nothing came back. The stamps saved in tempRefresh and tempLoadStamp
 * feed the next refresh and load-more queries, so the list can move from one request to the next.
 */
package com.brineria.satonline.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.brineria.satonline.common.utils.DateUtil;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.PXUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.TalkContentActivity;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyselfCollectFragment extends BaseFragmentTalk implements XListView.IXListViewListener{
	/**
	 * Latest page parsed from the server; onSuccess replaces it with a new list, and the handler
	 * copies it into the adapter's own list with setData.
	 */
	private List<BaseTopicInfo> allList = new ArrayList<BaseTopicInfo>();

	private CollectBaseListAdapter collect_adapter;

	/**
	 * Read from the fragment arguments and sent as the object id of every query.
	 */
	private int studentId;
	
	private StudentBean stuBean = null;
	
	private Context mContext;

	/**
	 * Holds the rows on screen; the list passed in is kept and changed in place, so pages add up
	 * until setEmpty clears them.
	 */
	protected class CollectBaseListAdapter extends BaseAdapter {
		private List<BaseTopicInfo> mList;
		private LayoutInflater inflater;

		
		public CollectBaseListAdapter(Context context, List<BaseTopicInfo> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
		}

		/**
		 * Appends rather than replaces, which is what lets load-more grow the list; null or empty
		 * input leaves the rows unchanged.
		 */
		public void setData(List<BaseTopicInfo> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		public void setEmpty() {
			if (mList != null && mList.size() > 0) mList.clear();
		}

		/**
		 * Returns 0 for a null list as well as an empty one, so the list view can ask for a count
		 * before any data arrives.
		 */
		public int getCount() {
			return mList!= null && mList.size( )>0?mList.size():0;
		}

		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.list_groupstalk_general_item, parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.groups_title_id);
				holder.about = (TextView) convertView.findViewById(R.id.groups_about_id);
				holder.linearlayout_01=(LinearLayout)convertView.findViewById(R.id.linearlayout_01);
				holder.pic = (ImageView)convertView.findViewById(R.id.group_image_id);
				holder.name = (TextView) convertView.findViewById(R.id.groups_name_id);
				holder.time = (TextView) convertView.findViewById(R.id.groups_time_id);
				holder.favor = (TextView) convertView.findViewById(R.id.groups_favor_id);
				holder.reply = (TextView) convertView.findViewById(R.id.groups_reply_id);
				holder.relativeLayout_defficult = (RelativeLayout)convertView.findViewById(R.id.defficult_item_id);
				
				// Text sizes step with screen width: at 1080 px or wider the title uses 48 px
				// converted to sp, from 720 to 1079 it uses 36 px, and narrower screens get fixed
				// sp values such as 16.5 for the title.
				if(dm.widthPixels >= 1080){
					holder.title.setTextSize(PXUtil.px2sp(baseContext,48));
					holder.about.setTextSize(PXUtil.px2sp(baseContext,38));
					holder.name.setTextSize(PXUtil.px2sp(baseContext,35));
					holder.time.setTextSize(PXUtil.px2sp(baseContext,34));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext,38));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext,38));
				}else if(dm.widthPixels >= 720 ){
					holder.title.setTextSize(PXUtil.px2sp(baseContext,36));
					holder.about.setTextSize(PXUtil.px2sp(baseContext,28));
					holder.name.setTextSize(PXUtil.px2sp(baseContext,25));
					holder.time.setTextSize(PXUtil.px2sp(baseContext,24));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext,25));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext,25));
				}else {
					holder.title.setTextSize(16.5f);
					holder.about.setTextSize(13.166666666666666666f);
					holder.name.setTextSize(12.166666666666666666f);
					holder.time.setTextSize(11.8333333333333333333f);
					holder.favor.setTextSize(13.166666666666666666f);
					holder.reply.setTextSize(13.166666666666666666f);
				}
				
			} else holder = (Holder) convertView.getTag();
			
			// Runs for new and recycled rows alike, so the holder stays attached either way.
			convertView.setTag(holder);
			BaseTopicInfo model = mList.get(position);
			holder.relativeLayout_defficult.setVisibility(View.GONE);
			holder.title.setText(model.getTopicTitle());
			holder.about.setText(model.getTopicContent());
			
			// With no image the text block wraps its content; otherwise it is given a fixed pixel
			// width that leaves room for the picture.
			if(model.getTopicImagePath() == null ||"".equals(model.getTopicImagePath())){
				holder.pic.setVisibility(View.GONE);
				RelativeLayout.LayoutParams ww_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(ww_params);
			}else{
				holder.pic.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getTopicImagePath(), holder.pic, options);
				// Pixel width of the text block beside an image: 650 at 1080 px or wider, 450 from
				// 720 to 1079, otherwise 280.
				int widthPL = 280;
				if(dm.widthPixels >= 1080){
					widthPL = 650;
				}else if(dm.widthPixels >= 720 ){
					widthPL = 450;
				}
				RelativeLayout.LayoutParams cw_params = new RelativeLayout.LayoutParams(
					widthPL,RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(cw_params);
			}
			
			String name = model.getStudentName();
			// Names longer than 10 characters are cut to 10 and given an ellipsis, so
			// "abcdefghijkl" shows as "abcdefghij...".
			if (name != null && name.length() > 10) name = name.substring(0, 10) + "...";
			holder.name.setText(name);
			// Shows the current date when the row is bound, not a date taken from the topic.
			holder.time.setText(DateUtil.dateToString(new Date(), "yy-MM-dd"));
			holder.favor.setText("" + model.getSupportNum());
			holder.reply.setText("" + model.getReply());
			return convertView;
		}

		class Holder {
			TextView title;
			TextView about;
			TextView name;
			TextView time;
			TextView favor;
			TextView reply;
			TextView freeBackText;
			LinearLayout linearlayout_01;
			ImageView pic;
			RelativeLayout relativeLayout_defficult;
		}
	}
	
	/**
	 * Class.toString() puts "class " before the full class name, so log tags begin with that word.
	 */
	private static final String TAG=MyselfCollectFragment.class.toString();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext= getActivity();
		baseListView.setPullLoadEnable(true);
		baseListView.setPullRefreshEnable(true);
		baseListView.setXListViewListener(this);
		Bundle bundle = getArguments();//从activity传过来的Bundle
		// Needs arguments to be set, and getInt gives 0 if "arg" is absent.
		studentId = bundle.getInt("arg");
		
		QueryObjectConfigBean bean=new QueryObjectConfigBean();
		bean.setObjectId(studentId);
		bean.setStatus(0);
		bean.setTimeStamp(0L);
		String queryConfig = JSON.toJSONString(bean);
		// A timestamp of 0 with status 0 asks for the first page; the flag 0 makes the response
		// set both saved stamps.
		onRefreshDate(queryConfig,0);
		
		// The adapter must exist before mainHandler gets message 100, because the handler calls it
		// directly.
		collect_adapter = new CollectBaseListAdapter(baseContext,allList);
		baseListView.setAdapter(collect_adapter);
		baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				BaseTopicInfo singleBaseTopicInfo = ((BaseTopicInfo)parent.getAdapter().getItem(position)) ;

				Intent intent=new Intent();
				intent .setClass(mContext, TalkContentActivity.class);
				Bundle b=new Bundle();
				// Only the topic id is passed on, under the key "topicInfoId".
				b.putSerializable("topicInfoId",singleBaseTopicInfo.getId());
				intent.putExtras(b);
				mContext.startActivity(intent);
				
			}
		});
	
	}

	// flag2: 0 = first load, 1 = pull to refresh, 2 = load more
	private void onRefreshDate(String questionsForstring, final int flag2){
			if(BaseApp.IsNetworkAvailble(baseAcivity)){
				stuBean = SatonlineConstant.STUDENT_BEAN;
				BasicNameValuePair question=new BasicNameValuePair("queryConfig",questionsForstring);
				BasicNameValuePair token = new BasicNameValuePair("token", userToken);
				List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
				paramMap.add(question);
				paramMap.add(token);
				RequestUtil.sendPostRequestActivity(baseAcivity, URLString.getListBaseEnshrineInfos, paramMap, new HttpUtils.ResponseListener(){
					@Override
					public void onSuccess(String response) {
						Log.i(TAG, "收藏列表_response:"+response);
						ResponseBean rp=JsonUtils.jsonToResponseBean(response);
						// Saved before the return code is checked, so the handler's 200 branch can
						// tell which kind of request came back empty.
						flag = flag2;
						if(rp.getReturnCode()==100){
							// A return message that is empty or reads "null" counts as no data and
							// leads to message 200.
							if(!"null".equals(rp.getReturnMess().toString())&&(!TextUtils.isEmpty(rp.getReturnMess().toString()))){
								TopicStaticInfo topicDetails = JsonUtils.getGsonObj().fromJson(rp.getReturnMess().toString(), TopicStaticInfo.class);
								allList = JsonUtils.getBaseObjectInfosforJSON(response, BaseTopicInfo.class);
								loadStamp=topicDetails.getLoadStamp();
								refreshStamp=topicDetails.getRefreshStamp();
								System.out.println("_flag:"+flag2+"获得loadStamp"+loadStamp+"____________获得refreshStamp："+refreshStamp);
								// Refresh keeps only the new refresh stamp and load-more only the
								// new load stamp, so one kind of request does not move the other's
								// position.
								if (flag2 ==1) tempRefresh = refreshStamp;
								else if (flag2 == 2) tempLoadStamp = loadStamp;
								else{tempRefresh = refreshStamp; tempLoadStamp = loadStamp;}
								// The result goes through mainHandler so the adapter and list view
								// are changed on the handler's thread.
								mainHandler.sendEmptyMessage(100);
								
							}else{
								mainHandler.sendEmptyMessage(200);
							}
							}else{
								mainHandler.sendEmptyMessage(200);
							}
					}
					@Override
					public void onSuccess(InputStream inputStream) {
						
					}

					@Override
					public void onFail(String reponse) {
						// On failure the error is shown and the load-more footer stopped; the list
						// is left as it was.
						dialog(reponse);
						baseListView.stopLoadMore();
					}
				});
			}else dialog("网络不可用,请检查网络");
	}
	/**
	 * Bound to the looper of the thread that builds the fragment, where all adapter and list view
	 * updates run.
	 */
	public Handler mainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if(allList != null && allList.size()>0){
					collect_adapter.setData(allList);
				}
				collect_adapter.notifyDataSetChanged();
				baseListView.stopLoadMore();
				break;
			case 200:
				// An empty result after a first load or refresh leaves pull-to-load on; an empty
				// load-more turns it off, since there is nothing more to fetch.
				if(flag == 1 || flag == 0) baseListView.setPullLoadEnable(true);
				else baseListView.setPullLoadEnable(false);
				Toast.makeText(baseContext, "没有数据", Toast.LENGTH_SHORT).show();
				baseListView.stopLoadMore();
				break;

			default:
				break;
			}
		}
	};
	

	/**
	 * Starts the analytics session and page; the page name must match the one ended in onPause.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		MobclickAgent.onPageStart("我的收藏Activity");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd("我的收藏Activity");
	}

	@Override
	public void onRefresh() {
		// After a 2000 ms delay both lists are cleared and the first page is fetched again with
		// tempRefresh; onLoad, the toast and re-enabling load-more all run right after the request
		// is sent, before its response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				allList.clear();
				collect_adapter.setEmpty();
				collect_adapter.notifyDataSetChanged();
				QueryObjectConfigBean bean=new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(0);
				bean.setTimeStamp(tempRefresh);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig,1);
				onLoad();
				Toast.makeText(baseContext, "刷新完成", Toast.LENGTH_LONG).show();
				baseListView.setPullLoadEnable(true);
			}
		}, 2000);

	}
	
	@Override
	public void onLoadMore() {
		// Status 1 with tempLoadStamp asks for the page after the last one loaded; the list is not
		// cleared, so the response is added below the current rows.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				QueryObjectConfigBean bean=new QueryObjectConfigBean();
				bean.setObjectId(studentId);
				bean.setStatus(1);
				bean.setTimeStamp(tempLoadStamp);
				String queryConfig = JSON.toJSONString(bean);
				onRefreshDate(queryConfig,2);	
				}		
		});
	
	}
}
