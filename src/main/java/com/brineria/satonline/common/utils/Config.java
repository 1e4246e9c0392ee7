/*
 * Reads the app's own versionCode from the package manager.
 */
package com.brineria.satonline.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Config {

	/** The installed app's versionCode, or -1 if the package manager does not know it. */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
