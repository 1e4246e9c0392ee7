// Stand-in for the android-viewbadger library's BadgeView: a small badge laid over a target view, hidden until show().
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_RIGHT = 4;

	/** The target's place in its parent now holds this frame, with the target and the badge in it. */
	public BadgeView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		setGravity(Gravity.CENTER);
		FrameLayout frame = new FrameLayout(context);
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(frame, index, lp);
		}
		frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// Any position other than bottom right puts the badge at the top right here, while the
		// library's BadgeView also places badges at the left and the centre.
		lp.gravity = (position == POSITION_BOTTOM_RIGHT ? Gravity.BOTTOM : Gravity.TOP) | Gravity.RIGHT;
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
