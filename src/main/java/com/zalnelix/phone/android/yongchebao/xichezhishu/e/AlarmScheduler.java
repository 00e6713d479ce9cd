/*
 * Decides when the next wash reminder is due and registers it with the system alarm service.
 * scheduleAlarm reads the interval setting and the last wash date from preferences, and sets a
 * wake-up alarm for 10:00 only once that interval has run out. The alarm sends a broadcast with
 * the action XicheAlarmReceiver checks for, and cancelAlarm removes it by rebuilding a matching
 * request.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.e;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.xichezhishu.c.HistoryConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 设置闹钟的工具类
 * 
 */
public class AlarmScheduler {

    /** 设置闹钟 */
    private static void setAlarm(Context context, long time) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent();
        i.setAction("android.alarm.yongchebao.action");
        // FLAG_CANCEL_CURRENT replaces any earlier pending broadcast with this action and request
        // code 0, so only one reminder is pending at a time.
        am.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT));
        Logger.info("洗车提醒闹铃已经激活");
    }

    /** 取消闹钟 */
    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 必须与设置闹钟时的Intent一致才能取消
        Intent i = new Intent("android.alarm.yongchebao.action");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        am.cancel(pi);
        Logger.info("闹钟已取消！");
    }

    /**
     * 设置下次闹钟提醒
     */
    public static void scheduleAlarm(Context context) {
        String interval = PrefUtil.getString(context, "pref_setting_xiche_manager_xiche_frequency", "每隔7天");
        // Drops the two leading characters and the last one of the setting text, leaving the
        // number; the default yields 7.
        Integer frequency = Integer.valueOf(interval.substring(2, interval.length() - 1));
        String lastTime = PrefUtil.getString(context, HistoryConstants.prefLastHistoryKey, "0");
        // "0" means no wash has been recorded, so no alarm is set.
        if (!"0".equals(lastTime)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Date lastDate = df.parse(lastTime);
                // No alarm is set while the interval has not run out; a date that fails to parse
                // is only logged.
                if (isReminderDue(frequency, lastDate)) {
                    setAlarm(context, nextAlarmTime());
                }
            } catch (ParseException e) {
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * 闹钟提醒时间。当天10:00 AM，已是下午或已过10点时为次日10:00 AM
     */
    private static long nextAlarmTime() {
        Date now = new Date();
        GregorianCalendar cal = new GregorianCalendar();
        int currentAmPm = cal.get(Calendar.AM_PM);// 上午下午
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 00);
        Logger.info("现在：：： " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.DAY_OF_MONTH));
        // After noon, or from 10:00 on in the morning, the alarm moves to 10:00 the next day;
        // seconds and milliseconds keep their current values.
        if (Calendar.PM == currentAmPm) {// 已经是下午
            calendar.add(Calendar.DAY_OF_MONTH, 1);// 提醒时间改为次日10am
            Logger.info("下午：：： " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.DAY_OF_MONTH));
        } else if (10 <= now.getHours()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Logger.info("超过早上10点：：：" + calendar.toString());
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 判断是否到了提醒洗车的时候了
     */
    private static boolean isReminderDue(int frequency, Date lastDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastDate);
        // Adds frequency minus one days to the parsed midnight of the last wash. With 7 and a wash
        // on day 1, nextDate is day 7 at 00:00, so the reminder is due from day 7 on.
        calendar.add(Calendar.DAY_OF_MONTH, frequency - 1);
        Date nextDate = calendar.getTime();
        Date today = new Date();
        return today.after(nextDate);
    }
}
