/*
 * One server page of apps; RecommendAppLoadTask advances from its start.
 */
package com.zalnelix.phone.android.analysis.bean;

/**
 * 一页推荐应用；empty 表示没有更多应用
 */
public class AppInfoAndNum {
	public AppInfo[] applist;
	public int num;
	public int start;
	public boolean empty;
}
