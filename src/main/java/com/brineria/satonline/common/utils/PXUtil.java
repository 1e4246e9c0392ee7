/*
 * Converts pixel sizes to sp using the display's scaledDensity.
 */
package com.brineria.satonline.common.utils;

import android.content.Context;

public class PXUtil {

	/** A size in pixels as scaled pixels (sp) at the device's font scale. */
	public static int px2sp(Context context, float pxValue) {
		// Adding 0.5 before the int cast rounds to the nearest whole number: at scaledDensity 3.0,
		// 43px gives 14 and 44px gives 15.
		return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
