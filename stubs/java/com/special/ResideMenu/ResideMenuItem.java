// Stand-in for the ResideMenu library's ResideMenuItem, as the project's modified copy is called: an icon and a title in the side panel.
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(pad, pad, pad, pad);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(icon);
		addView(iconView, new LayoutParams((int) (32 * density), (int) (32 * density)));
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(16);
		titleView.setPadding(pad, 0, 0, 0);
		addView(titleView);
	}

	public void setBg(int resId) {
		setBackgroundResource(resId);
	}
}
