/*
 * Builds a centered dialog from a fixed style and layout; createDialog must be used so that the
 * message view exists.
 */
package com.brineria.satonline.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.brineria.satonline.R;

/**
 * 加载中对话框：居中的转圈和一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.layout_custom_progress_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * 设置提示文字
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		// The view exists only after setContentView, which createDialog calls, so on a dialog
		// built with the constructor alone this does nothing. Returning this lets calls be
		// chained.
		TextView tvMsg = (TextView) findViewById(R.id.custom_progress_message_id);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
