/*
 * Splash image id and URL, with start and expiry timestamps.
 */
package com.zalnelix.phone.android.analysis.bean;

/**
 * 启动图片，时间为秒
 */
public class SplashScreenImage {
	public String img_id;
	public String img_url;
	public long starting_timestamp;
	public long expiration_timestamp;
}
