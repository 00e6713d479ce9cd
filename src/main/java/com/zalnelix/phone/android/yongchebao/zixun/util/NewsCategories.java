/*
 * Six static, non-final category label strings, plus a selectedIndex on each instance that starts
 * at 0.
 */
package com.zalnelix.phone.android.yongchebao.zixun.util;

public class NewsCategories {
	public static String TODAY_NEWS = "当日新闻";
	public static String INDUSTRY_NEWS = "行业新闻";
	public static String DRIVING_SCHOOL = "用车学堂";
	public static String MAINTENANCE_SCHOOL = "维保学堂";
	public static String MANUAL = "保养手册";
	public static String CAR_RECALL = "汽车召回";

	public int selectedIndex = 0;
}
