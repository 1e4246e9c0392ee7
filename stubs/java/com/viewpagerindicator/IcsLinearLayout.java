// Stand-in for the ViewPagerIndicator library's IcsLinearLayout (with setThemeAttr, as the project's copy had): a LinearLayout that takes its dividers from a theme style.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {

	private static final int[] DIVIDER_ATTRS = { android.R.attr.divider, android.R.attr.showDividers,
			android.R.attr.dividerPadding };

	/**
	 * Dividers come only from setThemeAttr here, while the library's constructor takes the theme
	 * attribute and draws the dividers itself.
	 */
	public IcsLinearLayout(Context context) {
		super(context);
	}

	/** Takes divider, showDividers and dividerPadding from the style that themeAttr names in the theme. */
	public void setThemeAttr(Context context, int themeAttr) {
		TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, themeAttr, 0);
		setDividerDrawable(a.getDrawable(0));
		setShowDividers(a.getInt(1, SHOW_DIVIDER_NONE));
		setDividerPadding(a.getDimensionPixelSize(2, 0));
		a.recycle();
	}
}
