// Stand-in for the shizhefei indicator library's ColorBar: a slide bar of one colour, as wide as the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

	protected final View view;
	protected int height;

	public ColorBar(Context context, int color, int height) {
		view = new View(context);
		view.setBackgroundColor(color);
		this.height = height;
	}

	public View getSlideView() {
		return view;
	}

	public int getHeight(int tabHeight) {
		return height;
	}

	public int getWidth(int tabWidth) {
		return tabWidth;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
