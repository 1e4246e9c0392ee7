/*
 * Fetches the user's papers from the CALENDARZHENTI endpoint with the stored token, splits them
 * into completed and other papers, and shows each group in its own ListView stretched to fit all
 * its rows. loadData posts the request. On return code 100 the callback stores the parsed list in
 * allList and sends message 1 to mainHandler, which rebuilds both lists, binds new adapters and
 * resizes the views. When the host activity's intent carries extras, onCreate opens
 * CalendarTopicZhenTiAnswerActivity with the section and status from them. onStop and onStart
 * share the restarting flag so that a return to the screen reloads the list.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BasePaperInfo;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiActivity;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.adapter.CalendarFinishAdapter;
import com.brineria.satonline.adapter.CalendarOnStartAdapter;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LCalendarTopicFragment extends Fragment 
{
	/**
	 * Single shared instance: getInstance creates it on the first call and returns the same object
	 * on every later call.
	 */
	private static LCalendarTopicFragment homeView = null;
	private Activity mActivity = null;
	private Context mContext;
	private View view;
	
	/**
	 * Each successful response replaces allList. finishList and otherList are rebuilt from it
	 * whenever mainHandler gets message 1.
	 */
	private List<BasePaperInfo> allList = new ArrayList<BasePaperInfo>();
	private List<BasePaperInfo> finishList = new ArrayList<BasePaperInfo>();
	private List<BasePaperInfo> onList = new ArrayList<BasePaperInfo>();
	private List<BasePaperInfo> otherList = new ArrayList<BasePaperInfo>();
	private ListView otherListView = null,finishListView = null,mListView3 = null;
	private int m = 0,n = 0;
	private List<BaseSectionInfo> listBaseSectionInfo = new ArrayList<BaseSectionInfo>();

	private Drawable add_drawable;
	private Drawable mins_drawable;
	private static CalendarTopicZhenTiActivity mZhenTiActivity;

	public static LCalendarTopicFragment getInstance() {
		if(homeView == null){
			homeView = new LCalendarTopicFragment();
		}
		return homeView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_calendartopiczhenti, null);
		mActivity = getActivity();
		mContext = mActivity.getApplicationContext();
		//-----------绑定页面控件----------
		setupView();
		// setupView must come first, because the response handler sets adapters on finishListView
		// and otherListView, which stay null until setupView finds them.
		loadData();

		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = mActivity.getApplicationContext();
		// Extras are read from the host activity's intent, not from fragment arguments. Any extras
		// at all take the answer-screen branch.
		Intent intent = getActivity().getIntent();
		Bundle mBundle = intent.getExtras();
		if(mBundle != null)
		{
			BaseApp.startProgressDialog(mActivity, "攻城师努力加载中...");
			int paperId = mBundle.getInt("paperId");
			int status = mBundle.getInt("status");
			// 视图在onCreateView之前尚未绑定
			if(textview_finish != null && textview_unfinish != null)
			{
				textview_finish.setVisibility(View.GONE);
				textview_unfinish.setVisibility(View.GONE);
			}
			BaseSectionInfo sectionModel = (BaseSectionInfo)mBundle.getSerializable("BaseSectionInfo");
			Intent mIntent = new Intent();
			mIntent.setClass(mActivity, CalendarTopicZhenTiAnswerActivity.class);
			Bundle mBundle1 = new Bundle();
			mBundle1.putSerializable("BaseSectionInfo", sectionModel);
			mBundle1.putInt("PaperStatus", status);
			mIntent.putExtras(mBundle1);
			mActivity.startActivity(mIntent);
			BaseApp.stopProgressDialog();

		}
		else
		{
			// Without extras the list is requested here. onCreateView also calls loadData once the
			// views are bound.
			loadData();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("历年真题Activity");
		MobclickAgent.onResume(mContext);
		
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("历年真题Activity");
		MobclickAgent.onPause(mContext);
	}

	/**
	 * 绑定视图
	 */
	private void setupView() {

		finishListView = (ListView) view.findViewById(R.id.esimatescore_listView_finish);
		otherListView = (ListView) view.findViewById(R.id.esimatescore_listView_unfinish);
		textview_unfinish = (TextView)view.findViewById(R.id.zt_textview_unfinish_id);
		textview_finish = (TextView)view.findViewById(R.id.zt_textview_finish_id);
	}
	
	
	/**
	 * restarting becomes true when the fragment stops while still attached, so the next onStart
	 * can tell a return to the screen from the first start.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		// stopped with its screen, not let go by the pager
		restarting = !isDetached();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The flag is cleared before onRestart runs, so each stop-start pair reloads at most once.
		if(restarting)
		{
			restarting = false;
			onRestart();
		}
	}

	/**
	 * Runs from onStart when the user comes back to the screen (a section saved or submitted meanwhile):
	 * it shows both headings again and reloads the list.
	 */
	protected void onRestart() 
	{
		super.onStart();
		// Undoes the hiding that onCreate applies to both headings when the activity arrived with
		// extras.
		textview_finish.setVisibility(View.VISIBLE);
		textview_unfinish.setVisibility(View.VISIBLE);
		loadData();
	}
	/**
	 * Headings above the two lists. They stay null until setupView runs, which is why onCreate
	 * checks them before hiding them.
	 */
	private TextView textview_finish,textview_unfinish;
	private boolean restarting = false;

	private void loadData() {
		// Without a network only a toast is shown, and the lists keep whatever they last
		// displayed.
		if(BaseApp.IsNetworkAvailble(mActivity))
		{
			//------------请求考试列表----------
			BasicNameValuePair mNValuePair_Token = new BasicNameValuePair("token",BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(mNValuePair_Token);
			RequestUtil.sendPostRequestActivity(mActivity, 
					URLString.CALENDARZHENTI, 
					paramMap1, 
					new HttpUtils.ResponseListener() 
			{
				
				@Override
				public void onSuccess(String response) {
					
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					// Only code 100 counts as success. Any other code shows the server's message
					// and leaves allList as it was.
					if(rb.getReturnCode() == 100)
					{
						//----------返回成功----------
						allList = JsonUtils.getListObjectforJSON(response, BasePaperInfo.class);
						// List and widget updates go through mainHandler, so they run on the
						// thread whose looper that handler was created on.
						mainHandler.sendEmptyMessage(1);
					}
					else
					{
						// ---------返回失败----------
						Toast.makeText(mContext, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onSuccess(InputStream inputStream) {
					
				}

				@Override
				public void onFail(String reponse) {
					Toast.makeText(mContext, reponse, Toast.LENGTH_SHORT).show();
				}
			});
		}else
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();

	}
	private Handler mainHandler = new Handler()
	{
		@SuppressWarnings("static-access")
		public void handleMessage(Message msg)
		{
			if(msg.what == 1)
			{

				// Both lists are cleared first so that a reload after onRestart does not append
				// duplicates.
				finishList.clear();
				otherList.clear();
				int j = allList.size();
				for(int i = 0;i < j;i++)
				{
					BasePaperInfo paper = allList.get(i);
					// 状态3表示已完成
					if(paper.getPaperStatus().intValue() == 3)
						finishList.add(allList.get(i));
					else
						otherList.add(allList.get(i));
				}
				
				// When nothing is finished, one placeholder carrying only the encouragement text
				// is added. otherList gets no placeholder and may stay empty.
				if(finishList.size() == 0)
				{
					BasePaperInfo paper = new BasePaperInfo();
					paper.setDefaultText("您没有已完成的试卷，加油!");
					finishList.add(paper);
				}
				
				// Fresh adapters are created on every load instead of updating the previous ones.
				finishListView.setAdapter(new CalendarFinishAdapter(mActivity, finishList));
				otherListView.setAdapter(new CalendarOnStartAdapter(mActivity, otherList, mActivity));
				setListViewHeightBasedOnChildren(otherListView);
				setListViewHeightBasedOnChildren(finishListView);
			}		
		}
	};

	
	 /**
	  * Sets a ListView's height to the sum of its rows plus dividers so that all rows show at
	  * once. Each row is measured with measure(0, 0), that is, with unspecified width and height.
	  * Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
	  */
	 public void setListViewHeightBasedOnChildren(ListView listView) {   
	        // 获取ListView对应的Adapter   
	        ListAdapter listAdapter = listView.getAdapter();     
	        if (listAdapter == null) {   
	            return;   
	        }  
	       
	        int totalHeight = 0;   
	        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目   
	            // Passing null as convertView inflates a fresh row for each position. These rows
	            // serve only for measuring.
	            View listItem = listAdapter.getView(i, null, listView);   
	            listItem.measure(0, 0); // 计算子项View 的宽高   
	            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	        }   
	          
	        ViewGroup.LayoutParams params = listView.getLayoutParams();   
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	      
	        listView.setLayoutParams(params);   
	    }  
}
