/*
 * Maps a Date to its Chinese weekday name, using the default time zone and locale calendar.
 */
package com.zalnelix.phone.android.yongchebao.zixun.util;

import java.util.Calendar;
import java.util.Date;

public class ZixunDateUtil {
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 返回日期对应的星期，如"星期一"
	 */
	public static String getWeekDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
		// from 星期日.
		return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
