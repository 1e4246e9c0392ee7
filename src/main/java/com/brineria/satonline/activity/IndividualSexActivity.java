/*
 * Shows a fixed two-row list, 男 and 女, and on a tap opens IndividualPersonInfoActivity with an int
 * extra "sex" of 1 for 男 and 2 for any other row, then finishes. The list is filled directly in
 * initView from sexStr, with no server request. Pressing back also opens
 * IndividualPersonInfoActivity, but without extras.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;

/**
 * 个人中心-选择性别
 */
public class IndividualSexActivity extends BaseScreen  implements View.OnClickListener, AdapterView.OnItemClickListener{
	private static final String TAG = IndividualSexActivity.class.toString();
	
	private TextView searchSex_edit;
	private ListView searchSex_listview;
	
	private Activity mActivity;
	private Context mContext;	
	/**
	 * The rows of the list; the position passed to onItemClick indexes this array.
	 */
	private String[]sexStr={"男", "女"};
	private Handler mHandler = null;
	
	
	public void initOnCreate() {
		setContentView(R.layout.searchsex);
		mActivity = this;
		mContext = this;
		// set title
		setActionBar();
		initView();
	}

	private void initView() {
		this.searchSex_edit = (TextView) findViewById(R.id.searchsex_edt);
		this.searchSex_listview=(ListView)findViewById(R.id.searchsex_listview);
		this.searchSex_listview.setOnItemClickListener(this);
		// The adapter is set once here from the fixed array, so the list is complete as soon as
		// the screen opens.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.searchsex_listview_item,sexStr);
		searchSex_listview.setAdapter(adapter);
		
	}
	
	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("性别");
	}
	
	//handle the data
	private void handlerDate() {
		
		// Any message, whatever its what value, rebuilds the same adapter from sexStr.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						IndividualSexActivity.this,
						R.layout.searchsex_listview_item,
						sexStr);
				searchSex_listview.setAdapter(adapter);
			}
		};
		
	}
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart("个人中心的,选择性别");
		// The analytics page name matches the one passed to onPageEnd in onPause so the two calls
		// pair up.
		MobclickAgent.onResume(this.context);
	}
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,选择性别");
		MobclickAgent.onPause(this.context);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		}
	}

	private int idPosition=0;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		searchSex_edit.setText(sexStr[position]);
		idPosition=position;
		// The text is read back from the view, so it equals sexStr[position].
		String sexName = searchSex_edit.getText().toString();  
		
		BaseApp.saveStoreValue("", "1");
		// Example: position 0 shows "男" and sends sex 1; position 1 shows "女" and falls to the
		// else branch, sending sex 2.
		if (sexName.equals("男")) {
				Intent intent = new Intent();
				intent.setClass(mActivity, IndividualPersonInfoActivity.class);
				Bundle b = new Bundle();
				b.putInt("sex", 1);
				intent.putExtras(b);
				startActivity(intent);
				finish();

		}else{
				Intent intent = new Intent();
				intent.setClass(mActivity, IndividualPersonInfoActivity.class);
				Bundle b = new Bundle();
				b.putInt("sex", 2);
				intent.putExtras(b);
				startActivity(intent);
				finish();
		}
		
	}

	public void onBackPressed() {
		// Back starts a fresh IndividualPersonInfoActivity with no "sex" extra and then finishes
		// this screen, so no choice is passed on.
		Intent intent1 = new Intent();
		intent1.setClass(mActivity, IndividualPersonInfoActivity.class);
		startActivity(intent1);
		finish();
	}
	
	
}
