// Stand-in for the shizhefei indicator library's ScrollIndicatorView: tabs that scroll sideways, with a slide bar under the current one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

	private final FixedIndicatorView tabs;
	private ScrollBar scrollBar;
	private int scrollPosition;
	private float scrollOffset;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabs = new FixedIndicatorView(context);
		tabs.splitEqually = false;
		addView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	public void setAdapter(IndicatorAdapter adapter) {
		tabs.setAdapter(adapter);
	}

	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		tabs.setOnItemSelectListener(listener);
	}

	public void setCurrentItem(final int item, final boolean anim) {
		tabs.setCurrentItem(item, anim);
		scrollPosition = item;
		scrollOffset = 0;
		post(new Runnable() {
			public void run() {
				View tab = tabs.getChildAt(item);
				if (tab != null) {
					int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
					if (anim) {
						smoothScrollTo(x, 0);
					} else {
						scrollTo(x, 0);
					}
				}
			}
		});
		invalidate();
	}

	public int getCurrentItem() {
		return tabs.getCurrentItem();
	}

	public View getItemView(int item) {
		return tabs.getItemView(item);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		scrollPosition = position;
		scrollOffset = positionOffset;
		if (scrollBar != null) {
			scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		invalidate();
	}

	/** Draws the slide bar at the bottom, centred under the current tab and moving towards the next one as the page slides. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabs.getChildAt(scrollPosition);
		if (scrollBar == null || tab == null) {
			return;
		}
		float width = scrollBar.getWidth(tab.getWidth());
		float left = tab.getLeft() + (tab.getWidth() - width) / 2;
		View next = tabs.getChildAt(scrollPosition + 1);
		if (next != null && scrollOffset > 0) {
			float nextWidth = scrollBar.getWidth(next.getWidth());
			float nextLeft = next.getLeft() + (next.getWidth() - nextWidth) / 2;
			left += (nextLeft - left) * scrollOffset;
			width += (nextWidth - width) * scrollOffset;
		}
		int height = scrollBar.getHeight(getHeight());
		View slide = scrollBar.getSlideView();
		slide.measure(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		slide.layout(0, 0, (int) width, height);
		canvas.save();
		// This stub always puts the slide bar along the bottom edge, unlike the library, where the
		// ScrollBar's gravity can also place it at the top or in the centre.
		canvas.translate(left, getHeight() - height);
		slide.draw(canvas);
		canvas.restore();
	}
}
