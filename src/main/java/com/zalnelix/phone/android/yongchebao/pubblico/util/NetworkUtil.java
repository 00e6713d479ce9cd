/*
 * Answers connectivity questions by looking up the platform ConnectivityManager and checking its
 * active NetworkInfo on each call. Nothing is cached, so every answer reflects the moment of the
 * call.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated like having no active network, so callers get
		// false instead of a crash.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 当前网络已连接 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	private static boolean isConnected(Context context, int type) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == type && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobile(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}
}
