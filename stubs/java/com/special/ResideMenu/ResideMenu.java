// Stand-in for the ResideMenu library, as the project's modified copy is called: a side panel built in code over the activity, showing the signed-in student's avatar and name.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.StudentBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;

/** Opens over the whole activity; a tap beside the panel closes it. There is no swipe to open it. */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	public ImageView accountImageView;
	public TextView accountTextview;
	private final LinearLayout panel;
	private final LinearLayout itemList;
	private OnMenuListener menuListener;
	private float scaleValue = 0.6f;
	private boolean opened;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	public ResideMenu(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		setVisibility(View.GONE);
		setBackgroundColor(0x99000000);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeMenu();
			}
		});
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xFF2B3A4A);
		panel.setClickable(true);
		int pad = (int) (16 * density);
		panel.setPadding(pad, pad * 2, pad, pad);
		accountImageView = new ImageView(context);
		accountImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		accountImageView.setBackgroundColor(Color.LTGRAY);
		panel.addView(accountImageView, new LinearLayout.LayoutParams((int) (64 * density), (int) (64 * density)));
		accountTextview = new TextView(context);
		accountTextview.setTextColor(Color.WHITE);
		accountTextview.setTextSize(16);
		accountTextview.setPadding(0, pad / 2, 0, pad);
		panel.addView(accountTextview);
		itemList = new LinearLayout(context);
		itemList.setOrientation(LinearLayout.VERTICAL);
		panel.addView(itemList);
		addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void attachToActivity(Activity activity) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** The panel's background. */
	public void setBackground(int imageResource) {
		panel.setBackgroundResource(imageResource);
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/** The share of the screen's width the panel takes. */
	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void addMenuItem(ResideMenuItem item, int direction) {
		// The direction is ignored, so every item goes into the one left panel, while the library
		// keeps separate left and right menus.
		itemList.addView(item);
	}

	/** There is no swipe here, so every direction is already off. */
	public void setSwipeDirectionDisable(int direction) {
	}

	/**
	 * The panel always opens on the left, whatever the direction, and the activity's content is
	 * neither scaled nor moved, unlike the library.
	 */
	public void openMenu(int direction) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panel.getLayoutParams();
		// For example, 0.6 of a 1080-pixel-wide screen gives a 648-pixel panel, while in the
		// library this value is how far the activity's view shrinks.
		lp.width = (int) (getResources().getDisplayMetrics().widthPixels * scaleValue);
		panel.setLayoutParams(lp);
		setVisibility(View.VISIBLE);
		bringToFront();
		opened = true;
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		if (!opened) {
			return;
		}
		opened = false;
		setVisibility(View.GONE);
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	/** Shows the signed-in student (SatonlineConstant.STUDENT_BEAN): the name and the avatar. */
	public void setAccountStudenBean() {
		StudentBean bean = SatonlineConstant.STUDENT_BEAN;
		if (bean == null) {
			return;
		}
		accountTextview.setText(bean.getUserName());
		String pic = bean.getPicPath();
		if (pic != null && pic.length() > 0 && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(pic.startsWith("http") ? pic : URLString.SATONLINE_URI + pic,
					accountImageView);
		}
	}
}
