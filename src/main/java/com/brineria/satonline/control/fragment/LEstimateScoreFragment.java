/*
 * Requests the user's quick-estimate papers from the ESIMATESCORE endpoint with the stored token,
 * splits them on the done flag into finished and other papers, and shows each group in a ListView
 * stretched to fit all its rows. loadData sends the request. On return code 100 the callback
 * stores the parsed list in allList and sends message 1 to mHandler, which rebuilds both lists,
 * binds new adapters and resizes the views. The list is fetched once per onCreateView; no other
 * method here triggers a reload.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.UpdateDetailInfos;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.adapter.EstimateScoreAdapter;
import com.brineria.satonline.adapter.EstimateScoreAdapterFinish;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LEstimateScoreFragment extends Fragment 
{
	/**
	 * getInstance creates this on its first call and then returns the same object every time.
	 */
	private static LEstimateScoreFragment homeView = null;
	private Activity mActivity = null;
	private Context mContext;
	private View view;
	private EstimateScoreAdapter adapter;
	/**
	 * Each successful response replaces allList. finishList and otherList are derived from it in
	 * mHandler.
	 */
	private List<TabFastTestPaperInfo> allList = new ArrayList<TabFastTestPaperInfo>();
	private List<TabFastTestPaperInfo> finishList = new ArrayList<TabFastTestPaperInfo>();
	private List<TabFastTestPaperInfo> onList = new ArrayList<TabFastTestPaperInfo>();
	private List<TabFastTestPaperInfo> otherList = new ArrayList<TabFastTestPaperInfo>();
	private ListView otherListView = null,finishListView = null;

	private String resourceCode = "20141215";
	private Drawable add_drawable;
	private Drawable mins_drawable;
	private RelativeLayout relativeLayout_onstart_listview,relativeLayout_finish_listview;
	private int m = 0,n = 0;
	private int progress = 0;
	private Dialog det_Dialog;
	private String downloaderUrl;
	private ProgressBar progressDialog;
	private TextView text_percent;
	private UpdateDetailInfos updateResource;
	public static LEstimateScoreFragment getInstance() {
		if(homeView == null){
			homeView = new LEstimateScoreFragment();
		}
		return homeView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// mContext is not set here. onCreateView sets it before onResume and onPause pass it to
		// analytics.
		mActivity = getActivity();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.activity_esimatescore, null);
		mActivity = getActivity();
		mContext = mActivity.getApplicationContext();
		setupView();
		// Runs after setupView because mHandler later writes to the list views that setupView
		// finds.
		loadData();
		return view;
	}

	/**
	 * 绑定视图
	 */
	private void setupView() {

		otherListView = (ListView) view.findViewById(R.id.esimatescore_listView_onfinish);
		finishListView = (ListView) view.findViewById(R.id.esimatescore_listView_finish);

		relativeLayout_onstart_listview = (RelativeLayout) view.findViewById(R.id.esimate_relativelayout3);
		relativeLayout_finish_listview = (RelativeLayout) view.findViewById(R.id.esimate_relativelayout4);
		 textview_unfinish = (TextView)view.findViewById(R.id.textview_unfinish_id);
		 textview_finish = (TextView)view.findViewById(R.id.textview_finish_id);
		 
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The same page name is ended in onPause, bracketing the resumed period for analytics.
		MobclickAgent.onPageStart("快速估分Activity");
		MobclickAgent.onResume(mContext);
		
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("快速估分Activity");
		MobclickAgent.onPause(mContext);
	}
	
	private void loadData() {
		// With no network there is only a toast: no request is sent, and the lists stay as they
		// were.
		if(BaseApp.IsNetworkAvailble(mActivity))
		{
			//------------请求考试列表----------
			BasicNameValuePair mNValuePair_Token = new BasicNameValuePair("token",BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(mNValuePair_Token);
			RequestUtil.sendPostRequestActivity(mActivity, 
					URLString.ESIMATESCORE, 
					paramMap1, 
					new HttpUtils.ResponseListener() 
			{
				
				@Override
				public void onSuccess(String response) {
					
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					// Code 100 is success. Other codes show the server message and keep the old
					// allList.
					if(rb.getReturnCode() == 100)
					{
						//----------返回成功----------
						allList = JsonUtils.getListObjectforJSON(response, TabFastTestPaperInfo.class);
						// The rebuild is handed to mHandler instead of touching views inside the
						// callback.
						mHandler.sendEmptyMessage(1);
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
	private TextView textview_finish,textview_unfinish;
	private Handler mHandler = new Handler()
	{
		@SuppressWarnings("static-access")
		public void handleMessage(Message msg)
		{
			// Message 1 is the only one acted on.
			if(msg.what == 1)
			{
				// The lists are cleared before refilling so that they hold exactly the partition
				// of the current allList.
				finishList.clear();
				otherList.clear();
				int j = allList.size();
				for(int i = 0;i < j;i++)
				{
					TabFastTestPaperInfo paper = allList.get(i);
					// 值2表示已完成
					if(paper.getIsDone() == 2)
						finishList.add(allList.get(i));
					else
						otherList.add(allList.get(i));
				}
				
				// An empty finished list gets one placeholder with default text only. otherList is
				// left empty when it has no papers.
				if(finishList.size() == 0)
				{
					TabFastTestPaperInfo paper = new TabFastTestPaperInfo();
					paper.setDefaultText("您没有已完成的试卷，加油!");
					finishList.add(paper);
				}
				
				EstimateScoreAdapterFinish adapter1 = new EstimateScoreAdapterFinish(mActivity, finishList);
				finishListView.setAdapter(adapter1);
				// A new adapter is built on each load. notifyDataSetChanged right after setAdapter
				// asks the view to redraw from it.
				adapter1.notifyDataSetChanged();

				// This adapter also receives otherListView itself.
				EstimateScoreAdapter adapter = new EstimateScoreAdapter(mActivity, otherList,  otherListView);
				otherListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				 // Sizing reads each view's adapter, so it must follow setAdapter.
				 setListViewHeightBasedOnChildren(otherListView);
				 setListViewHeightBasedOnChildren(finishListView);
			}		
		}
	};
	
	 /**
	  * Makes a ListView as tall as all its rows: each row from the adapter is inflated fresh,
	  * measured unconstrained and summed, then count - 1 dividers are added. Example: four rows of
	  * 80 px with a 1 px divider give 320 + 3 = 323 px. With no adapter the height is left alone.
	  */
	 public void setListViewHeightBasedOnChildren(ListView listView) {   
	        // 获取ListView对应的Adapter   
	        ListAdapter listAdapter = listView.getAdapter();     
	        if (listAdapter == null) {   
	            return;   
	        }  
	       
	        int totalHeight = 0;   
	        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目   
	            View listItem = listAdapter.getView(i, null, listView);   
	            listItem.measure(0, 0); // 计算子项View 的宽高   
	            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	        }   
	          
	        ViewGroup.LayoutParams params = listView.getLayoutParams();   
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	      
	        listView.setLayoutParams(params);   
	    }  
}
