/*
 * Computes the width of a tab indicator bar from the width of the label text on the tabs, and
 * blends between two labels while the pager is scrolling. onPageScrolled stores the page and the
 * fractional offset, and getWidth reads them back together with the tab width it is given. Each
 * label is found by a depth-first search through the tab's views and measured with that TextView's
 * paint. The result never exceeds the tab width.
 */
package com.brineria.satonline.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

/**
 * 页签下的色条，宽度与页签上文字的宽度相同；滑动翻页时在两个页签的文字宽度之间过渡。
 */
public class TextWidthColorBar extends ColorBar {

	private final ScrollIndicatorView indicatorView;
	private int position;
	private float positionOffset;

	public TextWidthColorBar(Context context, ScrollIndicatorView indicatorView, int color, int height) {
		super(context, color, height);
		this.indicatorView = indicatorView;
	}

	@Override
	public int getWidth(int tabWidth) {
		// An offset of exactly 0 means no scroll is in progress, so the width comes from the
		// indicator's current item rather than the stored position.
		if (positionOffset == 0) {
			return Math.min(textWidth(indicatorView.getCurrentItem(), tabWidth), tabWidth);
		}
		// If the next label cannot be found, the current width is used as its fallback, so the bar
		// keeps its width. Example: labels of 40 and 80 px at offset 0.25 give 40 + (80 - 40) *
		// 0.25 = 50, which is then capped at tabWidth.
		int width = textWidth(position, tabWidth);
		int next = textWidth(position + 1, width);
		width += (int) ((next - width) * positionOffset);
		return Math.min(width, tabWidth);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		this.positionOffset = positionOffset;
	}

	/** 第 item 个页签上文字的宽度；找不到文字时为 fallback */
	private int textWidth(int item, int fallback) {
		// A null item view fails both instanceof tests in findTextView, so it falls through to the
		// fallback width.
		TextView textView = findTextView(indicatorView.getItemView(item));
		if (textView == null || textView.getText() == null) {
			return fallback;
		}
		return (int) textView.getPaint().measureText(textView.getText().toString());
	}

	/**
	 * The view itself is returned if it is a TextView. Otherwise the children are searched in
	 * index order, and the first TextView found at any depth wins.
	 */
	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findTextView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
