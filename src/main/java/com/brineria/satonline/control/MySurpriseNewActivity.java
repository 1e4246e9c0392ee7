/*
 * Hosts a two-tab pager for one student's medals and prizes. onCreate builds an indicator and a
 * ViewPager in code, reads the "title" and "studentId" extras, and stores the id in the static
 * SatonlineConstant.VIEWED_STUDENT_ID. initViews compares that id with the current student's id to
 * choose "TA的" tab labels or the viewer's own labels. It runs again on every onRestart, so the
 * tabs are rebuilt from whatever id is stored then. The share button is gated by
 * SatonlineConstant.ISSHOWSHARE.
 */
package com.brineria.satonline.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dravotra.iteach.app.ability.model.StudentBean;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.SurpriseCustomTabPageIndicator;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.adapter.MySurpriseNewViewpagAdapter;
import com.brineria.satonline.common.utils.MathUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.URLString;

/**
 *
 * @ClassName: MySurpriseNewActivity
 * @Description:我的惊喜（勋章、奖品）
 *
 */
public class MySurpriseNewActivity extends BaseActivity {
	private SurpriseCustomTabPageIndicator indicator;
	private ViewPager pager;
	private MySurpriseNewViewpagAdapter adapter;
	private int studentId;
	private String title;  //标题

	/**
	 * Labels are read from BaseApp.context when the instance is created, so that context must
	 * exist before this activity is built.
	 */
	private String[] titleStr = {
			BaseApp.context.getResources().getString(R.string.my_medal_font),
			BaseApp.context.getResources().getString(R.string.my_prize_font)
	};
	private String[] titleTaStr = {
			BaseApp.context.getResources().getString(R.string.ta_medal_font),
			BaseApp.context.getResources().getString(R.string.ta_prize_font)
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpageindicator);
		mContext = this;
		mActivity = this;
		BaseApp.newInstance().addActivity(this);
		// Must run before initViews, which uses indicator and pager.
		initViewBuild();
		transmitDate();
		// Flag "1" shows the passed title with no right button and resets the flag to "0";
		// otherwise the fixed title with the share button is shown.
		if (BaseApp.getStoreValue(SatonlineConstant.is_title_flag).equals("1")) {
			setHeader(0, title, -1);
			BaseApp.saveStoreValue(SatonlineConstant.is_title_flag, "0");
		} else {
			setHeader(0, "我的惊喜", R.drawable.sharebtn);
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			studentId = bundle.getInt("studentId");
			// Written to a static field, so the id stays set after this screen closes and
			// initViews reads it on later restarts.
			SatonlineConstant.VIEWED_STUDENT_ID = studentId;
		} else {
			dialog("获得用户Id为空");
			finish();
		}
		initViews();
	}

	/**
	 * 重新回到页面时刷新
	 *
	 * @Title: onRestart
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		initViews();
	}

	/**
	 * 新建布局
	 *
	 * @Title: initViewBuild
	 */
	public void initViewBuild() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.estimate_linerayout_id);
		indicator = new SurpriseCustomTabPageIndicator(mContext, null);
		// The gravity is set on the inherited LP_WW object itself before it is applied to the
		// indicator.
		LP_WW.gravity = Gravity.CENTER_HORIZONTAL;
		indicator.setLayoutParams(LP_WW);
		// Views built in code get no id from a layout, so each one is given a random id here.
		indicator.setId(MathUtil.getRandom());
		indicator.setPadding(0, 10, 0, 10);

		mainLayout.addView(indicator);
		pager = new ViewPager(mContext);
		pager.setId(MathUtil.getRandom());
		// Width -1 (match parent), height 0 with weight 1, so the pager takes the height left
		// below the indicator.
		pager.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1));
		mainLayout.addView(pager);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	private void transmitDate() {
		Intent intent = this.getIntent();
		Bundle bun = intent.getExtras();
		if(bun!=null){
			title = bun.getString("title");
		}

	}
	private void initViews() {
		// 查看他人时使用“TA的”标签
		if(SatonlineConstant.VIEWED_STUDENT_ID!=getCurrentStudentId().getId()){
			adapter = new MySurpriseNewViewpagAdapter(getSupportFragmentManager(),
					this, titleTaStr);
		}else{
			adapter = new MySurpriseNewViewpagAdapter(getSupportFragmentManager(),
					this, titleStr);
		}
		// The pager is cleared before a new adapter is attached, and the indicator is re-bound to
		// the pager.
		pager.removeAllViews();
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		indicator.notifyDataSetChanged();
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		this.finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		shareTopicInfoHandler(v);
	}

	/**
	 * 分享
	 */
	private void shareTopicInfoHandler(final View v) {
		// Sharing runs only while the flag is "100" and switches it to "200", so later taps do
		// nothing until the flag is "100" again.
		if("100".equals(SatonlineConstant.ISSHOWSHARE)){
			SatonlineConstant.ISSHOWSHARE = "200";
			MobclickAgent.onEvent(mContext, "TalkContentActivity", "我的惊喜统计分享click");
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
			oks.setImagePath("mnt/sdcard/Satonline.png");
			StudentBean bean = getCurrentStudentId();
			String titleStr = "快看！我在SATonline做任务获得的惊喜！你也去试试吧！";
			// The link is SATONLINE_URI + "/app/shareUserTaskRewards?userId=" + the current
			// student's id, whichever student is being viewed.
			String baseURL = URLString.SATONLINE_URI + "/app/shareUserTaskRewards" +"?userId="+bean.getId();
			oks.setText(titleStr+baseURL);
			oks.setTitle(titleStr);
			oks.setTitleUrl(baseURL);
			oks.setUrl(baseURL);
			oks.setComment(titleStr+baseURL);
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(baseURL);
			oks.show(v.getContext());
		}
	}

	/**
	 * 窗口焦点变化时截屏
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, gained or lost.
		ScreenShot.shoot(MySurpriseNewActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity and consumes the key by returning true.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
