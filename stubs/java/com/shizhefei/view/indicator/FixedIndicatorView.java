// Stand-in for the shizhefei indicator library's FixedIndicatorView: tabs sharing the width equally; the current tab is the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {

	private IndicatorAdapter adapter;
	private OnItemSelectedListener listener;
	private int current;
	/** false in a ScrollIndicatorView: tabs keep their own widths and share only what is left. */
	boolean splitEqually = true;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildTabs();
		}
	};

	public FixedIndicatorView(Context context) {
		this(context, null);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(IndicatorAdapter adapter) {
		this.adapter = adapter;
		adapter.setObserver(observer);
		buildTabs();
	}

	/** Builds a tab per item, handing each old tab back to the adapter for reuse. */
	private void buildTabs() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View tab = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int pre = current;
					setCurrentItem(position, true);
					if (listener != null) {
						listener.onItemSelected(v, position, pre);
					}
				}
			});
			addView(tab, new LayoutParams(splitEqually ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(Math.max(0, Math.min(current, count - 1)), false);
	}

	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item, boolean anim) {
		current = item;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}

	public int getCurrentItem() {
		return current;
	}

	public View getItemView(int item) {
		return getChildAt(item);
	}

	/**
	 * Does nothing here, while the library's FixedIndicatorView moves its slide bar as the page
	 * slides.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
