/*
 * Preference key for the last wash date and the image folder path for wash history screenshots.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.c;

public interface HistoryConstants {

    /** 上次添加洗车记录的日期 */
    public static final String prefLastHistoryKey = "pref_last_xiche_hostory";

    /** 记录图片的存放路径 */
    public static final String imageDir = "/yongchebao/xichehistory/images/";
}
