/*
 * Horizontally scrolling strip of text tabs linked to a ViewPager. Tapping a tab moves the pager,
 * and selecting a page restyles the tabs and scrolls the chosen one toward the centre. buildView
 * must run before addTab or setCurrentItem, since it creates mTabLayout. The public mViewPager
 * field must also be assigned before setCurrentItem, because the one-argument setViewPager leaves
 * it unchanged. Pager callbacks are passed on to an optional listener. Tab backgrounds depend on
 * whether a tab's text equals the medal or prize string resources.
 */
package com.viewpagerindicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.MathUtil;

@SuppressLint("ResourceAsColor")
public class SurpriseTabPageIndicator extends HorizontalScrollView implements PageIndicator {
	public static final CharSequence EMPTY_TITLE = "";
	public IcsLinearLayout mTabLayout;
	private Runnable mTabSelector;
	/**
	 * The reselect callback fires only when the tapped tab is already the pager's current item.
	 */
	private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			TabView tabView = (TabView) view;
			final int oldSelected = mViewPager.getCurrentItem();
			final int newSelected = tabView.getIndex();
			mViewPager.setCurrentItem(newSelected);
			if (oldSelected == newSelected && mTabReselectedListener != null) {
				mTabReselectedListener.onTabReselected(newSelected);
			}
		}
	};

	private ViewPager.OnPageChangeListener mListener;
	public ViewPager mViewPager;
	/**
	 * Last index given to setCurrentItem; onMeasure applies it again when the strip's width
	 * changes.
	 */
	public int mSelectedTabIndex;
	private OnTabReselectedListener mTabReselectedListener;
	public SurpriseTabPageIndicator(Context context) {
		this(context, null);
	}

	public SurpriseTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * The constructors do not call this. Tabs are laid out in a layout that wraps its width and
	 * fills the height, so they can scroll sideways.
	 */
	public void buildView(Context context){
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new IcsLinearLayout(context);
		mTabLayout.setThemeAttr(context,R.attr.doingVpiTabPageIndicatorStyle);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	} 

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		mTabReselectedListener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		// With an exact width the tabs are stretched to fill the strip.
		setFillViewport(lockedExpanded);	
		if (mTabLayout != null) {
			final int childCount = mTabLayout.getChildCount();
			// Caps each tab at 40% of the width when there are three or more tabs, or half with
			// two. Example: 1080 px and 3 tabs gives 432. -1 means no cap. With mTabLayout null,
			// the previous cap is kept.
			if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
				if(childCount>2){
					mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
				}else{
					mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
				}
			} else {
				mMaxTabWidth = -1;
			} 
		}
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// Re-centres the selected tab after a width change. This path calls setCurrentItem, which
		// throws if mViewPager is still null.
		if (lockedExpanded && oldWidth != newWidth) {
			setCurrentItem(mSelectedTabIndex);
		}
	}

	private void animateToTab(final int position) {
		final View tabView = mTabLayout.getChildAt(position);
		// Cancelling the pending scroll means only the latest request runs.
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		mTabSelector = new Runnable() {
			public void run() {
				// Centres the tab. Example: left 600, tab width 200, strip width 1000 gives 600 -
				// 400 = 200. It is posted so that positions are read after layout.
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
		// A scroll cancelled on detach is kept in mTabSelector and posted again here.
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

	/**
	 * Width 0 with weight 1 shares the strip equally among the tabs. Medal tabs start in the
	 * selected style, prize tabs in the unselected prize style, and any other text has no
	 * background.
	 */
	public void addTab(int index, CharSequence text, int iconResId) {
		TabView tabView = new TabView(getContext());
		tabView.mIndex = index;
		tabView.setFocusable(true);  
		tabView.setOnClickListener(mTabClickListener); 
		tabView.setText(text);  
		tabView.setId(MathUtil.getRandom() + index);
		tabView.setGravity(Gravity.CENTER);
		if(iconResId != 0){
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		tabView.setBackgroundResource(0);
		if(BaseApp.context.getResources().getString(R.string.my_medal_font).equals(text)
				|| BaseApp.context.getResources().getString(R.string.ta_medal_font).equals(text)){
			tabView.setBackgroundResource(R.drawable.my_medal_bg_selected);
			tabView.setTextColor(getResources().getColor(R.color.white));
		}
		if(BaseApp.context.getResources().getString(R.string.my_prize_font).equals(text)
				|| BaseApp.context.getResources().getString(R.string.ta_prize_font).equals(text)){
			tabView.setBackgroundResource(R.drawable.my_prize_bg);
			tabView.setTextColor(getResources().getColor(R.color.header_bar_bg));
		}
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1));
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(arg0);
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (mListener != null) {
			mListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		if (mListener != null) {
			mListener.onPageSelected(arg0);
		}
		// The listener is told first, then the tabs are brought in line with the new page.
		setCurrentItem(arg0);
	}

	private int mMaxTabWidth;
	/**
	 * Changes nothing; tabs come only from addTab, and the pager only from the public field.
	 */
	@Override
	public void setViewPager(ViewPager view) {
	}

	/**
	 * Does nothing, so tabs are not rebuilt when page data changes.
	 */
	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/**
	 * Needs at least two tabs. Only one other tab is reset: tab 1 when item is 0, otherwise tab 0,
	 * so the styling stays consistent only with exactly two tabs. A reset tab with medal text gets
	 * the unselected medal look; any other gets the unselected prize look.
	 */
	@Override
	public void setCurrentItem(int item) { 
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item); 
		int beforeIndex = 0;
		if(item == 0){
			beforeIndex ++;
		}
		TabView beforeTabView =(TabView)mTabLayout.getChildAt(beforeIndex);
		if(BaseApp.context.getResources().getString(R.string.my_medal_font).equals(beforeTabView.getText().toString()) 
				|| BaseApp.context.getResources().getString(R.string.ta_medal_font).equals(beforeTabView.getText().toString()) ){
			beforeTabView.setBackgroundResource(R.drawable.my_medal_bg);
			beforeTabView.setTextColor(getResources().getColor(R.color.header_bar_bg));
		}else{
			beforeTabView.setBackgroundResource(R.drawable.my_prize_bg);
			beforeTabView.setTextColor(getResources().getColor(R.color.header_bar_bg));
		}

		// An item past the last tab gives null, and its restyling is skipped.
		TabView mTabView =(TabView)mTabLayout.getChildAt(item); 
		if(mTabView != null){  
			mTabView.setTextColor(getResources().getColor(R.color.rectangle_font_bg)); 
			String text = mTabView.getText().toString(); 
			if(BaseApp.context.getResources().getString(R.string.my_medal_font).equals(text) 
					|| BaseApp.context.getResources().getString(R.string.ta_medal_font).equals(text)  ){
				mTabView.setBackgroundResource(R.drawable.my_medal_bg_selected);
				mTabView.setTextColor(getResources().getColor(R.color.white));
			}else{
				mTabView.setBackgroundResource(R.drawable.my_prize_bg_selected);
				mTabView.setTextColor(getResources().getColor(R.color.white));
			}
		}

		final int tabCount = mTabLayout.getChildCount();
		// Only the selected child is scrolled to; every child gets its selected state updated.
		for (int i = 0; i < tabCount; i++) {
			final View child = mTabLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				animateToTab(item);
			} 
		}
		
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	} 

	private class TabView extends TextView {
		private int mIndex;
		private int mTag;
		public  TabView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// A tab wider than the cap from the strip's onMeasure is measured again at exactly the
			// cap.
			if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}

		public  int getIndex() {
			return mIndex;
		}

		public  int getmTag() {
			return mTag;
		}

		public  void setmTag(int mTag) {
			this.mTag = mTag;
		}
	}
	 
}
