/*
 * Tab strip for a pager whose tabs are added through the parent's three-argument addTab, with the
 * tab layout built by buildView in the constructor. Binding a pager first detaches this listener
 * from any earlier pager, then rebuilds the tabs from the new adapter.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 我的惊喜页的两个页签（勋章、奖品）：SurpriseTabPageIndicator 建好页签条，并按适配器的页标题生成页签。
 */
public class SurpriseCustomTabPageIndicator extends SurpriseTabPageIndicator {

	public SurpriseCustomTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildView(context);
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager != null && mViewPager != view) {
			mViewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? EMPTY_TITLE : title, 0);
		}
		if (count > 0) {
			// Keeps the selection in range: with 3 pages and the pager on item 5, tab 2 is
			// selected.
			setCurrentItem(mViewPager.getCurrentItem() < count ? mViewPager.getCurrentItem() : count - 1);
		}
		requestLayout();
	}
}
