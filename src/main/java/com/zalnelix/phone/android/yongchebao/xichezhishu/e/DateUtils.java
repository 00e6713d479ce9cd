/*
 * Formats dates counted from the device's current day. dayAfter moves a Calendar by whole days,
 * and the public methods format the result either as MM-dd or as the full Chinese weekday name.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.e;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 天气用到的日期工具：以今天（设备时间）为起点，往后若干天的日期和星期
 */
public class DateUtils {

    private static Calendar dayAfter(int days) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Adding to DAY_OF_MONTH rolls over months and years, so the last day of a month plus 1
        // gives the first day of the next. Negative values count backwards.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /** 今天之后第days天的日期，MM-dd */
    public static String getDateAfter(int days) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(dayAfter(days).getTime());
    }

    /** 今天之后第days天的星期，星期一..星期日 */
    public static String getWeekdayAfter(int days) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(dayAfter(days).getTime());
    }

    /** 日期后面显示的文字：该天的星期 */
    public static String getDayText(int days) {
        return getWeekdayAfter(days);
    }
}
