/*
 * Base for a tabbed screen built on TabActivity. A subclass calls initTabs once with parallel
 * arrays, which adds one TabHost tab per activity class and records each tab's icon, text, class
 * and indicator views in mTabInfoStack. The TabHost is also published in
 * SatonlineConstant.mTabHost for other screens. Whenever a tab is shown, its running activity is
 * stored back into that tab's TabInfo.
 */
package com.brineria.satonline.control;

import android.app.TabActivity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.tab.IntentData;
import com.brineria.satonline.tab.TabInfo;
import com.brineria.satonline.tab.TabInfoStack;
import com.brineria.satonline.tab.TabViewHolder;

/**
 * 底部标签页框架：每个标签页是一个嵌入的Activity，标签由图标和文字组成
 */
public abstract class BaseFrameActivityGroup extends TabActivity {

	protected TabHost mTabHost;
	/**
	 * Filled in tab order by initTabs; rememberTab reads it back by tab index.
	 */
	protected TabInfoStack mTabInfoStack = new TabInfoStack();

	/**
	 * Builds one tab per class, in order; icons, texts and datas match classes by index. A tab's
	 * IntentData goes into its intent only when it is not null.
	 */
	@SuppressWarnings("unchecked")
	protected void initTabs(int[] icons, int[] texts, Class[] classes, IntentData[] datas) {
		mTabHost = getTabHost();
		SatonlineConstant.mTabHost = mTabHost;
		LayoutInflater inflater = LayoutInflater.from(this);
		// icons and texts, and datas when it is not null, must be at least as long as classes.
		for (int i = 0; i < classes.length; i++) {
			// Inflating against the tab widget without attaching gives the indicator that widget's
			// layout params.
			View indicator = inflater.inflate(R.layout.tab_indicator_item, mTabHost.getTabWidget(), false);
			TabViewHolder holder = new TabViewHolder();
			holder.mIvTab = (ImageView) indicator.findViewById(R.id.tab_indicator_icon_id);
			holder.mTvTab = (TextView) indicator.findViewById(R.id.tab_indicator_text_id);
			holder.mIvTab.setImageResource(icons[i]);
			holder.mTvTab.setText(texts[i]);

			Intent intent = new Intent(this, classes[i]);
			// datas may be null as a whole or for a single tab; either way the intent gets no
			// extra.
			if (datas != null && datas[i] != null) {
				intent.putExtra(IntentData.KEY_DATA, datas[i]);
			}

			TabInfo info = new TabInfo();
			info.setDrawableId(icons[i]);
			info.setTextId(texts[i]);
			info.setTabClass(classes[i]);
			info.setTabHolder(holder);
			mTabInfoStack.push(info);

			// The tab tag is the index as text, which onTabChanged parses back into the index.
			mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(i)).setIndicator(indicator).setContent(intent));
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// With four tabs, for example, selecting tab 1 updates the TabInfo at stack index
				// 2.
				rememberTab(Integer.parseInt(tabId));
			}
		});
		// TabHost shows the first tab while the tabs are being added, before this listener exists,
		// so that tab is recorded here by hand.
		rememberTab(0);
	}

	/** Keeps the activity of tab index, now shown, in its TabInfo. */
	private void rememberTab(int index) {
		// The stack's top is the last tab added, so tab i is at size - 1 - i.
		mTabInfoStack.get(mTabInfoStack.size() - 1 - index).setTab(getCurrentActivity());
	}
}
