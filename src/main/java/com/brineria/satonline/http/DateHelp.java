/*
 * Two static time helpers: one formats a millisecond timestamp with a SimpleDateFormat pattern in
 * the default locale and time zone, the other turns "hh:mm:ss" into total seconds.
 */
package com.brineria.satonline.http;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelp {

	/** A time in milliseconds in the given SimpleDateFormat pattern, e.g. "mm". */
	public static String longToStringDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** A duration "hh:mm:ss" in seconds, e.g. "00:25:00" gives "1500". */
	public static String formatDuring(String time) {
		String[] parts = time.trim().split(":");
		// Needs at least three numeric parts; fewer throw ArrayIndexOutOfBoundsException and
		// non-digits throw NumberFormatException.
		return String.valueOf(Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]));
	}
}
