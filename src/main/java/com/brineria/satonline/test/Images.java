/*
 * Holds demo image addresses, each made by joining the drawable scheme prefix to a platform menu
 * icon resource id. The private constructor prevents instances.
 */
package com.brineria.satonline.test;

/**
 * 示例话题的配图地址（难题问答、应用反馈页的演示数据）。用系统自带的图标（universal-image-loader 的
 * drawable:// 地址），不需要网络。
 */
public final class Images {

	public static final String[] imageUrls = new String[] {
			"drawable://" + android.R.drawable.ic_menu_gallery,
			"drawable://" + android.R.drawable.ic_menu_camera,
			"drawable://" + android.R.drawable.ic_menu_compass,
			"drawable://" + android.R.drawable.ic_menu_mapmode,
			"drawable://" + android.R.drawable.ic_menu_agenda,
			"drawable://" + android.R.drawable.ic_menu_today,
			"drawable://" + android.R.drawable.ic_menu_info_details,
			"drawable://" + android.R.drawable.ic_menu_help,
			"drawable://" + android.R.drawable.ic_menu_edit,
			"drawable://" + android.R.drawable.ic_menu_search
	};

	private Images() {
	}
}
