/*
 * Shows a pull-to-refresh list of BaseDiscloseInfo items loaded by POST requests, opens a detail
 * screen when a row is tapped, and lets each row send a support request. onCreate, onRefresh and
 * onLoadMore each build a QueryQuestionConfigBean, serialise it to JSON and pass it with a flag (0
 * first load, 1 refresh, 2 load more) to onRefreshDate. onRefreshDate parses the reply, stores the
 * paging stamps and posts message 100 or 200 to mainHandler. mainHandler then appends rows to the
 * adapter or switches load-more off. allList, flag and the temp stamps are shared between the
 * network callback and the handler.
 */
package com.brineria.satonline.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.BaseDiscloseInfo;
import com.dravotra.iteach.app.ability.model.QueryQuestionConfigBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TopicStaticInfo;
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
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Implements the XListView listener so that pull-down calls onRefresh and pull-up calls
 * onLoadMore.
 */
public class DiscloseActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private XListView xListView;
	/**
	 * Starts as the same list object the adapter holds, then is replaced by each parsed page in
	 * onRefreshDate, so after the first success it holds only the latest page.
	 */
	private List<BaseDiscloseInfo> allList = new ArrayList<BaseDiscloseInfo>();
	private static final String TAG = DiscloseActivity.class.toString();
	
	private DisCloseListAdapter disclose_adapter ;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_disclose);
        setHeader(0,"爆料",-1);
        BaseApp.newInstance().addActivity(this);
        initView();
        //初始化请求提问配置参数 -- 爆料
		QueryQuestionConfigBean bean = new QueryQuestionConfigBean();
		// The first load asks with status 0 and timestamp 0; flag 0 makes the reply set both the
		// refresh and the load stamp.
		bean.setQuestionId(0);
		bean.setStatus(0);
		bean.setTimeStamp(0);
		String queryConfig = JSON.toJSONString(bean);
		onRefreshDate(queryConfig,0);
    }
	
    @Override
	public void onResume() {
		super.onResume();
		// Page start here is paired with the page end in onPause, so the analytics time covers
		// only the visible period.
		MobclickAgent.onPageStart("爆料Activity"); //统计页面
		MobclickAgent.onResume(mContext);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("爆料Activity"); 
		MobclickAgent.onPause(mContext);
	}
    /**
     * 初始化视图
     */
    private void initView() {

    	// Read before any request because every request built below sends this token.
    	userToken = BaseApp.getStoreValue("token");
    	
		xListView = (XListView) findViewById(R.id.disclose_listview_id);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		
		disclose_adapter = new DisCloseListAdapter(mContext, allList);
		
		xListView.setAdapter(disclose_adapter);
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item is taken from the adapter at the tapped position and passed as a
				// Serializable extra under the key the detail screen reads.
				BaseDiscloseInfo dis = (BaseDiscloseInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(mContext, DiscloseContentActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("singleBaseDiscloseInfo", dis);
				intent.putExtras(b);
				mContext.startActivity(intent);
			}
			
		});
    }

    /**
     * Sends the query JSON and token, and on a reply records which kind of request it was, parses
     * rows and stamps, and signals mainHandler; when the network is down it only shows a dialog.
     */
    private void onRefreshDate(String queryConfig,final int refreshFlag){
		// 请求接口上发送数据
		if(BaseApp.IsNetworkAvailble(mActivity)){
			 BasicNameValuePair questionParam = new BasicNameValuePair("queryConfig", queryConfig);
			 BasicNameValuePair tokenParam = new BasicNameValuePair("token", userToken);

			 List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			 paramMap.add(questionParam);
			 paramMap.add(tokenParam);
			 RequestUtil.sendPostRequestActivity(mActivity, URLString.getListBaseDiscloseInfoAction, paramMap, new HttpUtils.ResponseListener(){
					         public void onSuccess(String response) {
							     System.out.println("----------------------------");
							     System.out.println("-----------爆料-response"+response);
							     System.out.println("----------------------------");

							     // The return code decides the branch: 100 with a non-empty
							     // message parses data, and anything else is treated as "no data".
							     ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							     // The flag is kept so that a 200 message knows whether the request was a
							     // refresh/first load or a load-more.
							     flag = refreshFlag;
							     if (rb.getReturnCode() == 100) {
							    	 // The message is checked against the literal text "null" as
							    	 // well as emptiness, since a JSON null becomes that string
							    	 // through toString.
							    	 if("null".equals(rb.getReturnMess().toString()) || TextUtils.isEmpty(rb.getReturnMess().toString())){
										 	mainHandler.sendEmptyMessage(200);	    	 
							    	 }else{
										TopicStaticInfo topicDetails = JsonUtils.getGsonObj().fromJson(
											    		rb.getReturnMess().toString(), TopicStaticInfo.class);
										// Rows are parsed from the whole response, while the
										// stamps come from the return message parsed as
										// TopicStaticInfo.
										allList =JsonUtils.getBaseObjectInfosforJSON(response,BaseDiscloseInfo.class);
										loadStamp   = topicDetails.getLoadStamp();
										refreshStamp = topicDetails.getRefreshStamp();
										
										// Only the stamp for the direction just requested is
										// advanced: a refresh (1) moves tempRefresh, a load more
										// (2) moves tempLoadStamp, and the first load (0) moves
										// both, so paging one way does not disturb the other.
										if(refreshFlag == 1){ //刷新
											tempRefresh = refreshStamp;
										}else if(refreshFlag == 2){ //加载
											tempLoadStamp = loadStamp;
										}else{
											tempRefresh = refreshStamp;
											tempLoadStamp = loadStamp;
										}
										mainHandler.sendEmptyMessage(100);
							    	 }

							     }else{
							    	 mainHandler.sendEmptyMessage(200);
							     }
						
						}
					    public void onSuccess(InputStream inputStream) {}
					    // Stops the load-more footer so a failed request does not leave it
					    // spinning.
					    public void onFail(String reponse){dialog(reponse); xListView.stopLoadMore();}
					 });
		}else{dialog("网络不可用,请检查网络");}
	}
    
	@Override
	public void onRefresh() {
		// The request is sent only after a 2000 ms delay, keeping the pull-down header visible for
		// that time.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The newest page takes the place of the rows shown.
				disclose_adapter.setEmpty();
				disclose_adapter.notifyDataSetChanged();
				//初始化请求提问配置参数 -- 爆料
				QueryQuestionConfigBean bean = new QueryQuestionConfigBean();
				bean.setQuestionId(0);
				bean.setStatus(0);
				// tempRefresh asks the server for items newer than the last refresh point.
				bean.setTimeStamp(tempRefresh);
				String queryConfig = JSON.toJSONString(bean);
		    	onRefreshDate(queryConfig,1);
		    	// onLoad runs right after the request is sent, so the header stops and the toast
		    	// appears before the reply arrives.
		    	onLoad();
		    	Toast.makeText(mActivity, "刷新完成", Toast.LENGTH_LONG).show();
		    	// Re-enabled because an earlier empty reply may have turned load-more off.
		    	xListView.setPullLoadEnable(true);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
			//初始化请求提问配置参数 -- 爆料
				QueryQuestionConfigBean bean = new QueryQuestionConfigBean();
				bean.setQuestionId(0);
				bean.setStatus(1); //加载更多拿这个状态来判断
				// tempLoadStamp is the load stamp saved from the last first-load or load-more
				// reply, used as the paging point.
				bean.setTimeStamp(tempLoadStamp);
				String queryConfig = JSON.toJSONString(bean);
		    	onRefreshDate(queryConfig,2);
			}
		});
		
	}
    /**
     * Runs on the main thread, so the adapter and list view are changed here rather than in the
     * network callback.
     */
    public Handler mainHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100: {
                if(allList != null && allList.size()>0){
                	// setData appends, so a load-more page adds to the rows already shown, and
                	// after a refresh it fills the list that onRefresh cleared.
                	disclose_adapter.setData(allList);  
                }
    			disclose_adapter.notifyDataSetChanged();  
    			xListView.stopLoadMore();  
                break;
            }
            case 200:{
            	// For a first load or refresh (flag 0 or 1), load-more stays on only if allList
            	// still has rows; for example, a load more (flag 2) that returns nothing always
            	// turns it off.
            	if(flag == 1 || flag == 0){
            		if(allList != null && allList.size()>0){
            			xListView.setPullLoadEnable(true);
            		}else{
            			xListView.setPullLoadEnable(false);
            		}
            	}else{
            		xListView.setPullLoadEnable(false);
            	}
            	Toast.makeText(mActivity, "没有数据", Toast.LENGTH_SHORT).show();
            	xListView.stopLoadMore();  
            	break;
            }
            default:
                break;
            }
        };
    };
    
	/**
	 * Stops both indicators and shows the current time, formatted by StringUtil.friendly_time, as
	 * the last refresh time.
	 */
	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(StringUtil.friendly_time(DateUtil
				.dateToString(new java.util.Date(),"yyyy-MM-dd HH:mm:ss")));
	}


	/**
	 * Binds BaseDiscloseInfo rows to list_disclose_general_item views and handles the support
	 * click on each row.
	 */
	private class DisCloseListAdapter extends BaseAdapter {

		private Context context;
		private List<BaseDiscloseInfo> mList;
		private LayoutInflater inflater;

		public DisCloseListAdapter(Context context, List<BaseDiscloseInfo> list) {
			this.inflater = LayoutInflater.from(context);
			// Keeps the list reference passed in, so setEmpty and setData change that object
			// directly.
			this.mList = list;
			this.context=context;
		}
		
		public void setData(List<BaseDiscloseInfo> allList){
			if(allList != null && allList.size() > 0){
				mList.addAll(allList);
			}
		}
		public void setEmpty(){
			if(mList != null && mList.size() > 0){
				mList.clear();
			}
		}

		/**
		 * Needs a non-empty list, because get(0) throws on an empty one; if the new item has the
		 * same id as the first row it replaces that row, otherwise it is inserted in front.
		 */
		public void compareAndAddShowBaseCommentInfo(BaseDiscloseInfo info){
			BaseDiscloseInfo firstInfo = mList.get(0);
			if(info.getId() == firstInfo.getId()){
				mList.remove(0);
				addShowBaseCommentInfo(info);
			}else{
				addShowBaseCommentInfo(info);
			}
		}
		
		public void addShowBaseCommentInfo(BaseDiscloseInfo info){
			mList.add(0, info);
		}
		
		@Override
		public int getCount() {
			// Returns 0 both for a null list and for an empty one.
			if (mList != null && mList.size() > 0) {
				return mList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids are not stable across refresh or
			// insertion.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Views are inflated once and their child views cached in a Holder tag; recycled views
			// reuse the cached Holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_disclose_general_item, parent, false);

				holder = new Holder();

			 	holder.time = (TextView) convertView.findViewById(R.id.disclose_date_id);
			 	holder.title = (TextView) convertView.findViewById(R.id.disclose_title_id);
				holder.pic = (ImageView) convertView.findViewById(R.id.disclose_pic_id);
				holder.supportNum = (TextView) convertView.findViewById(R.id.suppert_number_id);
				holder.addSupportOne = (TextView) convertView.findViewById(R.id.addSupport_one_id);
				holder.readNum = (TextView) convertView.findViewById(R.id.read_number_id);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			
			final BaseDiscloseInfo model = mList.get(position);
				
			holder.title.setText(model.getTitle());
			// A null read count is shown as 0, and the same is done for the support count below.
			holder.readNum.setText("阅读 "+(String.valueOf(model.getReadNumFalse() == null ? 0 : model.getReadNumFalse())));
            holder.supportNum.setText(String.valueOf(model.getSupportNum() != null ? model.getSupportNum():0));
            System.out.println("imagePath:"+model.getImagePath());
            // An image is requested only when the path is not empty, using imageLoader and
            // options.
            if(!Utility.isEmpty(model.getImagePath())){
            	imageLoader.displayImage(model.getImagePath(), holder.pic, options);
            }
            
            holder.time.setText(model.getFormateDate());
            
            final Holder finalHolder = holder;
            // A listener is set on each bind so the click always refers to this row's model and
            // holder.
            holder.supportNum.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					StudentBean bean = getCurrentStudentId(); //用于点赞
					if(BaseApp.IsNetworkAvailble(mActivity)){
						 BasicNameValuePair tokenParam = new BasicNameValuePair("token", userToken);
						 // The ids are sent as strings built by concatenating them with the empty
						 // string.
						 BasicNameValuePair discloseId = new BasicNameValuePair("discloseId",""+model.getId());
						 BasicNameValuePair fansId = new BasicNameValuePair("fansId",""+bean.getId());
                       
						 List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
						 paramMap.add(tokenParam);
						 paramMap.add(discloseId);
						 paramMap.add(fansId);
						 RequestUtil.sendPostRequestActivity(mActivity, URLString.supportDisclose, paramMap, new HttpUtils.ResponseListener(){
							         public void onSuccess(String response) {
							           Log.i("","___点赞 _response:"+response);
							           ResponseBean rb = JsonUtils.jsonToResponseBean(response);
									     if (rb.getReturnCode() == 100) {
									    	 // On success a "+1" view is shown with
									    	 // supportAnimation, then hidden again 1000 ms later.
									    	 finalHolder.addSupportOne.setVisibility(View.VISIBLE);
									    	 finalHolder.addSupportOne.startAnimation(supportAnimation);
									    	 
									    	 new Handler().postDelayed(new Runnable() {
								    	         public void run() {
								    	        	 finalHolder.addSupportOne.setVisibility(View.GONE);
								    	         }
								    	     }, 1000);
									    	 
									    	 // The count shown is the model's support number plus
									    	 // one, or 1 when it is null; for example, 7 becomes
									    	 // 8.
									    	 finalHolder.supportNum.setText(String.valueOf(model.getSupportNum()== null ? 1 :model.getSupportNum()+ 1));
									     }else{
									    	 dialog(rb.getReturnMess().toString());
									     }
										}
									    public void onSuccess(InputStream inputStream) {}
									    public void onFail(String reponse){
									    	Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
									    }
						 });
					}else{
						Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
            	
            });
			return convertView;
		}

		class Holder {
			TextView title;
			TextView time;
			ImageView pic;
			TextView supportNum;
			TextView readNum;
			TextView addSupportOne;
		}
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
		boolean ret = false;
		// Back finishes the activity and returns true so the key is consumed; other keys go to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
