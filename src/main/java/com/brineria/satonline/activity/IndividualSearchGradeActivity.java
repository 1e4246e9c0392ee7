/*
 * Shows a fixed list of seven grade labels, fetches the grade list from the server, and when a row
 * is tapped passes the matching server grade id to IndividualPersonInfoActivity. initOnCreate sets
 * up the list and creates the handler before loadData sends the request, so mHandler already
 * exists when the response callback posts message 1. On return code 100 the callback stores the
 * parsed list in gradeList and SatonlineConstant.gradeList, and the handler then sets an adapter
 * built from strs. onItemClick matches the tapped label against gradeList by name.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseGradeInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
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
 * 个人中心-选择年级
 */
@SuppressLint("HandlerLeak")
public class IndividualSearchGradeActivity extends BaseScreen implements View.OnClickListener, AdapterView.OnItemClickListener{
	private static final String TAG = IndividualSearchGradeActivity.class.toString();
	
	private ListView searchGrade_listView;
	private TextView searchGrade_edt;
	
	private Activity mActivity;
	private Context mContext;
	private int gradeId;
	private int[] gradeid;
	private Button btn_sure;
	
	/**
	 * Starts empty, so a tap before a successful response finds no name match and gradeId keeps
	 * its default of 0.
	 */
	private List<BaseGradeInfo> gradeList=new ArrayList<BaseGradeInfo>();
	private Handler mHandler = null;
	private String[] gradeStr;
	
	public void initOnCreate() {
		setContentView(R.layout.searchgrade);
		mActivity = this;
		mContext = this;
		this.searchGrade_edt = (TextView) findViewById(R.id.searchgrade_edt);
		this.searchGrade_listView=(ListView)findViewById(R.id.searchgrade_listview);
		this.searchGrade_listView.setOnItemClickListener(this);
		//set the title
		setActionBar();
		//handler data from the webserver
		handlerDate();
		//load data from the webserver
		loadData();
	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("个人信息");
	}

	// collect the grade ids of the list
	private void setlist(List<BaseGradeInfo> bfList) {
		// The array has the same size and order as bfList, so an empty list gives an empty array.
		gradeid = new int[bfList.size()];
		for (int i = 0; i < bfList.size(); i++) {
			gradeid[i] = bfList.get(i).getGradeId();
		}
		
	}
	/**
	 * The fixed labels shown as rows; the position passed to onItemClick indexes this array
	 * because the adapter is built from it.
	 */
	private String[] strs={"九年级","高一", "高二", "高三","大一","大二","其他"};
	private int idPosition=0;
	private int[]grade_id={3,6,7,8,9,10,16};
	private void handlerDate() {
		
		// The no-argument Handler binds to the looper of the thread running initOnCreate, so
		// handleMessage can touch views even though the message is sent from the HTTP callback.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// gradeStr is rebuilt from the server names in list order, but the adapter
					// below uses strs, so the rows always show the seven fixed labels whatever the
					// server returns.
					int j = gradeList.size();
					gradeStr = new String[j]; 
	        		for(int i=0; i<j; i++){
	        			String name=gradeList.get(i).getGradeName();
	        			gradeStr[i]=name;
	        		}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							IndividualSearchGradeActivity.this,
							R.layout.searchgrade_listview_item,
							strs);
					IndividualSearchGradeActivity.this.searchGrade_listView.setAdapter(adapter);
					break;
				}
			}
		};
		
	}
	public void onResume(){
		super.onResume();
		// The page name must be the same string passed to onPageEnd in onPause so the analytics
		// library pairs the start and end of this page.
		MobclickAgent.onPageStart("个人中心的,选择年级");
		MobclickAgent.onResume(this.context);
	}
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,选择年级");
		MobclickAgent.onPause(this.context);
	}



	private void loadData() {
		// When offline only a toast is shown; no message 1 is ever sent, so the list never gets an
		// adapter and stays empty.
		if(BaseApp.IsNetworkAvailble(mActivity)){
			BasicNameValuePair username= new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(username);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.GRADE, paramMap1,
					   new HttpUtils.ResponseListener() {
					@Override
					public void onSuccess(String response) {
						System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
						System.out.println("--查询班级response："+response);
						System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
					
						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						// Return code 100 is the only one treated as success; any other code shows
						// the server's returnMess as a toast and leaves gradeList unchanged.
						if (rb.getReturnCode() == 100) {
							// The list reference is replaced before the message is sent, so the
							// handler and later taps read the new list.
							gradeList= JsonUtils.getListObjectforJSON(response,BaseGradeInfo.class);
							SatonlineConstant.gradeList=gradeList;
							mHandler.sendEmptyMessage(1);

						} else {
							Toast.makeText(mContext, rb.getReturnMess().toString(),Toast.LENGTH_SHORT).show();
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
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: tapping position 1 shows strs[1], "高一", and that same string is used for the
		// lookup below.
		searchGrade_edt.setText(strs[position]);
		idPosition=position;
		String gradeName = searchGrade_edt.getText().toString();  
		
		BaseApp.saveStoreValue("", "1");
			int j=gradeList.size();
			for (int i = 0; i <j; i++) {				 
				// Names must match exactly; if several entries share a name the last one wins, and
				// with no match gradeId keeps its earlier value.
				if (gradeList.get(i).getGradeName().equals(strs[position])) {
					gradeId = gradeList.get(i).getGradeId();
				}
			}
			Intent intent = new Intent();
			intent.setClass(mActivity, IndividualPersonInfoActivity.class);
			Bundle b = new Bundle();
			// The id travels under the key "gradeId" in the extras of the new
			// IndividualPersonInfoActivity.
			b.putInt("gradeId", gradeId);
			intent.putExtras(b);
			startActivity(intent);
			// Finishing here removes the picker from the back stack, so going back from the info
			// screen does not return to it.
			finish();
		
		
	}

	public void onBackPressed() {
		finish();
	}

}
