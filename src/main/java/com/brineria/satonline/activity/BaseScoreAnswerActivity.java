/*
 * Base activity for score and answer screens on SherlockFragmentActivity. onCreate records the
 * screen width, resets two SatonlineConstant flags and then calls the subclass hook initOnCreate.
 * initViewBuild needs the current content view to contain R.id.estimate_linerayout_id, into which
 * it stacks a prompt image, a tab indicator and a ViewPager. indicator, pager and mapTopic are
 * static, so all subclass instances share them, and the latest initViewBuild replaces the
 * indicator and pager.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.viewpagerindicator.CustomTabPageIndicator;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.MathUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseScoreAnswerActivity extends SherlockFragmentActivity {

	protected Activity mActivity;
	protected Context mContext;
	protected int screenWidth;

	// 题号按钮字体大小
	protected static final int[] FONT_SIZES = { 35, 45, 55, 65 };
	/**
	 * LinkedHashMap keeps keys in insertion order; being static, it is shared by every subclass
	 * instance.
	 */
	protected static Map<Integer, Boolean> mapTopic = new LinkedHashMap<Integer, Boolean>();

	protected ImageView imageNovicePrompt;
	// 选项卡
	protected static CustomTabPageIndicator indicator;
	protected static ViewPager pager;

	// 选择字体大小对话框
	protected PopupWindow popupWindow;
	protected int dialogWidth;

	// 下一个节点
	protected int newSection = -1;
	
	protected android.widget.LinearLayout.LayoutParams LP_MM = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
	protected android.widget.LinearLayout.LayoutParams LP_MW = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
	protected android.widget.LinearLayout.LayoutParams LP_M0 = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0); 
	
	protected int customNoSelectPage = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mActivity = this;
		// Metrics are stored by BaseScreen.onCreate; if no BaseScreen has been created yet this is
		// null and the activity's own display metrics are stored instead, for its fragments too.
		DisplayMetrics dm = BaseApp.newInstance().getMetrics();
		if (dm == null) {
			dm = getResources().getDisplayMetrics();
			BaseApp.newInstance().setMetrics(dm);
		}
		// Width is in pixels and taken from the stored metrics, which may have been set by a
		// screen created earlier.
		screenWidth = dm.widthPixels;
		SatonlineConstant.isInReport = false;
		SatonlineConstant.isSumbitZhenTi = 100;

		initOnCreate();

	}

	public abstract void initOnCreate();

	public void initViewBuild() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.estimate_linerayout_id);

		imageNovicePrompt = new ImageView(mContext);
		imageNovicePrompt.setLayoutParams(LP_MM);
		imageNovicePrompt.setBackgroundResource(R.drawable.novice_prompt);
		imageNovicePrompt.setScaleType(ScaleType.FIT_XY);
		// The prompt image gets the fixed id 495907. The indicator and pager get ids from
		// MathUtil.getRandom, because a ViewPager needs an id of its own for fragment adapters to
		// attach pages to it.
		imageNovicePrompt.setId(495907);
		mainLayout.addView(imageNovicePrompt);

		indicator = new CustomTabPageIndicator(mContext, null);
		indicator.setLayoutParams(LP_MW);
		indicator.setId(MathUtil.getRandom());
		mainLayout.addView(indicator);

		pager = new ViewPager(mContext);
		pager.setId(MathUtil.getRandom());
		// Height 0 with weight 1 gives the pager the space left over in the LinearLayout.
		pager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mainLayout.addView(pager);
	}

	// popupWindow
	public void getPopupWindow() {
		// Toggle: a showing popup is dismissed; otherwise a new one is built, but it is not shown
		// here, so the caller has to show it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow();
		}
	}

	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.topic_popup_dialog, null, true);

		ImageView view = (ImageView) popupWindow_view.findViewById(R.id.small_font_size_id);

		RelativeLayout layout = (RelativeLayout) popupWindow_view.findViewById(R.id.layout_favorites_id);

		// 180 pixels wide and focusable. The background drawable is set so that outside touches
		// can dismiss the popup, which older PopupWindow versions need. dialogWidth reads back the
		// 180.
		popupWindow = new PopupWindow(popupWindow_view, 180, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		dialogWidth = popupWindow.getWidth();

	}

}
