/*
 * Edits the student's introduction and hands it back to IndividualPersonInfoActivity. The editor
 * starts with currentStudentBean's trainExperience and strips emoji whenever it gains focus. The
 * save button filters again and passes the text in the "introduce" extra, while the toolbar back
 * button reopens the info screen without it.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.RegularExpression;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.view.SatEditText;

/**
 * @Description :.简介详情实现类
 */
public class IndividualIntroduceActivity extends BaseScreen implements
		View.OnClickListener {
	private static final String TAG = IndividualIntroduceActivity.class
			.toString();
	private Activity mActivity;
	private Context mContext;

	private Button btn_Sure;
	/**
	 * 简介内容
	 */
	private SatEditText introduce_edit;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_search_introduce);
		this.mActivity = this;
		this.mContext = this;

		setActionBar();
		initView();
	}

	/**
	 * @Description :.初始控件
	 */
	private void initView() {
		introduce_edit = (SatEditText) findViewById(R.id.searchintroduce_edt);
		// currentStudentBean comes from BaseScreen and must be set before this screen opens.
		introduce_edit
				.setText(currentStudentBean.getTrainExperience());

		// 获得焦点时过滤掉表情字符
		introduce_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Filtering runs only when focus is gained, so emoji typed afterwards remain until
				// the next focus change or save.
				if(hasFocus){
					if (introduce_edit.getText() != null
							&& introduce_edit.getText().length() > 0) {
						String _content = RegularExpression
								.filterEmoji(introduce_edit.getText().toString());
						introduce_edit.setText(_content);
					}
				}
			}
		});
	}

	/**
	 * @Description :.设置actionbar
	 */
	private void setActionBar() {
		// 添加监听器
		img_back.setOnClickListener(this);
		// 初始标题
		tv_title_head.setText("简介");
		// 显示保存按钮
		btn_submit.setVisibility(View.VISIBLE);
		// 确认按钮设置
		btn_submit.setText("保存");
		// 添加点击监听器
		btn_submit.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics agent
		// pairs the two.
		MobclickAgent.onPageStart("个人中心的,选择简介");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,选择简介");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回按钮事件，回到个人信息界面
		case R.id.stairmenu_back:
			// Back reopens the info screen without an "introduce" extra, so unsaved edits are
			// dropped.
			Intent intent1 = new Intent();
			intent1.setClass(mActivity, IndividualPersonInfoActivity.class);
			startActivity(intent1);
			finish();
			break;
		// 保存按钮事件
		case R.id.submit_paper_id:
			// An empty editor saves an empty introduction; only text that becomes empty after
			// filtering, such as emoji-only input, is rejected with a toast and cleared.
			String _content="";
			if (introduce_edit.getText() != null
					&& introduce_edit.getText().length() > 0) {
				_content = RegularExpression
						.filterEmoji(introduce_edit.getText().toString());
				if(Utility.isEmpty(_content)){
					Toast.makeText(mContext, "简介内容不能为空",
							Toast.LENGTH_SHORT).show();
					introduce_edit.setText("");
					return;
				}
				introduce_edit.setText(_content);
			}
			BaseApp.saveStoreValue("", "1");
			Intent intent = new Intent();
			intent.setClass(mActivity, IndividualPersonInfoActivity.class);
			Bundle b = new Bundle();
			// The filtered text travels under the "introduce" key for the info screen to read.
			b.putString("introduce", _content);
			intent.putExtras(b);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// System back only closes this screen, unlike the toolbar back button, which starts a new
		// info screen.
		finish();
	}
}
