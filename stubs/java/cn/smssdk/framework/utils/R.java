// Stand-in for SMSSDK's resource helper cn.smssdk.framework.utils.R: looks a string up by name in the app's resources.
package cn.smssdk.framework.utils;

import android.content.Context;

public class R {

	/** The string's id, or 0 when the app has no string of that name. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
