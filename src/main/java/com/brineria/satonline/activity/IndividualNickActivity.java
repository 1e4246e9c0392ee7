/*
 * Lets the user edit a nickname. The field starts with the current student's user name. Saving a
 * trimmed, non-blank value opens IndividualPersonInfoActivity with that value in the "nick" extra.
 * Back also opens IndividualPersonInfoActivity, but without the extra.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.Utility;

public class IndividualNickActivity extends BaseScreen implements
		View.OnClickListener {
	private static final String TAG = IndividualNickActivity.class.toString();
	private Context mContext;
	private Activity mActivity;

	private EditText nick_edit;
	private Button btn_Sure;

	/**
	 * setActionBar runs before initView here. initView reads currentStudentBean, which must
	 * already be non-null by the time initOnCreate runs.
	 */
	@Override
	public void initOnCreate() {
		setContentView(R.layout.searchnick);

		mActivity = this;
		mContext = this;

		setActionBar();
		initView();
	}

	private void initView() {
		nick_edit = (EditText) findViewById(R.id.searchnick_edt);
		nick_edit.setText(currentStudentBean.getUserName());
	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("昵称");
		btn_submit.setVisibility(View.VISIBLE);
		btn_submit.setText("保存");
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人中心的,选择昵称");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,选择昵称");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		case R.id.submit_paper_id:
			// 点击完成
			String nick_name = nick_edit.getText().toString().trim();
			if (Utility.isEmpty(nick_name)) {
				dialog("昵称不可为空!");
				return;
			}
			BaseApp.saveStoreValue("", "1");
			Intent intent = new Intent();
			intent.setClass(mActivity, IndividualPersonInfoActivity.class);
			Bundle b = new Bundle();
			b.putString("nick", nick_name);
			intent.putExtras(b); // 记得put进去，不然没有
			startActivity(intent);
			finish();
			break;
		default:

			break;
		}
	}

	/**
	 * Back starts a fresh IndividualPersonInfoActivity instead of just returning, then finishes
	 * this screen, so the info screen is rebuilt with no "nick" extra.
	 */
	@Override
	public void onBackPressed() {
		Intent intent1 = new Intent();
		intent1.setClass(mActivity, IndividualPersonInfoActivity.class);
		startActivity(intent1);
		finish();
	}
}
