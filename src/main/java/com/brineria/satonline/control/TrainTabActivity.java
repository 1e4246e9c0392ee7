/*
 * Hosts the four practice pages in a ViewPager under a scrolling indicator. TITLE gives both the
 * tab labels and the page count, and TrainAdapter creates a fresh fragment for each position.
 * initViews keeps the IndicatorViewPager in the static SatonlineConstant.indicatorViewPager for
 * other classes to reach, and opens the real-paper page when the activity was started with any
 * extras. The header's help image opens HelpAlertDialogActivity tagged "train".
 */
package com.brineria.satonline.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.Fragment.KnowledgeAndQuestionTypeTrainFragment;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.fragment.LCalendarTopicFragment;
import com.brineria.satonline.control.fragment.LEstimateScoreFragment;
import com.brineria.satonline.control.fragment.LIntelligenceFragment;
import com.brineria.satonline.view.widget.TextWidthColorBar;

/**
 * 练习页面：智能练习、专项练习、快速估分、历年真题
 */
public class TrainTabActivity extends BaseActivity {
	/** Page order: HomeTabActivity selects 0 (智能练习), 1 (专项练习) and 3 (历年真题) */
	private static final String[] TITLE = { "智能练习", "专项练习", "快速估分", "历年真题" };
	/**
	 * Index of 历年真题 in TITLE; it must move with TITLE's order and is also the page the adapter's
	 * default case builds.
	 */
	private static final int PAGE_CALENDAR = 3;
	private LayoutInflater inflate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_train);
		BaseApp.newInstance().addActivity(this);// 添加Activity方便销毁
		setHeader(-1, "练习", -1);
		// The help image's clicks reach onClick, which matches them by train_help_imageview_id.
		trainHelpImg.setVisibility(View.VISIBLE);// 练习说明
		trainHelpImg.setOnClickListener(this);
		initViews();
	}

	private void initViews() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager_id);
		ScrollIndicatorView indicator = (ScrollIndicatorView) findViewById(R.id.custom_indicator_id);
		indicator.setScrollBar(new TextWidthColorBar(this, indicator, 0xFFFFFFFF, 5));
		// Must be set before the adapter is attached, since getViewForTab inflates tabs with it.
		inflate = LayoutInflater.from(getApplicationContext());
		IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new TrainAdapter(getSupportFragmentManager()));
		// Every TrainTabActivity created overwrites this static, so it always refers to the most
		// recently created one.
		SatonlineConstant.indicatorViewPager = indicatorViewPager;
		// Started with a real paper's section (CalendarTopicZhenTiAnswerActivity): its page takes them on.
		if (getIntent().getExtras() != null) {
			indicatorViewPager.setCurrentItem(PAGE_CALENDAR, false);
		}
	}

	private class TrainAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public TrainAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// The tab_top layout's root is a TextView, which the cast below relies on.
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top, container, false);
			}
			((TextView) convertView).setText(TITLE[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// A page of its own for each screen: this tab and a TrainTabActivity started over it
			// each hold their fragments.
			switch (position) {
			case 0:
				return new LIntelligenceFragment();
			case 1:
				return new KnowledgeAndQuestionTypeTrainFragment();
			case 2:
				return new LEstimateScoreFragment();
			// Position 3, and any position past it, gives the real-paper fragment.
			default:
				return new LCalendarTopicFragment();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("5.0练习Activity");
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("5.0练习Activity");
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.train_help_imageview_id) {
			Intent help = new Intent(this, HelpAlertDialogActivity.class);
			help.putExtra("tag", "train");
			startActivity(help);
		}
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
	}
}
