/*
 * Presents personalised practice as tabbed pages: a ViewPager filled by a fragment pager adapter
 * and tied to a tab indicator. A title-bar button skips the tabs and opens the answer screen with
 * TYPE "1" and currentShiftType "6". initViews runs on create and again on every restart, each
 * time creating a new adapter and rebinding the indicator.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicatorSource;
import com.brineria.satonline.R;
import com.brineria.satonline.adapter.TrainingFragmentViewpagAdapter;

/**
 * 功    能 : 个性化练习界面
 */
public class PracticeTrainingActivity extends BaseSherlockFragmentActivity{

	/**
	 * Replaced with a new instance each time initViews runs.
	 */
	private FragmentPagerAdapter adapter;
	private Context mContext;
	private Activity mActivity;
	
	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_practicetrainingpageindicator);
		mContext = this;
		mActivity = this;
		initViews();
		tv_title_bar.setText("个性练习");
		but_share.setVisibility(View.GONE);
		justtodo_but.setVisibility(View.VISIBLE);
		justtodo_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("", "--随便做做---");
				Intent intent = new Intent();//个性化练习
				intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
				intent.putExtra("TYPE", "1");
				intent.putExtra("currentShiftType", "6");
				startActivity(intent);
			}
		});
		
		setTag(1);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the pager when the user returns from another screen, such as the answer screen.
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking is paired with the onPause call below.
		MobclickAgent.onResume(mContext);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	/**
	 * The indicator must be given the pager only after the adapter is set, because it builds its
	 * tabs from the pager's adapter.
	 */
	private void initViews(){
        adapter=new TrainingFragmentViewpagAdapter(getSupportFragmentManager(),this);
        ViewPager pager=(ViewPager)findViewById(R.id.pager_id);
        pager.setAdapter(adapter);
       
        TabPageIndicatorSource indicator=(TabPageIndicatorSource)findViewById(R.id.custom_indicator_id);
        indicator.setViewPager(pager);
	}
	
	
}
