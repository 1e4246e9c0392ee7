/*
 * Text helpers for emptiness, random ids, date formatting through DateUtil, and the relative times
 * and countdowns shown to the user.
 */
package com.brineria.satonline.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class StringUtil {

	public static boolean isEmpty(String str) {
		// Text made only of spaces counts as empty, because it is trimmed before the length check.
		return str == null || str.trim().length() == 0;
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	public static String dateToString(Date date, String pattern) {
		return DateUtil.dateToString(date, pattern);
	}

	/**
	 * A time "yyyy-MM-dd HH:mm[:ss]" told relative to now: 刚刚, N分钟前, N小时前, N天前, and the
	 * date itself once it is a week old or in the future; text that is no such time comes back as
	 * it is.
	 */
	public static String friendly_time(String time) {
		Date date;
		try {
			// The pattern is chosen by length: "yyyy-MM-dd HH:mm" is 16 characters, so anything
			// longer is read with seconds.
			date = new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(time);
		} catch (ParseException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		// By minutes: 0 gives 刚刚, 90 gives 1小时前 and 1500 gives 1天前. 10080 or more (a full week),
		// or a time in the future, gives the first ten characters, the yyyy-MM-dd part.
		if (minutes < 0 || minutes >= 7 * 24 * 60) {
			return time.substring(0, 10);
		} else if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}

	/** Seconds from now until the day "yyyy-MM-dd" begins; negative once it has begun. */
	public static int getTimeInterval(String date) throws ParseException {
		// The day is parsed at midnight in the default time zone.
		return (int) ((new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() - System.currentTimeMillis()) / 1000);
	}

	/** The whole days in a count of seconds, e.g. 90061 gives "1"; a negative count gives "已过期". */
	public static String getIntervalDay(int time) {
		return time >= 0 ? String.valueOf(time / (60 * 60 * 24)) : "已过期";
	}

	/** The hours, minutes and seconds past the whole days, e.g. 90061 gives "1小时1分1秒"; a negative count gives "已过期". */
	public static String getIntervalTime(int time) {
		if (time < 0) {
			return "已过期";
		}
		// Example: 3599 gives 0小时59分59秒. A count of 0 has not expired and gives 0小时0分0秒.
		return (time % (60 * 60 * 24)) / (60 * 60) + "小时" + (time % (60 * 60)) / 60 + "分" + time % 60 + "秒";
	}
}
