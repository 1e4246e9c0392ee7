// Stand-in for ShareSDK's OnekeyShare share grid: a plain dialog listing the platforms; choosing one only closes it, as nothing is shared here.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The content setters are taken and dropped: no platform here can receive a share. */
public class OnekeyShare {

	private static final String[] PLATFORMS = { "新浪微博", "QQ", "微信", "人人网", "豆瓣" };

	private String title;

	public void setNotification(int icon, String title) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setText(String text) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
		String dialogTitle = title == null || title.length() == 0 ? "分享到" : "分享到 · " + title;
		new AlertDialog.Builder(context).setTitle(dialogTitle)
				.setItems(PLATFORMS, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
	}
}
