// Stand-in for the shizhefei indicator library's ScrollBar: the slide bar a ScrollIndicatorView draws under its current tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

	/** The view drawn as the bar, sized by getWidth and getHeight. */
	View getSlideView();

	int getHeight(int tabHeight);

	int getWidth(int tabWidth);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
