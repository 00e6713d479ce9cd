/*
 * Plain fields that name, describe, link and picture one recommended app.
 */
package com.zalnelix.phone.android.analysis.bean;

/**
 * 推荐应用
 */
public class AppInfo {
	public String app_name;
	public String app_des;
	public String app_url;
	public String app_img;
}
