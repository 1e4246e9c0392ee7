/*
 * Hosts the five bottom tabs. onCreate passes parallel arrays of activity classes, icon selectors
 * and label strings, all indexed by tab position, to initTabs. setCurrentTab switches the shared
 * SatonlineConstant.mTabHost by that same index.
 */
package com.brineria.satonline.control;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.tab.IntentData;

/**
 * 主界面，管理底部各个标签页
 */
public class MainController extends BaseFrameActivityGroup {

	private ImageView[] mIvTabs;
	private TextView[] mTvTabs;
	private static MainController mMainController = null;

	/**
	 * Returns one static instance, creating it on the first call.
	 */
	public static MainController newInstance() {
		if (mMainController == null) {
			mMainController = new MainController();
		}
		return mMainController;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framework);
		BaseApp.newInstance().addActivity(this);// 添加Activity方便销毁
		// Order matters: index 0 is home, 1 train, 2 grow, 3 find, 4 myself. The icon and label
		// arrays and setCurrentTab all follow this order.
		Class[] clazz = { HomeTabActivity.class,
				TrainTabActivity.class, GrowTabActivity.class,FindTabActivity.class,
				MyselfTabActivity.class};
		int[] iconBack = { R.drawable.selector_bottom_tab_home,
				R.drawable.selector_bottom_tab_train, R.drawable.selector_bottom_tab_grow,
				R.drawable.selector_bottom_tab_find, R.drawable.selector_bottom_tab_myself };
		int[] iconText = { R.string.tab_home, R.string.tab_train, R.string.tab_grow, R.string.tab_find,
				R.string.tab_meself };
		// Five entries to match the five tabs; they are passed to initTabs without being filled.
		IntentData[] datas = new IntentData[5];
		initTabs(iconBack, iconText, clazz, datas);
	}

	protected void setCurrentTab(int type) {
		SatonlineConstant.mTabHost.setCurrentTab(type);
	}
}
