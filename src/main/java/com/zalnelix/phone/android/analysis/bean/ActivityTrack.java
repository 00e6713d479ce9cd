/*
 * Mutable record of one page event, filled in and reused by ActivityTracker.
 */
package com.zalnelix.phone.android.analysis.bean;

/**
 * 页面访问轨迹
 */
public class ActivityTrack {
	public String id;
	public String name;
	public String status;
	public String timestamp;
}
