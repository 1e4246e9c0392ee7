/*
 * Shows one discussion topic with its replies and lets the user reply, like, collect and share it.
 * loadDate posts the topicInfoId from the intent extras and the user token to fetch the topic and
 * its first page of replies. The callback fills the header through setTopicContent and then sends
 * message 100 to mainHandler, which merges the page into TalkBaseListAdapter. Pull-to-refresh and
 * load-more post a QueryObjectConfigBean holding the topic id, a status and a timestamp cursor
 * (tempRefresh or tempLoadStamp). Posting a reply adds the comment locally through message 300;
 * the next refresh swaps it for the server copy. The fields flag, isCommentSubmit, the stamps and
 * the reply target (reply_stuId, reply_stuName, reply_status) are shared by all these paths and
 * must be set before the handler reads them.
 */
package com.brineria.satonline.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dravotra.iteach.app.ability.model.BaseReviewInfo;
import com.dravotra.iteach.app.ability.model.BaseTopicDetailComment;
import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.dravotra.iteach.app.ability.model.QueryObjectConfigBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TopicStaticInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.xlistview.view.XListView;
import com.xlistview.view.XListView.IXListViewListener;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.DateUtil;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils.ResponseListener;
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
 *@ClassName: TalkContentActivity
 *@Description: 讨论贴详细内容页面
**/
public class TalkContentActivity extends BaseActivity implements IXListViewListener,OnClickListener{
	/**
	 * Context used for requests, toasts and intents; assigned first in onCreate, before any
	 * request is sent.
	 */
	private Activity mActivity;
	/**
	 * Stays null until the detail response is parsed, which is why the click handlers and share
	 * check it before use.
	 */
	private BaseTopicInfo topicInfo;
	private CircleImageView img_stuHeadImg;
	private TextView text_stuName;
	private ImageView img_stuSex;
	private TextView text_topicTime;
	private TextView text_topicTitle;
	private TextView text_topicContent;
	private ImageView img_topicContentImg;
	private ImageView img_topicSupport;
	private TextView text_supportNum;
	private ImageView img_replyImg;
	private TextView text_replyNum;
	private TextView text_topicNumber;
	private TextView text_supportHint_one;  
	private Button but_reply;
	private EditText edit_content;//回复内容
	/**
	 * Read from the extras; 0 means no request is made. setTopicContent later overwrites it with
	 * the id the server returns.
	 */
	private int topicInfoId;   //topicId
	/**
	 * Starts as the topic author's id. setReplyModelMethod switches it to a comment id when
	 * replying to a comment.
	 */
	private int reply_stuId;		//要回复的学生id
	private String reply_stuName;  //要回复的学生名称
	/**
	 * Built in the reply callback and read only by message 300, which puts it at the head of the
	 * list.
	 */
	private BaseReviewInfo addReciveInfo;
	/**
	 * The first instance becomes the adapter's backing list in initViews. Later pages replace this
	 * field, so their rows reach the screen only through adapter calls in mainHandler.
	 */
	private List<BaseReviewInfo> allList = new ArrayList<BaseReviewInfo>();
	private TalkBaseListAdapter talk_adapter;
	private XListView xListView;
	private LayoutInflater inflater;
	private String mTitle="贴子";
	/**
	 * Set true once a topic like succeeds, so a second tap on the count is ignored even if
	 * topicInfo was not reloaded.
	 */
	private Boolean isCurrentSuppor=false;
	private PopupWindow popupWindow;
	/**
	 * Together with dialogWidth, gives the popup's x offset in handleHeaderRightEvent.
	 */
	private int screenWidth;
	private int dialogWidth;
	private TextView text_share;
	private TextView text_collect;
	private ImageView img_collectIcon;
	private RelativeLayout commentRelLayout;	//评论布局
	private int reply_status=0;			//回复类型 0 对顶部的话题回复；1对评论的回复
	private boolean isCurrentCommentSuppor=false;   //判断当前是否赞赏了评论
	/**
	 * Index, without header rows, of the comment liked most recently; set in startUpateValue.
	 */
	private int currentCommentPosition=-1;  //评论列表位置
	/**
	 * Reply count shown in the header. It only grows: mainHandler raises it to the adapter's row
	 * count when that count is larger.
	 */
	private int reply_num;
	private String baseURL;   //需要分享内容的URl
	private boolean isCurrentCollect=false;   //当前是否收藏
	/**
	 * Reply total from the server plus one per local post; getView subtracts the row position from
	 * it to number the floors.
	 */
	private int messageNum = 0;
	private int support_num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_talk_content_home);
		mActivity = this;
		inflater = LayoutInflater.from(this);
		BaseApp.newInstance().addActivity(this);   //添加到Activity容器中统一管理
		// The request runs before initViews. The response handler writes to header views that
		// initViews creates, so the response must be handled after onCreate returns.
		loadDate();     //加载数据
		// Receives the default title; mTitle is changed later in setTopicContent, but the header
		// is not set again.
		setHeader(0,mTitle,R.drawable.selector_bar_item_question_more);
		initViews();    //实例化元键 
	}
	
	/**
	 * 根据ID获取数据
	 */
	private void loadDate(){
		Intent intent=this.getIntent();
		Bundle bundle = intent.getExtras();
		// A bundle without topicInfoId returns 0 from getInt, so no request is sent and the page
		// stays empty.
		if(!bundle.isEmpty()){
			topicInfoId=bundle.getInt("topicInfoId");
			if(topicInfoId!=0){
				// When the network is unavailable, the page shows a toast and closes itself.
				if(BaseApp.IsNetworkAvailble(mActivity)){
					BasicNameValuePair token=new BasicNameValuePair("token", userToken);
					BasicNameValuePair topicIdStr=new BasicNameValuePair("topicId", String.valueOf(topicInfoId));
					List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
					paramMap.add(token);
					paramMap.add(topicIdStr);
					RequestUtil.sendPostRequestActivity(mActivity, URLString.getTopicDetailComments, paramMap, new ResponseListener() {
						@Override
						public void onSuccess(String response) {
							// Only return code 100 leads to parsing; any other code sends message
							// 200.
							ResponseBean rb = JsonUtils.jsonToResponseBean(response); 
							if(rb.getReturnCode()==100){
									// The payload is skipped when it is empty or is the literal
									// text "null"; in that case no message is sent at all.
									if(!"null".equals(rb.getReturnMess().toString()) && !TextUtils.isEmpty(rb.getReturnMess().toString())){
										BaseTopicDetailComment baseTopicDes = JsonUtils.getGsonObj().fromJson(
												rb.getReturnMess().toString(), BaseTopicDetailComment.class);
										//从返回的数据中获取话题详情
										topicInfo = JsonUtils.getBaseTopicInfoForDetailComment(response);
										//从返回的数据中获取评论列表
										TopicStaticInfo staticInfo = JsonUtils.getBaseReviewInfoForDetailComment(response,BaseReviewInfo.class);
										// A null result leaves allList, the stamps and messageNum
										// as they were before.
										if(staticInfo!=null){
											allList = staticInfo.getBaseObjectInfos();
											loadStamp = staticInfo.getLoadStamp();
											refreshStamp = staticInfo.getRefreshStamp();
											messageNum = staticInfo.getMessageNum();
										}
										// Flag 0 marks the first load; mainHandler treats it like
										// a refresh, not a load-more.
										flag = 0;   //默认flag标记为0,代表默认状态
										// Seeds both cursors from the first page, so the first
										// pull-down and the first load-more continue from it.
										tempRefresh = refreshStamp;
										tempLoadStamp = loadStamp;
										// The header is filled before message 100, so reply_num is
										// set before the handler compares it with the row count.
										setTopicContent();   //加载详细内容
										mainHandler.sendEmptyMessage(100);
									}
							}else {
								mainHandler.sendEmptyMessage(200);
							}
						};
						
						@Override
						public void onSuccess(InputStream inputStream) { }
						@Override
						public void onFail(String reponse) { }
					});
				}else{
					Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page timing is paired with onPageEnd in onPause; both use the same page name.
		MobclickAgent.onPageStart("话题详情页面Activity"); //统计页面
		MobclickAgent.onResume(mContext);          //统计时长
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("话题详情页面Activity"); 
		MobclickAgent.onPause(mContext);
		}
	
	/**
	 * 初始化元素
	 */
	private void initViews(){
		//设置评论list列表
		xListView=(XListView)findViewById(R.id.talk_listview_id);
		// Both gestures call back into this activity through onRefresh and onLoadMore.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		//设置评论模块
		commentRelLayout=(RelativeLayout)findViewById(R.id.relativeLayout_common_topic_id);
		edit_content=(EditText)findViewById(R.id.talk_content_editText_id);
		but_reply=(Button)findViewById(R.id.talk_add_button_id);
		// Sending is handled by a separate listener, not by this activity's onClick switch.
		but_reply.setOnClickListener(add_reply_button);
		//填充ListView头布局
		View headerView = inflater.inflate(R.layout.activity_talk_content,null);
		img_stuHeadImg=(CircleImageView)headerView.findViewById(R.id.student_head_img);
		text_stuName=(TextView)headerView.findViewById(R.id.student_name_id);
		img_stuSex=(ImageView)headerView.findViewById(R.id.student_sex_id);
		text_topicTime=(TextView)headerView.findViewById(R.id.topic_time_id);
		text_topicTitle=(TextView)headerView.findViewById(R.id.topic_title_id);
		text_topicContent=(TextView)headerView.findViewById(R.id.topic_content_id);
		img_topicContentImg=(ImageView)headerView.findViewById(R.id.topic_content_imageview_id);
		// Tapping the topic image opens it zoomed; the switch in onClick does nothing until
		// topicInfo exists.
		img_topicContentImg.setOnClickListener(this);
		img_topicSupport=(ImageView)headerView.findViewById(R.id.favor_img);
		text_supportNum=(TextView)headerView.findViewById(R.id.topic_favor_id);
		text_supportHint_one=(TextView)headerView.findViewById(R.id.topic_addSupport_one);
		img_replyImg=(ImageView)headerView.findViewById(R.id.reply_img);
		text_replyNum=(TextView)headerView.findViewById(R.id.topic_reply_id);
		// The reply icon and the reply count both reset the reply target to the topic author.
		img_replyImg.setOnClickListener(this);
		text_replyNum.setOnClickListener(this);
		// Shows the reply total through setNumberTopic. The like count's click listener is
		// attached only later, in setTopicContent.
		text_topicNumber=(TextView)headerView.findViewById(R.id.number_topic_id);
		//设置添加headView
		xListView.addHeaderView(headerView);
		//添加list集合
		talk_adapter=new TalkBaseListAdapter(mContext,allList);
		xListView.setAdapter(talk_adapter);
	}
	
	/**
	 * Sends the text in edit_content as a reply to whatever setReplyModelMethod or setTopicContent
	 * last chose as the target.
	 */
	private OnClickListener add_reply_button=new OnClickListener() {
		@Override
		public void onClick(View v) {
			//隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			// Uses the comment bar's window token, so the keyboard opened by setReplyModelMethod
			// is closed.
			imm.hideSoftInputFromWindow(commentRelLayout.getWindowToken(), 0);
			//延迟一段时间发送
			try {
				// Pauses the click handler's thread for 500 ms after the hide request and before
				// the text is read.
				Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			final String content=edit_content.getText().toString();
			// Text made only of spaces passes both tests, since for example "   " has length 3,
			// and is sent as an empty string after trim.
			if(content.length()!=0 && !TextUtils.isEmpty(content)){
				final BaseReviewInfo revInfo=new BaseReviewInfo();
				revInfo.setContent(content.trim());
				revInfo.setTopicId(topicInfoId);
				// The logged-in student supplies the author id for the request and later the name
				// and picture for the local copy.
				final StudentBean bean=getCurrentStudentId();
				revInfo.setStudentId(bean.getId());
				// For a topic reply this is the author's student id with status 0. For a comment
				// reply it is the comment's id with status 1.
				revInfo.setObjectId(reply_stuId);
				revInfo.setStatus(reply_status);
				if (BaseApp.IsNetworkAvailble(mActivity)) {
					// The whole bean is sent as one JSON string in the queryConfig field.
					String queryConfig = JSON.toJSONString(revInfo);
					BasicNameValuePair question=new BasicNameValuePair("queryConfig", queryConfig);
					BasicNameValuePair token=new BasicNameValuePair("token", userToken);
					List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
					paramMap.add(question);
					paramMap.add(token);
					RequestUtil.sendPostRequestActivity(mActivity, URLString.addBaseReviewInfo, paramMap, new ResponseListener() {
						
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response); 
							// The input is cleared on every parsed response, including a rejected
							// one.
							edit_content.setText("");
							if(rb.getReturnCode()==100){
								addReciveInfo=new BaseReviewInfo();
								int id = 0;
								// returnMess carries the new comment id as numeric text. Going
								// through Double accepts forms such as "57.0", which becomes 57.
								// An empty value leaves the id at 0.
								if(!Utility.isEmpty(rb.getReturnMess())){
									String strId = rb.getReturnMess().toString().trim();
									Double p = new Double(strId);
									id = p.intValue();
								}
								addReciveInfo.setId(id);
								// getView draws this name as the blue "@name" prefix of the row.
								addReciveInfo.setCommentObject(reply_stuName);
								addReciveInfo.setContent(content.trim());
								addReciveInfo.setTopicId(topicInfoId);
								addReciveInfo.setStudentId(bean.getId());
								addReciveInfo.setObjectId(reply_stuId);
								addReciveInfo.setStudentName(bean.getUserName());
								// The server gives a relative picture path, so the base URI is
								// prefixed to it.
								addReciveInfo.setStudentPic(URLString.SATONLINE_URI+bean.getPicPath());
								// The list is updated in message 300, so the adapter is changed
								// only inside mainHandler.
								mainHandler.sendEmptyMessage(300);
								}else {
									Toast.makeText(mActivity, "发表失败", Toast.LENGTH_SHORT).show();
								}
						}
						
						@Override
						public void onSuccess(InputStream inputStream) {
						}
						
						@Override
						public void onFail(String reponse) {
							Toast.makeText(mActivity, "发表失败", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					Toast.makeText(mActivity, "网络不可用,请检查网络",Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(mContext, "请输入发表内容", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Only the topic image, the like count, the reply controls and the two popup entries are
		// handled; other ids do nothing beyond super.onClick.
		case R.id.topic_content_imageview_id:
			if(topicInfo==null){
				break;
			}
			zoomImageView(topicInfo.getTopicImagePath());
			break;
		case R.id.topic_favor_id:
			// Ignores a tap once the topic is liked, as loaded or in this session.
			if(topicInfo==null || topicInfo.isSupport() || isCurrentSuppor){
				break;
			}
			// Type "0" marks a topic like; the position and item view are needed only for comment
			// likes.
			setSupportTopicMethod(String.valueOf(topicInfoId),"0",0,null);
			break;
		case R.id.reply_img:
			if(topicInfo==null){
				break;
			}
			setReplyModelMethod(topicInfo.getStudentId(),topicInfo.getStudentName(),0);
			break;
		// This does the same as the reply image case.
		case R.id.topic_reply_id:
			if(topicInfo==null){
				break;
			}
			setReplyModelMethod(topicInfo.getStudentId(),topicInfo.getStudentName(),0);
			break;
		case R.id.topic_collect_id:  //收藏
			// Adds or removes the topic from the collection, depending on isCurrentCollect.
			collectTopicInfoHandler();
			break;
		case R.id.topic_share_id:  //分享
			shareTopicInfoHandler(v);
			break;
		}
	}
	
	private void shareTopicInfoHandler(final View v){
		if(topicInfo==null){
			return;
		}
		// Closes the menu before the share dialog opens over it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The share dialog is built on the UI thread. The image is a fixed file path that must
		// already exist.
		runOnUiThread(new Runnable(){
			public void run() {
				//调用 友盟的分享事件
				MobclickAgent.onEvent(mContext, "TalkContentActivity", "贴子详细内容页面统计分享click");
				// The topic title is wrapped in << >> and reused as the title, the text and the
				// comment.
				String titleStr="<<"+topicInfo.getTopicTitle()+">>话题很有意思，去看看吧！";
				// Stored in the field; the share link is the base URI plus the detail path, with
				// the topic id as the topicId parameter.
				baseURL=URLString.SATONLINE_URI+"/app/showTopicDetail?topicId="+topicInfo.getId();
				 // The same title and link go into every share field, so each share target gets
				 // the same content.
				 OnekeyShare oks = new OnekeyShare();
				 // 分享时Notification的图标和文字
				 oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
				 oks.setImagePath("mnt/sdcard/Satonline.png");
				 // 分享文本
				 oks.setText(titleStr+baseURL);
				 // 标题
				 oks.setTitle(titleStr);
				 // 标题链接
				 oks.setTitleUrl(baseURL);
				 // 分享链接
				 oks.setUrl(baseURL);
				 // 分享评论
				 oks.setComment(titleStr+baseURL);
				 // 网站名称
				 oks.setSite(getString(R.string.app_name));
				 // 网站网址
				 oks.setSiteUrl(baseURL);
				 // 启动分享
				 oks.show(v.getContext());
				
			};
		});
	}
	
	private void collectTopicInfoHandler(){
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The popup entry works as a toggle: a collected topic calls the delete endpoint with type
		// 0, any other topic calls the add endpoint with type 1.
		if(isCurrentCollect){
			setCollectTopicMethod(String.valueOf(topicInfoId),URLString.deleteBaseEnshrineInfo,0);
		}else{
			setCollectTopicMethod(String.valueOf(topicInfoId),URLString.addBaseEnshrineInfo,1);
		}
	}
	
	/**
	 * Posts the topic and the student to urlPath. Type 1 means add and type 0 means remove; on
	 * success it updates isCurrentCollect and the popup label.
	 */
	private void setCollectTopicMethod(String _topicId, final String urlPath, final int type){
		final StudentBean bean=getCurrentStudentId();
  		if (BaseApp.IsNetworkAvailble(mActivity)) {
  		BasicNameValuePair token=new BasicNameValuePair("token", userToken);
  		BasicNameValuePair topicId=new BasicNameValuePair("topicId", _topicId);
  		BasicNameValuePair studentId=new BasicNameValuePair("studentId", bean.getId() + "");
  		List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
  		paramMap.add(token);
  		paramMap.add(topicId);
  		paramMap.add(studentId);
  		RequestUtil.sendPostRequestActivity(mActivity,urlPath, paramMap, new ResponseListener() {
  			@Override
  			public void onSuccess(String response) {
  			final ResponseBean rb = JsonUtils.jsonToResponseBean(response);
  			// Only return code 100 changes state; any other code shows a failure dialog that
  			// matches the type.
  			if (rb.getReturnCode() == 100) {
					if(type==1){
  						dialog("收藏成功");
  						// Writes to popup views. They exist because this path starts from a tap
  						// inside the popup.
  						setCollectionTopic(true);
  						isCurrentCollect=true;
  					}else{
  						dialog("取消收藏成功");
  						setCollectionTopic(false);
  						isCurrentCollect=false;
  					}
  				} else {
  					if(type==1){
  						dialog("收藏失败");
  					}else{
  						dialog("取消收藏失败");
  					}
  				}
  			}
  			@Override
			public void onSuccess(InputStream inputStream) { }
  			@Override
  			public void onFail(String reponse) {
  				Toast.makeText(mActivity, "网络不可用,请检查网络",Toast.LENGTH_SHORT).show();
  			}
  			});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends a like. _type "0" likes the topic with _bjectId as topicInfoId. _type "1" likes the
	 * comment at the given adapter position, with _bjectId as its id.
	 */
	private void setSupportTopicMethod(String _bjectId, final String _type, final int position, final View itemView){
		final StudentBean bean=getCurrentStudentId();
  		if (BaseApp.IsNetworkAvailble(mActivity)) {
  		BasicNameValuePair token=new BasicNameValuePair("token", userToken);
  		BasicNameValuePair objectId=new BasicNameValuePair("objectId", _bjectId);
  		BasicNameValuePair studentId=new BasicNameValuePair("studentId", bean.getId() + "");
  		BasicNameValuePair type=new BasicNameValuePair("type", _type);
  		List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
  		paramMap.add(token);
  		paramMap.add(objectId);
  		paramMap.add(studentId);
  		paramMap.add(type);
  		RequestUtil.sendPostRequestActivity(mActivity, URLString.doSupport, paramMap, new ResponseListener() {
	  			@Override
	  			public void onSuccess(String response) {
	  			final ResponseBean rb = JsonUtils.jsonToResponseBean(response);
	  			if (rb.getReturnCode() == 100) {
  						// The type string is parsed back to an int to choose between the topic
  						// branch and the comment branch.
  						if(Integer.valueOf(_type)==0){
  							//更新动画
  							img_topicSupport.setBackgroundResource(R.drawable.favor_sure_img);
	  						// Disabling the count, together with isCurrentSuppor, blocks a second
	  						// like on the topic.
	  						text_supportNum.setEnabled(false);
	  						topicInfo.setSupport(true);
	  						isCurrentSuppor=true;
	  						text_supportHint_one.setVisibility(View.VISIBLE);
	  						text_supportHint_one.startAnimation(supportAnimation);
	  						// The "+1" hint is hidden again 1000 ms after the animation starts.
	  						new Handler().postDelayed(new Runnable() {
	  							@Override
	  							public void run() {
	  								text_supportHint_one.setVisibility(View.GONE);
	  							}
	  						}, 1000);
  							// Shows the stored count plus one without changing topicInfo. For
  							// example, a count of 7 shows 8, and a null count shows 1.
  							text_supportNum.setText(String.valueOf(topicInfo.getSupportNum()!=null? topicInfo.getSupportNum()+1 : 1));   
  						}else{
  							//评论的赞赏
  							BaseReviewInfo revMod=(BaseReviewInfo)talk_adapter.getItem(position);
  							startUpateValue(revMod,position,itemView);
  						}
	  				} else {
	  						Toast.makeText(mActivity, "点赞失败", Toast.LENGTH_SHORT).show();
	  				}
	  			}
	  			@Override
				public void onSuccess(InputStream inputStream) { }
	  			@Override
	  			public void onFail(String reponse) {
	  				Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
	  			}
  			});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void startUpateValue(Object model,final int position,final View itemView) {
		final BaseReviewInfo revMod=(BaseReviewInfo)model;
		xListView.getFirstVisiblePosition();         
		xListView.getLastVisiblePosition();  
		//拿到当前的item（跳过下拉头和话题头布局）
		View currentView=getViewByPosition(position+2, xListView);
		// If the view found is not a reply row, nothing is updated.
		if (currentView.getTag() instanceof TalkBaseListAdapter.TalkContentHolder) {
			final TalkBaseListAdapter.TalkContentHolder holder = (TalkBaseListAdapter.TalkContentHolder) currentView.getTag();
			currentCommentPosition=position;
			isCurrentCommentSuppor=true;
			holder.support_img.setBackgroundResource(R.drawable.favor_sure_img);
			holder.support_hint.setVisibility(View.VISIBLE);
			holder.support_hint.startAnimation(supportAnimation);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					holder.support_hint.setVisibility(View.GONE);
				}
			}, 1000);
			// The new count comes from the row's text, not the model. For example, "3" becomes 4,
			// and empty text counts as 0 and gives 1.
			int supportNum=0;
			if(!Utility.isEmpty(holder.support_num.getText())){
				supportNum = Integer.valueOf(holder.support_num.getText().toString()==null ? "0" :holder.support_num.getText().toString());
			}
			holder.support_num.setText(String.valueOf(supportNum+1));
			holder.support_num.setEnabled(false);
			// The model is changed and put back at the same index, so the liked state survives
			// when the row is bound again.
			revMod.setSupportNum(supportNum+1);
			revMod.setSupport(true);
			talk_adapter.compareAndAddBaseReviewInfo(revMod,position);
		}
	}
	
	/**
	 * Returns the visible child for list position pos, or a fresh detached row when it is off
	 * screen. For example, with first visible 3 and 5 children, rows 3 to 7 are on screen and pos
	 * 5 gives child 2.
	 */
	public View getViewByPosition(int pos, XListView listView) { 
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
		+ listView.getChildCount() - 1;
		if (pos < firstListItemPosition || pos > lastListItemPosition) { 
			return listView.getAdapter().getView(pos, null,listView); 
		} else {
			final int childIndex = pos - firstListItemPosition; 
			return listView.getChildAt(childIndex);
		}
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//截屏后面操作
		ScreenShot.shoot(this);
		
	}
	
	/**
	 * Stores who the next reply goes to. status 0 means the topic and uses the author's student
	 * id. status 1 means a comment and uses the comment's id.
	 */
	private void setReplyModelMethod(int id,String name,int status){
		reply_status=status;   //回复模式
		reply_stuId=id;
		reply_stuName=name;
		edit_content.setHint("@"+name);
		//自动弹出键盘
		edit_content.setFocusable(true);  
		edit_content.setFocusableInTouchMode(true);  
		edit_content.requestFocus();
		InputMethodManager imm = (InputMethodManager) edit_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit_content, 0);
	}
	
	private void setReplyNumber(int count){
		text_replyNum.setText(String.valueOf(count));
	}
	
	/**
	 * Copies topicInfo into the header views and sets the default reply target to the topic
	 * author. It needs the views from initViews and does nothing when topicInfo is empty.
	 */
	private void setTopicContent(){
		if (!Utility.isEmpty(topicInfo)) {
			mTitle = topicInfo.getTopicTitle();
			// From here on, the server's id is used for all later requests.
			topicInfoId = topicInfo.getId();
			reply_stuId=topicInfo.getStudentId();
			reply_stuName=topicInfo.getStudentName();
			// Sets the starting state of the collect toggle in the popup.
			isCurrentCollect=topicInfo.isCollection();
			edit_content.setHint("@"+reply_stuName);
			// This is the only place the like count gets a click listener, and it is skipped when
			// the topic is already liked.
			if(topicInfo.isSupport()){
				text_supportNum.setEnabled(false);
				img_topicSupport.setBackgroundResource(R.drawable.favor_sure_img);
			}else{
				text_supportNum.setOnClickListener(this);
			}
			if (topicInfo.getStudentImage() != null) {
				imageLoader.displayImage(topicInfo.getStudentImage(),img_stuHeadImg, options);
			} else {
				img_stuHeadImg.setImageResource(R.drawable.ic_stub);
			}
			img_stuHeadImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到好友详细页
					Intent intent=new Intent();
					intent.setClass(mActivity, MyFriendsActivity.class);
					Bundle b=new Bundle();
					b.putInt("studentId", topicInfo.getStudentId());
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			text_stuName.setText(topicInfo.getStudentName());
			// Sex 1 shows the male icon and 2 the female icon. -1 and 0 leave the icon as the
			// layout has it, and any other value makes it visible with no image set.
			if(topicInfo.getSex()!=-1 && topicInfo.getSex()!=0){
				img_stuSex.setVisibility(View.VISIBLE);
				if(topicInfo.getSex()==2){
					img_stuSex.setImageResource(R.drawable.individual_person_female);
				}else if(topicInfo.getSex()==1){
					img_stuSex.setImageResource(R.drawable.individual_person_man);
				}
			}
			text_topicTime.setText(topicInfo.getFormateDate());
			text_topicTitle.setText(topicInfo.getTopicTitle());
			text_topicContent.setText(topicInfo.getTopicContent());
			// The content image is loaded only when the path is non-null and non-empty.
			if (topicInfo.getTopicImagePath() != null
					&& !"".equals(topicInfo.getTopicImagePath())) {
				imageLoader.displayImage(topicInfo.getTopicImagePath(), img_topicContentImg, options);
			} 
			text_supportNum.setText(String.valueOf(topicInfo.getSupportNum() == null ? 0 : topicInfo.getSupportNum()));
			// A null reply count becomes 0 and is shown in both the count label and the numbered
			// text.
			reply_num = topicInfo.getReply() != null ? topicInfo.getReply(): 0;
			setReplyNumber(reply_num);
			setNumberTopic(reply_num);
		}
	}
	
	/**
	 * Fetches a page of replies. _flag 1 means refresh and 2 means load-more. On success it stores
	 * the page in allList and updates the matching cursor, then messages mainHandler.
	 */
	private void onRefreshDate(final String queryConfig, final int _flag){
		// allList is reset first, so a failed or empty fetch leaves it empty when mainHandler
		// reads it.
		allList = new ArrayList<BaseReviewInfo>();
		if (BaseApp.IsNetworkAvailble(mContext)) {
			BasicNameValuePair question=new BasicNameValuePair("queryConfig", queryConfig);
			BasicNameValuePair token=new BasicNameValuePair("token", userToken);
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(question);
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getTopicCommentDetailInfos, paramMap, new ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response); 
					// flag is set before the code check, so message 200 also knows which gesture
					// failed.
					flag=_flag;
					if(rb.getReturnCode()==100){
						if(!"null".equals(rb.getReturnMess().toString()) && !TextUtils.isEmpty(rb.getReturnMess().toString())){
							TopicStaticInfo topicDetails = JsonUtils.getGsonObj().fromJson(
									rb.getReturnMess().toString(), TopicStaticInfo.class);
							// The rows are parsed from the full response. topicDetails supplies
							// only the two stamps.
							allList = JsonUtils.getBaseObjectInfosforJSON(response,
									BaseReviewInfo.class);
							loadStamp = topicDetails.getLoadStamp();
							refreshStamp = topicDetails.getRefreshStamp();
							// A refresh moves only the refresh cursor and a load-more only the
							// load cursor, so each gesture continues from its own last point.
							if(_flag==1){
								tempRefresh = refreshStamp;
							}else if(_flag==2){
								tempLoadStamp = loadStamp;
							}else{
								tempRefresh = refreshStamp;
								tempLoadStamp = loadStamp;
							}
							mainHandler.sendEmptyMessage(100);
						}else{
							mainHandler.sendEmptyMessage(200);
						}
					}else {
						mainHandler.sendEmptyMessage(200);
					}
					
				};
				
				@Override
				public void onSuccess(InputStream inputStream) { }
				@Override
				public void onFail(String reponse) { 
					// Shows the failure text and stops the load-more spinner; a pending pull-down
					// indicator is stopped by onLoad instead.
					dialog(reponse);
					xListView.stopLoadMore();
				}
			});
		}else{
			dialog("网络不可用,请检查网络");
		}
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish runs after the default back handling.
		finish();
	}
	
	/**
	 * Closes a popup that is showing; otherwise it builds a new one, so the labels match the
	 * current collect state.
	 */
	private void getPopupWindow(){  
		if(popupWindow != null && popupWindow.isShowing()){  
			popupWindow.dismiss();  
			return ;
		}
		initPopuptWindow();
		
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void handleHeaderRightEvent(View v) {
		getPopupWindow();
		// popupWindow is never null here, since both paths in getPopupWindow leave one in place.
		// getWidth returns the WRAP_CONTENT value (-2) given to the constructor, so the x offset
		// is screenWidth + 2, for example 1082 on a 1080-pixel screen.
		popupWindow.showAsDropDown(v, screenWidth-dialogWidth, 0);
	}
	
	
	/**
	 * Builds the header menu. Share and collect taps go to this activity's onClick, which matches
	 * them by id.
	 */
	protected void initPopuptWindow() {
		//给pop个模板
		final View popupWindow_view = getLayoutInflater().inflate(R.layout.topiccontent_popup_dialog, null, true);
		//获取屏幕宽度，计算xoff
		screenWidth = BaseApp.newInstance().getMetrics().widthPixels;
		//分享
		text_share=(TextView)popupWindow_view.findViewById(R.id.topic_share_id);
		text_share.setOnClickListener(this);
		img_collectIcon=(ImageView)popupWindow_view.findViewById(R.id.topic_collect_icon_id);
		text_collect=(TextView)popupWindow_view.findViewById(R.id.topic_collect_id);
		text_collect.setOnClickListener(this);
		RelativeLayout layout =(RelativeLayout)popupWindow_view.findViewById(R.id.layout_favorites_id);
		//创建 PopupWindow 实例,宽高自适应内容
	    popupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
	    // A background drawable is set so that touches outside the popup can close it; PopupWindow
	    // needs one for this on older platform versions.
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    //设置每次都获取焦点
	    popupWindow.setFocusable(true);
		//设置外围点击取消
	    popupWindow.setOutsideTouchable(true);
	    dialogWidth = popupWindow.getWidth();  
	    //设置收藏
	    setCollectionTopic(isCurrentCollect);
	}
	
	//设置收藏状态
	private void setCollectionTopic(boolean isCoolection){
		// A collected topic shows the uncollect label and the collect icon; otherwise the collect
		// label and the pressed icon are shown.
		if(isCoolection){  //显示已收藏
			text_collect.setText(R.string.topic_uncollect_text);
			img_collectIcon.setBackgroundResource(R.drawable.collect);
		}else{
			text_collect.setText(R.string.topic_collect_text);
			img_collectIcon.setBackgroundResource(R.drawable.collect_press1);
		}
	}
	
	private void setNumberTopic(int count){
		String number_text = mContext.getResources().getString(R.string.topic_number_text);
		// The count is passed as a string into the resource's format placeholder.
		number_text = String.format(number_text, String.valueOf(count));
		text_topicNumber.setText(number_text);
	}
	
	/**
	 * Stops both spinners and stamps the header with the current time in friendly form.
	 */
	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(StringUtil.friendly_time(DateUtil.dateToString(
				new Date(), "yyyy-MM-dd HH:mm:ss")));
	}
	
	@Override
	public void onRefresh() {
		// The refresh starts 2000 ms after the pull. The spinners stop and the toast shows as soon
		// as the request is sent, before the reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The newest replies take the place of the rows shown, one just posted among them.
				talk_adapter.setEmpty();
				talk_adapter.notifyDataSetChanged();
				// With the rows cleared and isCommentSubmit false, message 100 finds an empty
				// adapter and takes the setData path, which puts the whole fresh page on screen.
				isCommentSubmit=false;
				QueryObjectConfigBean bean = new QueryObjectConfigBean();
				bean.setObjectId(topicInfoId);
				// Status 0 with tempRefresh asks for the newest replies; load-more uses status 1
				// with tempLoadStamp.
				bean.setStatus(0);
				bean.setTimeStamp(tempRefresh); // 刷新
				String queryConfig = JSON.toJSONString(bean); // 把query专为json
				onRefreshDate(queryConfig,1);
				onLoad();
				Toast.makeText(mContext, "刷新完成", Toast.LENGTH_LONG).show();
				xListView.setPullLoadEnable(true);
			}}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more is posted at once, with no delay, and sets flag 2 so mainHandler appends the
		// page.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				QueryObjectConfigBean bean =new QueryObjectConfigBean();
				bean.setObjectId(topicInfoId);
				bean.setStatus(1);
				bean.setTimeStamp(tempLoadStamp); //加载
				String queryConfig = JSON.toJSONString(bean); // 把query专为json
				onRefreshDate(queryConfig,2);
			}});
	}
	
	//主线程消息处理
	public Handler mainHandler=new Handler(){
		// Message 100 merges allList into the adapter, 200 handles an empty or rejected fetch, and
		// 300 adds a locally posted reply.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if(allList!=null && allList.size()>0){
					// After a local post, the locally inserted entry at the head is swapped for
					// the server's first item, so the list keeps one copy of the new comment. Ten
					// or more items re-enable load-more. A load-more page (flag 2) is appended.
					if(isCommentSubmit && flag!=2){
						isCommentSubmit=false;  //还原状态
						talk_adapter.removeFirstBaseReviewInfo();
						talk_adapter.addShowBaseReviewInfo(allList.get(0));
						if(allList.size()>=10){
							xListView.setPullLoadEnable(true);
						}else{
							xListView.setPullLoadEnable(false);
						}
					}else{
						//判断返回的评论列表是否只有一个
						if(flag!=2 && allList.size()==1 &&talk_adapter.getCount()>=1){
							talk_adapter.compareAndAddBaseReviewInfo(allList.get(0));
						}else{
							// Appends the page to the rows. After a refresh the rows were cleared
							// first, so the page replaces them.
							talk_adapter.setData(allList);
						}
					}
				}else{
					// An empty page turns load-more off and tells the user there are no replies.
					xListView.setPullLoadEnable(false);
					Toast.makeText(mContext, "亲,还没有任何回复哦!", Toast.LENGTH_SHORT).show();
				}
				talk_adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				// The count only grows. For example, 12 rows against a reply_num of 10 raises it
				// to 12, and 8 rows leave it at 10.
				if(talk_adapter.getCount()>reply_num){
					reply_num=talk_adapter.getCount();
				}
				setNumberTopic(reply_num);
				setReplyNumber(reply_num);
				break;
			case 200:
				// Load-more stays on only after a refresh that still has rows in allList; any
				// other failure turns it off.
				if (flag==1) {
					if (allList!=null && allList.size()>0) {
						xListView.setPullLoadEnable(true);
					}else{
						xListView.setPullLoadEnable(false);
					}
				}else{
					xListView.setPullLoadEnable(false);
				}
				Toast.makeText(mContext, "亲,还没有任何更多回复哦!", Toast.LENGTH_SHORT).show();
				xListView.stopLoadMore();
				break;
			case 300:
				// The next message 100 from a refresh or the first load swaps this local row for
				// the server's first row.
				isCommentSubmit=true; //标注是否是回复
				// Shifts every floor number up by one, so the new row at index 0 gets the highest
				// floor.
				messageNum += 1;
				talk_adapter.addShowBaseReviewInfo(addReciveInfo);
				talk_adapter.notifyDataSetChanged();
				Toast.makeText(mActivity, "发表成功",Toast.LENGTH_SHORT).show();
				// The labels show reply_num + 1 without storing it; reply_num catches up in
				// message 100 from the row count.
				setNumberTopic(reply_num+1);
				setReplyNumber(reply_num+1);
				break;
	        default:
	            break;
			}
		};
	 };
	 
	 @Override	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean result;
		 // The back key finishes here and returns true, without calling super.onKeyDown.
		 if(keyCode == KeyEvent.KEYCODE_BACK){
			 finish();
			 result=true;
		 }else{
			 result = super.onKeyDown(keyCode, event);
		 }
		 return result;
	 }
	 
	 /**
	  * Fades an image in over 500 ms only the first time its URI finishes loading. The static list
	  * is shared by every adapter and grows by one entry per new URI.
	  */
	 private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
			static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
			@Override
			public void onLoadingComplete(String imageUri,
					View view, Bitmap loadedImage) {
				// A failed load gives a null bitmap and is not recorded, so the next successful
				// load still fades.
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
	 
	/**
	 * 讨论帖评论列表适配器
	 *@ClassName: TalkBaseListAdapter 
	 *
	 */
	protected class TalkBaseListAdapter extends BaseAdapter{

		/**
		 * Holds the list given to the constructor, not a copy, so changes made here also change
		 * that list.
		 */
		private List<BaseReviewInfo> mList;
		private ImageLoadingListener animateFirstListener =new AnimateFirstDisplayListener();

		public TalkBaseListAdapter(Context context, List<BaseReviewInfo> list) {
			mList = list;
		}
		
		/**
		 * Replaces the head row when its id matches info's id and otherwise does nothing. The list
		 * must not be empty; callers check getCount first.
		 */
		public void compareAndAddBaseReviewInfo(BaseReviewInfo info){
			BaseReviewInfo firstInfo= mList.get(0);
			if(info.getId()==firstInfo.getId()){
				mList.remove(0);
				addShowBaseReviewInfo(info);
			}
		}
		
		/**
		 * Swaps in info at position when the ids match. position must be a valid index into mList.
		 */
		public void compareAndAddBaseReviewInfo(BaseReviewInfo info,int position){
			BaseReviewInfo firstInfo= mList.get(position);
			if(info.getId()==firstInfo.getId()){
				mList.remove(firstInfo);
				mList.add(position,info);
			}
		}
		
		//添加到列表顶部
		public void addShowBaseReviewInfo(BaseReviewInfo info){
			// New rows go to index 0, so the newest reply is row 0 and floor numbers count down
			// from messageNum.
			mList.add(0,info);
		}
		
		//移除列表第一条
		public void removeFirstBaseReviewInfo(){
			if(mList!=null && mList.size()>0){
				mList.remove(0);
			}
		}

		public void setData(List<BaseReviewInfo> listModeArrays) {
			if(listModeArrays!=null && listModeArrays.size()>0){
				// Appends rather than replaces, and a null or empty list is ignored; callers clear
				// the rows first when they want a full replacement.
				mList.addAll(listModeArrays);
			}
		}

		public void setEmpty() {
			// Clears the rows in place, so the list stays shared with the rest of the activity.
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
			// The row index doubles as the id, so ids are not stable across inserts at the head.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			TalkContentHolder holder;
			// A new row view is inflated only when none is recycled; a recycled one brings its
			// holder back through the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_topic_talk_item,parent, false);
				holder = new TalkContentHolder();
				holder.headpic=(ImageView) convertView.findViewById(R.id.t_student_head_img);
				holder.nickname = (TextView) convertView.findViewById(R.id.t_student_name_id);
				holder.topic_content = (TextView) convertView.findViewById(R.id.t_topic_content_id);
				holder.time = (TextView) convertView.findViewById(R.id.t_topic_time_id);
				holder.support_img = (ImageView) convertView.findViewById(R.id.t_favor_img);
				holder.support_num = (TextView) convertView.findViewById(R.id.t_topic_favor_number_id);
				holder.support_hint = (TextView) convertView.findViewById(R.id.t_addSupport_one);
				holder.reply = (ImageView) convertView.findViewById(R.id.t_topic_reply_id);
				holder.host_load = (TextView) convertView.findViewById(R.id.t_host_load_id);
				holder.sex = (ImageView)convertView.findViewById(R.id.t_student_sex_id);
			} else {
				holder = (TalkContentHolder) convertView.getTag();
			}
			// The tag is set on both paths; startUpateValue relies on it to find the holder of a
			// visible row.
			convertView.setTag(holder);
			final BaseReviewInfo model = mList.get(position);
			String name=model.getStudentName(); 
			// Names longer than 10 characters are cut. For example, "abcdefghijkl" shows as
			// "abcdefghij...".
			if(name !=null && name.length()>10){
				name =name.substring(0,10)+"...";
			}
			holder.nickname.setText(name);
			// The row text is "@target content". The blue span covers the '@' and the target, so
			// for "Amy" it covers indices 0 to 3.
			SpannableString ssText = new SpannableString("@"+model.getCommentObject()+" "+model.getContent());
			//设置蓝色High
			ForegroundColorSpan coloBlue = new ForegroundColorSpan(getResources().getColor(R.color.blue_name_groups));
			//开始结束位置
			ssText.setSpan(coloBlue, 0, model.getCommentObject().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.topic_content.setText(ssText);
			// Uses the same sex rules as the topic header, with an extra emptiness check on the
			// value.
			if(!Utility.isEmpty(model.getSex()) && model.getSex()!=-1 && model.getSex()!=0){
				holder.sex.setVisibility(View.VISIBLE);
				if(model.getSex()==2){
					holder.sex.setImageResource(R.drawable.individual_person_female);
				}else if(model.getSex()==1){
					holder.sex.setImageResource(R.drawable.individual_person_man);
				}
			}
			//头像
			if(!Utility.isEmpty(model.getStudentPic())){
				imageLoader.displayImage(model.getStudentPic(), holder.headpic, options, animateFirstListener);
			}
			//判断当前用户是否在点击回复后立刻刷新
			if(isCommentSubmit && position==0){
				holder.time.setText(DateUtil.dateToString(new Date(), "yy-MM-dd"));
			}else{
				holder.time.setText(model.getFormateDate());
			}
			//判断是否当前赞赏过
			if(model.isSupport() ){
				holder.support_num.setEnabled(false);
				holder.support_img.setBackgroundResource(R.drawable.favor_sure_img);
				holder.support_num.setText(String.valueOf(model.getSupportNum()));
			}else{
				holder.support_num.setText(String.valueOf(model.getSupportNum()));
				holder.support_img.setBackgroundResource(R.drawable.favor_img);
				holder.support_num.setEnabled(true);
				holder.support_num.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//点击赞赏图标改变图片
						View itemView=xListView.getAdapter().getView(position+2, null, parent);
						String _bjectId = String.valueOf(model.getId());
						setSupportTopicMethod(_bjectId,"1",position,itemView);
					}
				});
			}
			holder.reply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Status 1 with the comment's id marks the next post as a reply to this
					// comment.
					setReplyModelMethod(model.getId(),model.getStudentName(),1);
				}
			});
			//第几楼
			String load_text = mContext.getResources().getString(R.string.topic_host_load_text);
			// The floor is messageNum minus the row index. For example, with 20 replies, row 0
			// shows 20 and row 5 shows 15.
			load_text = String.format(load_text, messageNum - position);
			holder.host_load.setText(load_text);
			//跳转到好友详细活动
			holder.headpic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到好友详细页
					Intent intent=new Intent();
					intent.setClass(mActivity, MyFriendsActivity.class);
					Bundle b=new Bundle();
					b.putInt("studentId", model.getStudentId());
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		/**
		 * Caches one row's child views so that rebinding and startUpateValue skip findViewById.
		 */
		class TalkContentHolder {
			ImageView headpic;
			TextView nickname;
			TextView topic_content;
			TextView time;
			ImageView support_img;
			TextView support_num;
			TextView support_hint;
			ImageView reply;
			TextView host_load;
			ImageView sex;
		}
		
	}
}
