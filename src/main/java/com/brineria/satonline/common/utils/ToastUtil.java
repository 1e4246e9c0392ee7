/*
 * Shows a short text popup for the given context through Android's Toast.
 */
package com.brineria.satonline.common.utils;

import android.content.Context;
import android.widget.Toast;

/**

 * @description 消息

 */
public class ToastUtil {
	public static void toast(Context context,String msg){
		Toast.makeText(context, msg, 10).show();
	}
}
