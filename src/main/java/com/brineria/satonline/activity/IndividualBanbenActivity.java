/*
 * Shows the static "关于Satonline" about page from activity_individualcenter. The only interaction
 * is the action-bar back arrow, which onClick passes to onBackPressed.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brineria.satonline.R;

/**
 * 关于界面
 */
public class IndividualBanbenActivity extends BaseScreen implements View.OnClickListener {
	private static final String TAG = IndividualBanbenActivity.class.toString();

	private Context context;
	private Activity mActivity;

	@Override
	public void initOnCreate() {
		mActivity = this;
		context = this;
		setContentView(R.layout.activity_individualcenter);
		setActionBar();
	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("关于Satonline");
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
}
