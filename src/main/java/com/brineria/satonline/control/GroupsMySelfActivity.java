/*
 * Shows a user's circle as three swipeable tabs: 收藏, 回复 and 发表. Each tab is a fragment that
 * receives the student id from the intent extras. loadDate reads the extras before onCreate builds
 * the titles, because both the titles and the starting tab come from them. When the stored
 * is_Name_flag is "1", the header and tab titles use the passed nick name, and the flag is reset
 * to "0". intSelectNumber follows the current tab, so onRestart can rebuild the pager and land on
 * the same page.
 */
package com.brineria.satonline.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.StudentBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.fragment.GroupsTalkFragment;
import com.brineria.satonline.control.fragment.MyselfPublishFragment;
import com.brineria.satonline.control.fragment.MyselfReviewFragment;
import com.brineria.satonline.view.widget.TextWidthColorBar;

public class GroupsMySelfActivity extends BaseActivity {
	private static final String TAG = GroupsMySelfActivity.class.toString();
	/**
	 * Built in onCreate and always three entries; both adapters take their page count from its
	 * length.
	 */
	private String[] TITLE;
	private Context mContext;
	private LayoutInflater inflate;

	private int type = 0;

	private StudentBean stuBean = null;
	private int studentId = 0;
	/**
	 * Index of the tab to show: it starts at the type extra and is updated on every page change.
	 */
	private int intSelectNumber = 0;
	private IndicatorViewPager indicatorViewPager;

	/**
	 * Taken from the "nick_name" extra. It is null when that extra is missing, and string joining
	 * then prints "null" in the titles.
	 */
	private String titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_groupmyself);
		mContext = this;
		loadDate();
		// After using the nick name, the flag is set to "0", so a later opening of this screen
		// shows the "我的" titles while it stays that way.
		if (BaseApp.getStoreValue(SatonlineConstant.is_Name_flag).equals("1")) {
			setHeader(0, titleName+"的圈子", -1);
			TITLE = new String[] { titleName+"的收藏", titleName+"的回复", titleName+"的发表" };
			BaseApp.saveStoreValue(SatonlineConstant.is_Name_flag, "0");
		} else {
			setHeader(0, "我的圈子", -1);
			TITLE = new String[] { "我的收藏", "我的回复", "我的发表" };
		}
		BaseApp.newInstance().addActivity(this);
		initViews();
	}
	
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The pager and adapter are rebuilt on every restart, and intSelectNumber brings back the
		// tab that was last open.
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		MobclickAgent.onPageStart("我的圈子Activity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd("我的圈子Activity");
	}

	/**
	 * With no extras, the defaults stay in place: type 0, studentId 0, titleName null.
	 * Bundle.getInt likewise returns 0 for any missing key.
	 */
	private void loadDate() {
		Intent intent = getIntent();
		Bundle bun = intent.getExtras();
		if (bun != null) {
			type = bun.getInt("type");
			// The type codes (0 收藏, 1 回复, 2 发表) are the tab indexes.
			intSelectNumber = type;
			studentId = bun.getInt("studentId");
			titleName = bun.getString("nick_name");

		}
	}

	private void initViews() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager_id);
		ScrollIndicatorView mTabPageIndicator = (ScrollIndicatorView) findViewById(R.id.custom_indicator_id);
		// Draws an opaque white bar under the tab text.
		mTabPageIndicator.setScrollBar(new TextWidthColorBar(this,
				mTabPageIndicator, 0xFFFFFFFF, 5));
		indicatorViewPager = new IndicatorViewPager(mTabPageIndicator,
				viewPager);
		// This inflater is the one getViewForTab uses to build each tab label.
		inflate = LayoutInflater.from(getApplicationContext());
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());

		indicatorViewPager.setAdapter(adapter);

		// Reopens the tab saved by the listener below, at first the one the type extra names.
		indicatorViewPager.setCurrentItem(intSelectNumber, true);
		indicatorViewPager
				.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

					@Override
					public void onIndicatorPageChange(int preItem,
							int currentItem) {
						intSelectNumber = currentItem;
					}
				});
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top, container,
						false);
			}
			TextView textView = (TextView) convertView;

			textView.setText(TITLE[position]);
			// Only screens at least 1080 pixels wide get 80-pixel side padding; everything
			// narrower, such as a 720-pixel screen, gets 60.
			if(dm.widthPixels >= 1080) {
				textView.setPadding(80, 0, 80, 0);
			}else if(dm.widthPixels >= 720){
				textView.setPadding(60, 0, 60, 0);
			}else{
				textView.setPadding(60, 0, 60, 0);
			}
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {

			Fragment myselfFragment;
			// Positions 0 and 2 both use MyselfPublishFragment and differ only in urlType, "1"
			// versus "3". Position 1 uses MyselfReviewFragment and receives only the student id in
			// "arg".
			if (position == 0) { // 收藏的页面
				myselfFragment = new MyselfPublishFragment();
				Bundle bun = new Bundle();
				bun.putInt("arg", studentId);
				bun.putString("urlType", "1");
				myselfFragment.setArguments(bun);
			} else if (position == 1) { // 回复
				myselfFragment = new MyselfReviewFragment();
				Bundle bun = new Bundle();
				bun.putInt("arg", studentId);
				myselfFragment.setArguments(bun);
			} else { // 发表
				myselfFragment = new MyselfPublishFragment();
				Bundle bun = new Bundle();
				bun.putInt("arg", studentId);
				bun.putString("urlType", "3");
				myselfFragment.setArguments(bun);
			}
			return myselfFragment;
		}
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
	}

	/**
	 * Gives every page a GroupsTalkFragment whose "arg" is the tab title instead of a student id.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new GroupsTalkFragment();
			Bundle args = new Bundle();
			args.putString("arg", TITLE[position]);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside TITLE, so position 4 gives TITLE[1].
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 按返回键
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
