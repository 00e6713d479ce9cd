/*
 * Gathers app-wide values: a debug flag, the app name, a count limit, a cache path, and fully
 * qualified activity class names kept as strings.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

/**
 * Common constants.
 */
public class AppConstants {
	public static final boolean DEBUG = true;
	
	public static final String APP_NAME = "用车宝";
	
	 public final static int MAX_COUNT = 50;
	
	public static final String CACHE_DIR = "/yongchebao/cache/";
	
	public static final String HOME_ACTIVITY = "com.zalnelix.phone.android.yongchebao.setting.activity.Home";// 首页
	public static final String ZIXUN_ACTIVITY = "com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunIndexActivity";// 资讯界面
	public static final String XICHE_INDEX_ACTIVITY = "com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheIndexActivity";

	public static final String SOUXICHE_HOME_ACTIVITY = "com.zalnelix.phone.android.yongchebao.souxiche.activity.Home";
	
	/**
	 * These two are not final, unlike DEBUG, so their values can be switched while the app runs.
	 */
	public static boolean ENABLE_LOG	= true;
	public static boolean ENABLE_CACHE	= true;
}
