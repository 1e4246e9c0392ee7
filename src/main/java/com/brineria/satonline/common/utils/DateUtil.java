/*
 * Formats dates by a pattern.
 */
package com.brineria.satonline.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** The date in the given SimpleDateFormat pattern, e.g. "yy-MM-dd". */
	public static String dateToString(Date date, String pattern) {
		// A new SimpleDateFormat is made on each call, so none is shared between threads; it uses
		// the default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}
}
