/*
 * Client facts sent inside feedback; its uid is copied into deviceUid.
 */
package com.zalnelix.phone.android.analysis.bean;

/**
 * 客户端信息
 */
public class DeviceInfo {
	public String uid;
	public String source;
	public String model;
	public String os_version;
	public String app_version;
}
