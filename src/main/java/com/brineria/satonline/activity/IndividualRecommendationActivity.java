/*
 * Lists recommended applications. On creation it posts the stored token with status "1" to the
 * group recommendation URL. It parses the response body into BaseApplicationRecommend objects,
 * then signals mHandler, which builds a new adapter and sets it on the list view. A failed request
 * or a code other than 100 shows a toast. Without a network, a fixed toast is shown and nothing is
 * sent.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseApplicationRecommend;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.adapter.IndividualRecommendationAdapter;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 应用推荐activity
 */
public class IndividualRecommendationActivity extends BaseScreen implements View.OnClickListener {
	
	private static final String TAG=IndividualRecommendationActivity.class.toString();
	
	private Context mContext; 
	private Activity mActivity;
	
	private List<BaseApplicationRecommend> listRecommend = new ArrayList<BaseApplicationRecommend>();
	private ListView listApplicationView  = null;
	private IndividualRecommendationAdapter adapter ;
	/**
	 * The Handler is created while the activity is constructed, so it binds to that thread's
	 * looper and adapter work runs there. Only message 1 is handled, and each time the adapter is
	 * rebuilt from the current listRecommend.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	 if (msg.what == 1) {
        		 	
                  adapter = new IndividualRecommendationAdapter(mContext,listRecommend,listApplicationView);
                  listApplicationView.setAdapter(adapter);
                  adapter.notifyDataSetChanged();
        	 }
        }
	};
	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_recommendation);
		
		mActivity = this;
		mContext = this;
		
		// loadData runs last, so listApplicationView is already found by the time mHandler uses
		// it.
		setActionBar();
		initView();
		loadData();
		
	}
	
	
	private void initView() {
		listApplicationView = (ListView) findViewById(R.id.recommendation_listView_id);
			
			
	}
	
	
	/**
	 * No submit button is set up here, so back is the only view wired to onClick.
	 */
	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("应用推荐");
	}

	
	
	private void loadData() {
		
		if(BaseApp.IsNetworkAvailble(mActivity)){
			BasicNameValuePair token = new BasicNameValuePair("token",BaseApp.getStoreValue("token"));
			BasicNameValuePair typeId = new BasicNameValuePair("status","1");
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
		    paramMap1.add(token);
		    paramMap1.add(typeId);
		    RequestUtil.sendPostRequestActivity(mActivity, URLString.findGroupRecommend, paramMap1, new HttpUtils.ResponseListener() {
				
				@Override
				public void onSuccess(String body) {
					System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
					System.out.println("--应用推荐+response："+body);
					System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
					final ResponseBean rb = JsonUtils.jsonToResponseBean(body);
					if (rb.getReturnCode() == 100) {
						// The list is parsed from the whole response body, not from
						// rb.getReturnMess() as on the question screen.
						listRecommend = JsonUtils.getListObjectforJSON(body, BaseApplicationRecommend.class);
						// listRecommend is replaced before the message is sent, so the handler
						// always builds its adapter from the new data.
						mHandler.sendEmptyMessage(1);
					}else {
						Toast.makeText(mContext, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onSuccess(InputStream is) {
				}
				
				@Override
				public void onFail(String reponse) {
					Toast.makeText(mContext, reponse, Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人中心的,应用推荐");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的，应用推荐");
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	
}
