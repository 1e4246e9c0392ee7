/*
 * Shows the comments on one question, chosen by the questionId intent extra, in a pull-to-refresh
 * list and lets the current student post a new comment. All three fetches (first load, pull-down,
 * pull-up) go through onRefreshDate, which posts a JSON query with a timestamp and a status,
 * stores the stamps that come back, then signals mainHandler with code 100 for data or 200 for
 * none. Posting goes through addStudentCommon, which signals 300. Apart from the clear in
 * onRefresh, the adapter's rows change only in handleMessage, which reads the shared flag and
 * isCommentSubmit fields to decide whether to append a page, swap the top row or add a row on top.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dravotra.iteach.app.ability.model.CommentInfoDetails;
import com.dravotra.iteach.app.ability.model.QueryQuestionConfigBean;
import com.dravotra.iteach.app.ability.model.ShowBaseCommentInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Handles the XListView pull callbacks and the clicks of the back, open-input and submit buttons.
 */
public class CommentInfoActivity extends BaseScreen implements XListView.IXListViewListener, View.OnClickListener {
	
	private final static String TAG=CommentInfoActivity.class.toString();

	/**
	 * The adapter is built on this same ArrayList, but onSuccess later points the field at each
	 * response's list, so after the first answer it holds only the latest page, not the rows on
	 * screen.
	 */
	private List<ShowBaseCommentInfo> listComment=new ArrayList<ShowBaseCommentInfo>();
	/**
	 * Built from the local student and clock after a successful post; case 100 may later swap it
	 * for the server's first comment.
	 */
	private ShowBaseCommentInfo addCommentInfo;
	private XListView xListView;
	private CommentListAdapter lv_adapter;
	
	private Button add_submit;
	private EditText input_comment_content;
	private RelativeLayout add_relative;
	private String userToken;
	
	private String pageNum="1";
	private String numPerPage="20";
	private int questionId=0;

	private Activity mActivity;
	
	private long refreshStamp;
	private long loadStamp;
	
	/**
	 * Timestamps sent with the next pull-down and pull-up query. The first load sends 0 and then
	 * sets both from the answer; a refresh updates only tempRefresh and a load-more only
	 * tempLoadStamp, so paging down does not move the point a refresh asks from.
	 */
	private long tempRefresh,tempLoadStamp;
	
	/**
	 * Kind of the last answered request: 0 first load, 1 refresh, 2 load-more. onSuccess writes it
	 * just before signalling, and handleMessage reads it.
	 */
	private int flag=0;
	/**
	 * Set by message 300 and cleared by onRefresh, it tells case 100 that the top row is the
	 * locally built comment.
	 */
	private boolean isCommentSubmit=false;
	
	private Button add_button;
	private TextView txt_noDisuss;
	
	/**
	 * Codes: 100 means new comments are in listComment, 200 means nothing came back or the server
	 * refused, 300 means a posted comment is ready in addCommentInfo.
	 */
	public Handler mainHandler =new Handler(){
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case 100:
				if(listComment!=null&&listComment.size()>0){
					// A load-more page (flag 2) is appended below the rows shown.
					if(isCommentSubmit&&flag!=2){
						isCommentSubmit=false;
						// The local comment on top is dropped and the server's first comment takes
						// its place, e.g. [mine, a, b] becomes [server0, a, b].
						lv_adapter.removeFirstCommentInfo();
						lv_adapter.addShowBaseCommentInfo(listComment.get(0));
					}else{
						// A one-comment answer to a first load or refresh, with rows already
						// shown, replaces the top row only when the ids match; otherwise it is
						// dropped.
						if(flag!=2&&listComment.size()==1&&lv_adapter.getCount()>=1){
							lv_adapter.compareAndAddShowBaseCommentInfo(listComment.get(0));
						}else{
							// setData appends, so a load-more page goes after the rows already
							// shown; onRefresh empties the adapter before fetching.
							lv_adapter.setData(listComment);
						}
					}
				}
				// listComment can be null or empty when the server sent no comments; then no rows
				// change but the footer spinner is still stopped.
				lv_adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				break;
			case 200:
				// An empty load-more answer switches the pull-up footer off; after a first load or
				// refresh it stays on.
				if((flag==1)||(flag==0)){
					xListView.setPullLoadEnable(true);
				}else{
					xListView.setPullLoadEnable(false);
					}
				Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
				xListView.stopLoadMore();
				break;
			case 300:
				// The new comment shows on top at once, before any server answer; isCommentSubmit
				// then marks it for replacement.
				lv_adapter.addShowBaseCommentInfo(addCommentInfo);
				lv_adapter.notifyDataSetChanged();
				Toast.makeText(mActivity, "评论成功", Toast.LENGTH_SHORT).show();
				isCommentSubmit=true;
				break;
			default:
					break;
				}
			}
		};

	@Override
	public void initOnCreate() {

		setContentView(R.layout.activity_commentinfo);
		mActivity=this;
		BaseApp.newInstance().addActivity(this);
		// The stored login token is sent with both kinds of request here.
		userToken=BaseApp.getStoreValue("token");
		add_submit=(Button)findViewById(R.id.comment_add_button_id);
		add_submit.setOnClickListener(this);
		input_comment_content=(EditText)findViewById(R.id.comment_content_editText_id);
		add_relative=(RelativeLayout)findViewById(R.id.linerlayout_common_id);
		xListView=(XListView)findViewById(R.id.comment_contact_listview);
		// The adapter is given listComment itself, so the two start out sharing one list.
		lv_adapter = new CommentListAdapter(mActivity,listComment,xListView);
		xListView.setAdapter(lv_adapter);
		txt_noDisuss=(TextView)findViewById(R.id.no_discuss_id);
		add_button=(Button)findViewById(R.id.add_dis_id);
		add_button.setOnClickListener(this);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		questionId=getIntent().getIntExtra("questionId", 0);
		QueryQuestionConfigBean queryQuestionConfigBean=new QueryQuestionConfigBean();
		queryQuestionConfigBean.setQuestionId(questionId);
		queryQuestionConfigBean.setStatus(0);
		// Timestamp 0 with status 0 on the first query; flag 0 makes onSuccess seed both stored
		// stamps from the answer.
		queryQuestionConfigBean.setTimeStamp(0L);
		String queryConfig=JSON.toJSONString(queryQuestionConfigBean);
		onRefreshDate(queryConfig, 0);
		setActionBar();
	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("评论列表");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_dis_id:
			add_relative.setVisibility(View.VISIBLE);
			xListView.setVisibility(View.VISIBLE);
			break;
		case R.id.comment_add_button_id://添加评论按钮
			// The prompt and add button are hidden as soon as submit is pressed, whatever the
			// request's outcome, even when the field was empty.
			addStudentCommon();
			txt_noDisuss.setVisibility(View.GONE);
			add_button.setVisibility(View.GONE);
			break;
		case R.id.stairmenu_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// Labels the header with the current time, formatted as yyyy-MM-dd HH:mm and passed
		// through friendly_time.
		xListView.setRefreshTime(StringUtil.friendly_time(StringUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm")));
	}
	@Override
	public void onRefresh() {
		// Runs on the handler's thread after 2000 ms; the indicators are stopped and the done
		// toast shown right after the request is sent, not when the answer arrives.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The newest comments take the place of the rows shown, one just added among them.
				lv_adapter.setEmpty();
				lv_adapter.notifyDataSetChanged();
				isCommentSubmit=false;
				QueryQuestionConfigBean queryQuestionConfigBean=new QueryQuestionConfigBean();
				queryQuestionConfigBean.setQuestionId(questionId);
				queryQuestionConfigBean.setStatus(0);
				// Status 0 with the stamp saved from the last first load or refresh.
				queryQuestionConfigBean.setTimeStamp(tempRefresh);
				String queryConfig=JSON.toJSONString(queryQuestionConfigBean);
				onRefreshDate(queryConfig, 1);
				onLoad();
				Toast.makeText(context, "刷新完成", Toast.LENGTH_LONG).show();
				xListView.setPullLoadEnable(true);
				}
		}, 2000);
	}
	
	@Override
	public void onLoadMore() {
		// Posted without delay; status 1 and tempLoadStamp set this query apart from a refresh.
		mainHandler.post(new Runnable() {
		@Override
			public void run() {
				QueryQuestionConfigBean queryQuestionConfigBean=new QueryQuestionConfigBean();
			    queryQuestionConfigBean.setQuestionId(questionId);
			    queryQuestionConfigBean.setStatus(1);
				queryQuestionConfigBean.setTimeStamp(tempLoadStamp);
				String queryConfig=JSON.toJSONString(queryQuestionConfigBean);
				onRefreshDate(queryConfig, 2);
				}
		});
	}
	
	private void onRefreshDate(String queryConfig,final int _flag) {
		// Without a network only a toast is shown and no handler message follows, so the rows stay
		// as they were.
		if(BaseApp.IsNetworkAvailble(mActivity)){
			BasicNameValuePair question= new BasicNameValuePair("queryConfig",queryConfig);
			BasicNameValuePair token= new BasicNameValuePair("token",userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,URLString.QUERY_QUESTION_COMMENTINFO, paramMap, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {
					Log.i(TAG, "加载评论_response:"+response);
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					// Written before any message is sent, so handleMessage sees the kind of this
					// request.
					flag=_flag;
					if(rb.getReturnCode()==100){
						// returnMess must be neither empty nor the text "null"; either of those is
						// handled like a refusal, with message 200.
						if(!"null".equals(rb.getReturnMess().toString())&&!TextUtils.isEmpty(rb.getReturnMess().toString())){
							// The answer is parsed with Gson, while the query was built with
							// fastjson.
							CommentInfoDetails commentDetails=JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), CommentInfoDetails.class);
							List<ShowBaseCommentInfo>comments=commentDetails.getShowBaseCommentInfo();
							// Replaces the field's list, not the adapter's; handleMessage copies
							// rows across.
							listComment=comments;
							loadStamp=commentDetails.getLoadStamp();
							refreshStamp=commentDetails.getRefreshStamp();
							// Example: after a first load returns stamps R1 and L1, a load-more
							// sends L1 and, if answered with L2, sets only tempLoadStamp to L2,
							// while the next refresh still sends R1.
							if(_flag==1){
								tempRefresh=refreshStamp;
							}else if(_flag==2){
								tempLoadStamp=loadStamp;
							}else{
								tempRefresh=refreshStamp;
								tempLoadStamp=loadStamp;
							}
							mainHandler.sendEmptyMessage(100);
						}else{
							mainHandler.sendEmptyMessage(200);
						}
					}else{//失败
						mainHandler.sendEmptyMessage(200);
					}
				}
				@Override
				public void onSuccess(InputStream inputStream) {
				}
				@Override
				public void onFail(String reponse) {
				dialog(reponse);
				// Only the load-more footer is stopped here; onRefresh has already stopped the
				// header.
				xListView.stopLoadMore();
				}});
		}else
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
	}

	@Override  
	public void onBackPressed() {
		finish();
	}
	
	private void addStudentCommon() {
		final String content=input_comment_content.getText().toString();
	// Only an empty field is rejected; text of spaces alone passes and is sent trimmed.
	if(content.length()==0||TextUtils.isEmpty(content))
	{
		Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
	}else{
		if(BaseApp.IsNetworkAvailble(mActivity)){
		// The device clock in milliseconds, as a decimal string.
		String commentTime=Long.toString(System.currentTimeMillis());
		BasicNameValuePair question= new BasicNameValuePair("questionId",String.valueOf(questionId));
		BasicNameValuePair token= new BasicNameValuePair("token",userToken);
		BasicNameValuePair contentStr= new BasicNameValuePair("content",content.trim());
		BasicNameValuePair time= new BasicNameValuePair("commentTime",commentTime);
		List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
		paramMap.add(question);
		paramMap.add(token);
		paramMap.add(contentStr);
		paramMap.add(time);
		RequestUtil.sendPostRequestActivity(mActivity,URLString.ADDCOMMENT, paramMap, new HttpUtils.ResponseListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				// The field is cleared on any server answer, including a refused one.
				input_comment_content.setText("");
				if(rb.getReturnCode()==100){
					addCommentInfo=new ShowBaseCommentInfo();
					addCommentInfo.setCommentTime(new Date());
					addCommentInfo.setShowCommentTime(StringUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm"));
					addCommentInfo.setQuestionId(questionId);
					addCommentInfo.setCommentContent(content.trim());
					// The shown name and picture come from the logged-in student held in
					// SatonlineConstant.STUDENT_BEAN, not from the server.
					StudentBean student=SatonlineConstant.STUDENT_BEAN;
					addCommentInfo.setShowStudentName(student.getUserName());
					addCommentInfo.setStudentPic(student.getPicPath());
					// Handed to mainHandler so the row is added in handleMessage.
					mainHandler.sendEmptyMessage(300);
				}else{
					Toast.makeText(mActivity, "评论失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onSuccess(InputStream inputStream) {
			}
			@Override
			public void onFail(String reponse) {
				Toast.makeText(mActivity, "评论失败", Toast.LENGTH_SHORT).show();
			}});
	}else
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	private class CommentListAdapter extends BaseAdapter {
		
		private class CommentHolder {
			ImageView pic;
			TextView nickname;
			TextView content;
			TextView  date;
			}

		/**
		 * Keeps the list reference it was built with; later reassignments of listComment do not
		 * reach it.
		 */
		private List<ShowBaseCommentInfo> listInfo;
		private ImageLoadingListener animateFirstListener;
		private LayoutInflater inflater;


		public CommentListAdapter(Context context,List<ShowBaseCommentInfo> _info, XListView _listview) {
			 animateFirstListener = new AnimateFirstDisplayListener();
			inflater = LayoutInflater.from(context);
			listInfo = _info;
		}

		@Override
		public int getCount() {
			return listInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return listInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		

		/**
		 * Appends rather than replaces; null or empty input changes nothing.
		 */
		public void setData(List<ShowBaseCommentInfo> listModeArrays) {
			if(listModeArrays!=null&&listModeArrays.size()>0){
			listInfo.addAll(listModeArrays);
			}
		}
		
		/**
		 * Needs at least one row, which the caller checks. If info has the first row's id it
		 * replaces that row; otherwise nothing changes.
		 */
		public void compareAndAddShowBaseCommentInfo(ShowBaseCommentInfo info){
			ShowBaseCommentInfo firstInfo=listInfo.get(0);
			System.out.println("info.getId():"+info.getId()+"_firstInfo.getId():"+firstInfo.getId());
			if(info.getId()==firstInfo.getId()){
				listInfo.remove(0);
				addShowBaseCommentInfo(info);
			}
		}
		
		
		public void addShowBaseCommentInfo(ShowBaseCommentInfo info){
			// Index 0, so the row shows at the top of the list.
			listInfo.add(0,info);
		}
		
		public void removeFirstCommentInfo(){
			if(listInfo!=null&&listInfo.size()>0){
				listInfo.remove(0);
				}
			}
		
		public void setEmpty() {
			if(listInfo!=null&&listInfo.size()>0){
			listInfo.clear();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentHolder holder;
			// Row views are recycled: a row is inflated and its child views cached in a
			// CommentHolder tag only when no convertView is offered.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_commentinfo_item, parent,false);
				holder = new CommentHolder();
				holder.pic=(ImageView)convertView.findViewById(R.id.comment_pic_id);
				holder.nickname=(TextView)convertView.findViewById(R.id.comment_nickname_id);
				holder.content=(TextView)convertView.findViewById(R.id.comment_content_id);
				holder.date=(TextView)convertView.findViewById(R.id.comment_time_id);
				convertView.setTag(holder);
			} else {
				holder = (CommentHolder) convertView.getTag();
			}
			ShowBaseCommentInfo info =listInfo.get(position);
			String photoPath=info.getStudentPic();
			if(!TextUtils.isEmpty(photoPath)){
				System.out.println("head image >>>>>photoPath:"+photoPath);
				// relative paths are resolved against the server address
				if (!photoPath.substring(0, 1).equals("h")) {
					photoPath = URLString.SATONLINE_URI + photoPath;
				}
				// Uses the shared loader and display options from BaseActivity, with the fade-in
				// listener.
				BaseActivity.imageLoader.displayImage(photoPath, holder.pic, BaseActivity.activityInstance.options, animateFirstListener);	
			}else{
				// Rows without a picture path show the default user image.
				holder.pic.setImageResource(R.drawable.usertop);
			}
			holder.nickname.setText(info.getShowStudentName());
			holder.content.setText(info.getCommentContent());
			holder.date.setText(info.getShowCommentTime());
			return convertView;
		}

	}
	
	/**
	 * The list of shown URIs is static and synchronized, shared by every listener in the process,
	 * so each picture fades in over 500 ms only on its first successful load; later loads of the
	 * same URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load (null bitmap) is neither animated nor recorded, so that URI can still
			// fade in when a later load succeeds.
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
