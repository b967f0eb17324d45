/*
 * Parses and formats dates, and turns a millisecond time into a short Chinese phrase relative to
 * now.
 */
package com.android.KnowingLife.util.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理
 */
public class DateUtil {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static Date stringToDate(String str) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.parse(str);
	}

	public static long dateToLong(Date date) {
		return date.getTime();
	}

	/**
	 * 相对现在的时间描述：一小时内"N分钟前"（不足一分钟为"0分钟前"），一天内"N小时前"，
	 * 30天内"N天前"，更早为日期
	 */
	public static String getTimeForDate(long time) {
		// Each bucket uses integer division: a diff of 150 minutes gives 2 hours. A time in the
		// future gives a negative diff and lands in the minute branch.
		long diff = System.currentTimeMillis() - time;
		if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(
				time));
	}
}
