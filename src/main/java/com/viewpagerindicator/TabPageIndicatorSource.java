/*
 * A horizontal scroll view holding one row of TabView children, one per adapter page. setViewPager
 * binds the pager and makes this the pager's page-change listener, passing each event on to an
 * optional outside listener. notifyDataSetChanged rebuilds the tabs. setCurrentItem is the one
 * path that selects a page: it restyles every tab through the overridable styleTab and scrolls the
 * chosen tab to the centre. onMeasure sets the width cap that each TabView reads when it measures
 * itself.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.satonline.R;

/**
 * ViewPager 的页签条：每页一个页签，文字取自适配器的 getPageTitle；点页签翻到该页，翻页时选中对应页签并把它滚到中间。
 * 页签少时平分宽度，多时可左右滚动。
 */
public class TabPageIndicatorSource extends HorizontalScrollView implements PageIndicator {
	public static final CharSequence EMPTY_TITLE = "";

	/**
	 * Subclasses add or restyle tabs through this layout. It is added to the scroll view in the
	 * constructor, and setViewPager adds it again if it has lost its parent.
	 */
	protected final IcsLinearLayout mTabLayout;
	protected ViewPager mViewPager;
	protected ViewPager.OnPageChangeListener mListener;
	protected int mSelectedTabIndex;
	/**
	 * -1 means no cap. onMeasure writes it before super.onMeasure measures the children.
	 */
	private int mMaxTabWidth;
	/**
	 * The pending centring scroll. It is kept so a newer one replaces it, and so it can be removed
	 * on detach and posted again on attach.
	 */
	private Runnable mTabSelector;

	private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			mViewPager.setCurrentItem(((TabView) view).mIndex);
		}
	};

	public TabPageIndicatorSource(Context context) {
		this(context, null);
	}

	public TabPageIndicatorSource(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new IcsLinearLayout(context);
		mTabLayout.setThemeAttr(context, R.attr.vpiTabPageIndicatorStyle);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// 宽度确定时页签铺满整条；每个页签最宽为条宽的 40%（只有两个时为一半）
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		final int childCount = mTabLayout.getChildCount();
		// Example: an exact width of 1000 px gives a cap of 400 px with five tabs and 500 px with
		// two. A single tab, or an unspecified width, gets no cap.
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			mMaxTabWidth = -1;
		}
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		if (lockedExpanded && oldWidth != newWidth && mViewPager != null) {
			// 宽度变了，把选中的页签重新滚到中间
			setCurrentItem(mSelectedTabIndex);
		}
	}

	private void animateToTab(final int position) {
		final View tabView = mTabLayout.getChildAt(position);
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		mTabSelector = new Runnable() {
			public void run() {
				// Runs after layout, so the tab's position is known. A tab at left 600 and 200
				// wide in a 1000-wide strip scrolls to 600 - (1000 - 200) / 2 = 200, which centres
				// it.
				final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				mTabSelector = null;
			}
		};
		post(mTabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null) {
			post(mTabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
	}

	private void addTab(int index, CharSequence text) {
		final TabView tabView = new TabView(getContext());
		tabView.mIndex = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);
		tabView.setText(text);
		// Zero width with weight 1 lets the tabs share the width equally when the layout is
		// stretched to fill the strip.
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * 设置页签的样式；默认只标出是否选中
	 */
	protected void styleTab(TextView tab, int index, boolean selected) {
		tab.setSelected(selected);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
		setCurrentItem(position);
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
		// 页签条可能被调用方 removeAllViews 移走过
		if (mTabLayout.getParent() == null) {
			addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? EMPTY_TITLE : title);
		}
		// Clamps the stored selection after the page count shrinks. It is used only when the
		// pager's current item is out of range.
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		if (count > 0) {
			setCurrentItem(mViewPager.getCurrentItem() < count ? mViewPager.getCurrentItem() : mSelectedTabIndex);
		}
		requestLayout();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		// The selection made inside setViewPager runs first, and initialPosition then overrides
		// it.
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// Stored before the pager moves, so onMeasure can later re-centre the same tab. The pager
		// call is made even when this call came from the pager's own onPageSelected.
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		final int tabCount = mTabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final boolean isSelected = (i == item);
			styleTab((TextView) mTabLayout.getChildAt(i), i, isSelected);
			if (isSelected) {
				animateToTab(item);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * 页签：宽度不超过 mMaxTabWidth
	 */
	private class TabView extends TextView {
		private int mIndex;

		public TabView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle, R.style.Widget_TabPageIndicator);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
				// When the natural width exceeds the cap, the tab is measured again at exactly the
				// cap, so a long title is held to mMaxTabWidth.
				super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}
}
