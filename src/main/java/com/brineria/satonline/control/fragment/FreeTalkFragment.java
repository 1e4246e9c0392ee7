/*
 * Shows one circle's topics as a paged list, fetched through RequestUtil and rendered by the inner
 * adapter. Pull-to-refresh and load-more callbacks from the XListView change pageNum and call
 * onRefreshDate. Its success callback stores the page in allList and signals mainHandler with 100
 * (data) or 200 (nothing), and the handler merges allList into the adapter. pageNum, totalPageNum
 * and allList are shared by the request callback, the handler and the list callbacks. Tapping a
 * row opens the topic detail screen with that row's id.
 */
package com.brineria.satonline.control.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.dravotra.iteach.app.ability.model.PageModel;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.PXUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.TalkContentActivity;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @ClassName: FreeTalkFragment
 * @Description: 自由话题界面
 *
 */

@SuppressLint("NewApi")
public class FreeTalkFragment extends BaseFragmentTalk implements XListView.IXListViewListener{
	private static final String TAG = FreeTalkFragment.class.toString();
	/**
	 * Until the first successful response this is the same list object the adapter was built on;
	 * after that it refers to the latest page's list.
	 */
	private List<BaseTopicInfo> allList = new ArrayList<BaseTopicInfo>(); //主列表
	private Context mContext;
	private FreeBaseListAdapter free_adapter;
	/**
	 * pageNum is the last requested page, starting at 0. totalPageNum is derived from totalCount
	 * and pageSize. pageSize is used only in that division, because the request sends no page
	 * size.
	 */
	private int  pageNum =0,pageSize = 10,totalCount = 0,totalPageNum = 0;
	private PageModel pageModel = null;
	/**
	 * Read from the fragment arguments and sent as the id parameter of every page request.
	 */
	private int circleId;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		baseListView.setPullRefreshEnable(true);
		baseListView.setPullLoadEnable(true);
		baseListView.setXListViewListener(this);
		// The arguments must carry an int under circleId: a missing key yields 0, and a missing
		// bundle throws.
		circleId = getArguments().getInt("circleId");
		// The adapter keeps this list object as its rows. Later responses replace allList with a
		// new list, which the handler copies in through setData.
		free_adapter = new FreeBaseListAdapter(baseContext, allList);
		baseListView.setAdapter(free_adapter);
		baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Reads the row from the adapter by position and passes only its id, under
				// topicInfoId, to the detail screen.
				BaseTopicInfo singleBaseTopicInfo = (BaseTopicInfo) ((Adapter) parent.getAdapter()).getItem(position);
				Intent intent = new Intent();
	    		intent.setClass(mContext, TalkContentActivity.class);
	    		Bundle b = new Bundle();
	    		b.putSerializable("topicInfoId", singleBaseTopicInfo.getId());
	    		intent.putExtras(b);
	    		mContext.startActivity(intent);
			}
		});
		// Loads the first page, since pageNum is still 0 here.
		onRefreshDate(userToken,circleId, pageNum);
		
	}
	
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("圈子列表Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the same analytics page that onPause ends, plus an Activity page, and reports the
        // session resume.
        MobclickAgent.onPageStart("圈子列表Fragment");
        MobclickAgent.onPageStart("Activity");
        MobclickAgent.onResume(mContext);
        //表明评论修改后 列表要刷新
        if (SatonlineConstant.isAddTalkContent) {
        	// The flag is reset before refreshing so each change triggers one reload.
        	SatonlineConstant.isAddTalkContent = false;
        	onRefresh();
		}
    }
    
	/**
	 * Requests one page of topics when the network is available; otherwise, or on failure, it
	 * shows a dialog and stops the load-more footer. The request is built from the circleId and
	 * userToken fields, with pageNo as given.
	 */
	private void onRefreshDate(String utoken,int id,int pageNo){
		if(BaseApp.IsNetworkAvailble(baseAcivity)){
			BasicNameValuePair  question = new BasicNameValuePair("id", circleId+"");
			BasicNameValuePair  token  = new BasicNameValuePair("token", userToken);
			BasicNameValuePair  pagenum  = new BasicNameValuePair("pageNo", pageNo+"");
			
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);
			paramMap.add(pagenum);
			
			RequestUtil.sendPostRequestActivity(baseAcivity, URLString.getTopicListComment, paramMap, new HttpUtils.ResponseListener() {
				
				@Override
				public void onSuccess(InputStream inputStream) {
				}
				
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					// Return code 100 with a message that is neither empty nor the text null
					// counts as data; any other answer reaches the handler as 200.
					if (rb.getReturnCode() == 100) {
						if("null".equals(rb.getReturnMess().toString()) || TextUtils.isEmpty(rb.getReturnMess().toString())){
							mainHandler.sendEmptyMessage(200);
						}else{
							pageModel = JsonUtils.getfragmentInfoForDetailComment(response,BaseTopicInfo.class);
							// allList now refers to this page's list, separate from the adapter's
							// rows, which are only updated in the handler.
							allList = pageModel.getDataList();
							totalCount = pageModel.getTotalCount();
							// The cast to double keeps the fraction before rounding up, e.g. 21
							// topics / 10 = 2.1, which gives 3 pages.
							totalPageNum = (int) Math.ceil((double) totalCount / pageSize);
							mainHandler.sendEmptyMessage(100);
						}
					}else{
						mainHandler.sendEmptyMessage(200);
					}
				}

				@Override
				public void onFail(String reponse) {
					dialog(reponse);
					// Stops the footer spinner so a failed page does not leave it running.
					baseListView.stopLoadMore();
				}
				
			});
		}else{
			dialog("网络不可用,请检查网络");
			baseListView.stopLoadMore();
		}
	}
	
	@Override
	public void onRefresh() {
		// The reload runs after a 2 second delay on mHandler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Both lists are cleared because, after a response, allList and the adapter's rows
				// are separate objects.
				allList.clear();
				free_adapter.setEmpty();
				free_adapter.notifyDataSetChanged();
				// Reloads from page 0, where a later load-more continues.
				pageNum = 0;
				onRefreshDate(userToken,circleId, 0);
				onLoad();
				Toast.makeText(baseContext, "刷新完成", Toast.LENGTH_LONG).show();
				// Load-more is turned back on because an earlier 200 answer may have turned it
				// off.
				baseListView.setPullLoadEnable(true);
			}
		}, 2000);
		
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// pageNum advances before the check. With totalPageNum 3, calls request pages 1, 2
				// and 3; the next call, at 4, only shows a toast, and pageNum keeps growing on
				// each further call.
				pageNum = pageNum+1;
				if (pageNum <= totalPageNum ) {
					onRefreshDate(userToken,circleId, pageNum);
				} else {
					Toast.makeText(baseContext, "没有数据哦！亲", Toast.LENGTH_SHORT).show();
					baseListView.stopLoadMore();
				}
			}
		});
		
	}
	
	/**
	 * Created without a looper argument, so it is bound to the looper of the thread that builds
	 * the fragment. Response callbacks send 100 or 200 here, so the adapter and list view are
	 * updated on that thread.
	 */
	public Handler mainHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// A null or empty page leaves the rows as they are, but the view is still
				// refreshed and the footer stopped.
				if (allList != null && allList.size()>0) {
					// A single-item first page is taken as a refresh of the first row: it replaces
					// row 0 only when the ids match; a later page is appended.
					if (pageNum == 0 && allList.size() == 1 && free_adapter.getCount()>=1) {
						free_adapter.compareAndAddShowBaseCommentInfo(allList.get(0));
					} else {
						free_adapter.setData(allList);
					}
				}
				free_adapter.notifyDataSetChanged();
				baseListView.stopLoadMore();
				break;
			case 200:
				// flag comes from the base class. For 0 or 1, load-more stays on only while
				// allList still holds rows; any other value turns it off.
				if(flag == 1 || flag == 0){
					if (allList != null && allList.size()>0) {
						baseListView.setPullLoadEnable(true);
					}else{
						baseListView.setPullLoadEnable(false);
					}
				}else{
					baseListView.setPullLoadEnable(false);
				}
				Toast.makeText(baseContext, "没有数据", Toast.LENGTH_SHORT).show();
				baseListView.stopLoadMore();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Adapter over a list it does not copy: rows are added, replaced or cleared in place, and
	 * callers must call notifyDataSetChanged afterwards.
	 */
	protected class FreeBaseListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<BaseTopicInfo> mList;
		public FreeBaseListAdapter(Context context, List<BaseTopicInfo> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
		}

		/**
		 * Replaces row 0 with info only when both have the same id; otherwise the rows are left
		 * unchanged. The list must have at least one row, which the handler checks through
		 * getCount.
		 */
		public void compareAndAddShowBaseCommentInfo(BaseTopicInfo info) {
			final BaseTopicInfo firstInfo = mList.get(0);
			//判断第一条数据是否发生改变
			if (info.getId() == firstInfo.getId()) {
				mList.remove(0);
				addShowBaseCommentInfo(info);
			}
		}
		
		public void addShowBaseCommentInfo(BaseTopicInfo info){
			mList.add(0, info);
		}
		
		/**
		 * Appends the page after the existing rows; null or empty input is ignored.
		 */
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

		@Override
		public int getCount() {
			// Returns 0 for a null list instead of throwing.
			return (mList != null && mList.size() > 0) ? mList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Views and text sizes are set up only for a new row; recycled rows reuse the Holder
			// stored in the view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_groupstalk_general_item, parent,false);
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.groups_title_id);
				holder.about = (TextView) convertView.findViewById(R.id.groups_about_id);
				holder.linearlayout_01 = (LinearLayout) convertView.findViewById(R.id.linearlayout_01);
				holder.pic = (ImageView) convertView .findViewById(R.id.group_image_id);
				holder.name = (TextView) convertView.findViewById(R.id.groups_name_id);
				holder.time = (TextView) convertView.findViewById(R.id.groups_time_id);
				holder.favor = (TextView) convertView.findViewById(R.id.groups_favor_number_id);
				holder.reply = (TextView) convertView.findViewById(R.id.groups_reply_number_id);
				holder.jing_img = (ImageView) convertView .findViewById(R.id.image_jinghua_id);
				holder.ding_img = (ImageView) convertView .findViewById(R.id.image_ding_id);
				holder.tie_img = (ImageView) convertView .findViewById(R.id.image_tie_id);
				holder.freeBackText= (TextView) convertView .findViewById(R.id.freeback_id);
								
				// Text sizes step down by screen width: 1080 px and up, then 720 px and up, each
				// converted through PXUtil.px2sp, then fixed sp sizes for narrower screens.
				if (dm.widthPixels >= 1080) {
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 48));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 35));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 35));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 38));
				}else if(dm.widthPixels >= 720){
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 36));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 28));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 25));
				}else{
					holder.title.setTextSize((float) 16.5);
					holder.about.setTextSize((float) 13.166667);
					holder.name.setTextSize((float) 12.166667);
					holder.time.setTextSize((float) 11.833333);
					holder.favor.setTextSize((float) 13.166667);
					holder.reply.setTextSize((float) 13.166667);
				}			
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			final BaseTopicInfo model = mList.get(position);
			// The feedback text is hidden on every row of this list.
			holder.freeBackText.setVisibility(View.GONE);
			
			String title = model.getTopicTitle();// 标题
			// The title is cut to 15 characters plus an ellipsis, so a 20-character title shows as
			// its first 15 characters followed by "..."; content and name are cut the same way at
			// 60 and 10.
			if (title != null && title.length() > 15) {
				title = title.substring(0, 15) + "...";
			}
			holder.title.setText(title);
			
			String content = model.getTopicContent();// 内容描述
			if (content != null && content.length() > 60) {
				content = content.substring(0, 60) + "...";
			}
			holder.about.setText(content);
			
			// Both branches set visibility and layout params because a recycled row may still
			// carry the previous row's image state.
			if (model.getTopicImagePath() != null && !"".equals(model.getTopicImagePath())) {
				holder.pic.setVisibility(View.VISIBLE);
				
				imageLoader.displayImage(model.getTopicImagePath(), holder.pic, options);
				int widthPL = 0;
				// The text block beside the image follows the same width steps, at 650, 450 or 280
				// px.
				if (dm.widthPixels >= 1080) {
					widthPL = 650;
				}else if(dm.widthPixels >= 720){
					widthPL = 450;
				}else{
					widthPL = 280;
				}
				RelativeLayout.LayoutParams cw_params = new RelativeLayout.LayoutParams(
						widthPL, RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(cw_params);
			}else{
				holder.pic.setVisibility(View.GONE);
				RelativeLayout.LayoutParams ww_params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(ww_params);
			}
			
			String name = model.getStudentName();// 姓名
			if (name != null && name.length() > 10) {
				name = name.substring(0, 10) + "...";
			}
			holder.name.setText(name);
			
			holder.time.setText(model.getFormateDate());// 时间
			
			holder.favor.setText("" + model.getSupportNum());// 点赞数
			
			holder.reply.setText("" + model.getReply());// 回复数
			
			//初始化点击事件
			holder.pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//展示大图
		               zoomImageView(model.getTopicImagePath(), baseAcivity);
				}
			});
			//顶,精,铁三种状态支持-->
			holder.ding_img.setVisibility(View.GONE);
			holder.jing_img.setVisibility(View.GONE);
			holder.tie_img.setVisibility(View.GONE);
			
			if(model.getAutoSort() == 1){
				//顶
				holder.ding_img.setVisibility(View.VISIBLE);
				holder.ding_img.setBackgroundResource(R.drawable.ding);
			}
			
			if(model.getEssence() == 1){
				//精
				holder.jing_img.setVisibility(View.VISIBLE);
				holder.jing_img.setBackgroundResource(R.drawable.jing);
			}
			
			if(model.getStatus() == 1){
				//铁
				holder.tie_img.setVisibility(View.VISIBLE);
				holder.tie_img.setBackgroundResource(R.drawable.tie);
			}
			
			return convertView;
		}

		class Holder {
			TextView title;
			TextView about;
			ImageView pic;
			TextView name;
			TextView time;
			TextView favor;
			TextView reply;
			TextView freeBackText;
			ImageView jing_img;
			ImageView ding_img;
			ImageView tie_img;
			LinearLayout linearlayout_01;
			RelativeLayout relativeLayout_defficult;

		}

	}

}
