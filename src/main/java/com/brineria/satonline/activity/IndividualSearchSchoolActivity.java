/*
 * Lets the user type a school name with autocomplete suggestions and, on save, passes the matching
 * school id to IndividualPersonInfoActivity. When the network is available, loadData first parses
 * the cached "school" JSON and shows its names, then requests the school list from the server. On
 * return code 100 it replaces bfList, refreshes ary through setlist, saves the raw response as the
 * new cache and posts message 1, whose handler binds ary to the dropdown. The handler is created
 * before loadData so it exists for both the cache step and the response callback.
 */
package com.brineria.satonline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseOrganInfoBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonFileCache;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 个人中心-选择学校
 */
@SuppressLint("HandlerLeak")
public class IndividualSearchSchoolActivity extends BaseScreen implements View.OnClickListener{
	private static final String TAG = IndividualSearchGradeActivity.class.toString();

	private  Activity mActivity;
	private  Context mContext;
	private AutoCompleteTextView searchSchool_edt;
	private int schoolId;
	/**
	 * Single source for both the dropdown names (via setlist) and the name-to-id lookup in
	 * onClick; it is reassigned by the cache read and by a successful response.
	 */
	private List<BaseOrganInfoBean> bfList = new ArrayList<BaseOrganInfoBean>();
	private Handler mHandler = null;
	/**
	 * Stays null until setlist runs, which is why the handler checks it before building an
	 * adapter.
	 */
	private String[] ary;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.searchschool);

		mActivity = this;
		mContext = this;
		// init view
		initView();
		// set the head title
		setActionBar();
		// handle data from the webserver
		handlerDate();
		// load data from the webserver
		loadData();

	}
	private void initView() {
		searchSchool_edt = (AutoCompleteTextView) findViewById(R.id.searchschool_edt);
	}
	/** 
	 * set the head title
	 */
	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("个人信息");
		// The save button is shown only on this screen; onClick tells its click apart from the
		// back button by view id.
		btn_submit.setVisibility(View.VISIBLE);
		btn_submit.setText("保存");
		btn_submit.setOnClickListener(this);
	}

	// collect the school names for the dropdown
	private void setlist(List<BaseOrganInfoBean> bfList) {
		// Names are copied in bfList order, so an empty list gives an empty array and an empty
		// dropdown.
		ary = new String[bfList.size()];
		for (int i = 0; i < bfList.size(); i++) {
			ary[i] = bfList.get(i).getOrgName();
		}
		
	}

	private void handlerDate() {
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (ary != null) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								IndividualSearchSchoolActivity.this,
								android.R.layout.simple_dropdown_item_1line,
								ary);
						searchSchool_edt.setAdapter(adapter);
					}
					break;
				}
			}
		};
		
	}
	
	/**
	 * json处理
	 */
	private boolean dealJsonArticleInfo(JsonFileCache json, final String KEY) {
		// Returns true only when cached text exists and both parsing steps finish; any exception
		// is swallowed and gives false, in which case no message is sent.
		boolean b = false;
		try {
			String newsStr = json.readJsonData(KEY);
			if (newsStr != null) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(newsStr);
				// The cached text is a whole response, so the list is parsed from its returnMess
				// part with the shared Gson instance and the list type constant.
				bfList = (List<BaseOrganInfoBean>) JsonUtils.getGsonObj().fromJson(
						rb.getReturnMess().toString(),
						SatonlineConstant.BASEORGANINFO_LIST_TYPE);
				setlist(bfList);
				b = true;
			}
		} catch (Exception e) {
		}
		return b;
	}
	
	private void loadData() {
		if(BaseApp.IsNetworkAvailble(mActivity)){
			// The cache is read only inside the network check, so when offline the field stays
			// empty and no suggestions appear.
			JsonFileCache json=JsonFileCache.getInstance(this);
			// Fills ary from the "school" cache before the request, so suggestions can exist
			// before the server replies.
			if (dealJsonArticleInfo(json, "school")) {
				mHandler.sendEmptyMessage(1);
			}
			BasicNameValuePair username= new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			String user = BaseApp.getStoreValue("token");
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(username);
			
			RequestUtil.sendPostRequestActivity(mActivity, URLString.SCHOOLS, paramMap1,
					   new HttpUtils.ResponseListener() {
					@Override
					public void onSuccess(String response) {
						
						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						if (rb.getReturnCode() == 100) {
							// bfList is replaced only on return code 100; otherwise the cached
							// list stays in use for the dropdown and the id lookup.
							bfList= JsonUtils.getListObjectforJSON(response,BaseOrganInfoBean.class);
							setlist(bfList);
							SatonlineConstant.schoolList=bfList;
							try {
								// The whole response is written under the key "school", the same
								// key dealJsonArticleInfo reads on the next visit; a failed write
								// is only printed and the dropdown is still updated.
								json.saveJsonData(response, "school");
							} catch (Exception e) {
								e.printStackTrace();
							}
							mHandler.sendEmptyMessage(1);
						} else {
							Toast.makeText(mContext, rb.getReturnMess().toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onSuccess(InputStream inputStream) {}

					@Override
					public void onFail(String reponse) {
						Toast.makeText(mContext, reponse, Toast.LENGTH_SHORT)
						.show();
					}
				});
		}else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_paper_id) {
			String schoolname = searchSchool_edt.getText().toString();
			
			BaseApp.saveStoreValue("", "1");
			// An empty name only shows a toast and the screen stays open.
			if (!schoolname.equals("")) {
				int j=bfList.size();
				for (int i = 0; i < j; i++) {				
					// Names must match exactly; the last matching entry wins, and a typed name
					// with no match leaves schoolId at its default 0, which is still sent.
					if (bfList.get(i).getOrgName().equals(schoolname)) {
						schoolId = bfList.get(i).getOrgId();
					}
				}			
				Intent intent = new Intent();
				intent.setClass(mContext, IndividualPersonInfoActivity.class);
				Bundle b = new Bundle();
				// The id travels under the key "schoolId" in the extras of the new
				// IndividualPersonInfoActivity.
				b.putInt("schoolId", schoolId);
				intent.putExtras(b);
				startActivity(intent);
				// Finishing removes this picker from the back stack.
				finish();
			} else {
				Toast.makeText(this, "学校名不能为空", Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId() == R.id.stairmenu_back){
			onBackPressed();
		}

	}
	public void onResume(){
		super.onResume();
		// Must be the same page name given to onPageEnd in onPause so the start and end of the
		// page are paired.
		MobclickAgent.onPageStart("个人中心的,选择学校");
		MobclickAgent.onResume(this.context);
	}
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,选择学校");
		MobclickAgent.onPause(this.context);
	}

	public void onBackPressed() {
		finish();
	}

}
