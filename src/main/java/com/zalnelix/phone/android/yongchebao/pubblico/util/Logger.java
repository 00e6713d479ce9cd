package com.zalnelix.phone.android.yongchebao.pubblico.util;

import android.util.Log;

import com.zalnelix.phone.android.yongchebao.pubblico.common.AppConstants;

/**
 * 日志工具类：统一的tag，由AppConstants.ENABLE_LOG控制是否输出
 */
public final class Logger {

	private static final String TAG = AppConstants.APP_NAME;

	private Logger() {
	}

	public static void d(String tag, String msg) {
		if (AppConstants.ENABLE_LOG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void debug(String msg) {
		d(TAG, msg);
	}

	public static void info(String msg) {
		if (AppConstants.ENABLE_LOG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void warn(String msg) {
		if (AppConstants.ENABLE_LOG) {
			Log.w(TAG, String.valueOf(msg));
		}
	}

	public static void error(String msg) {
		if (AppConstants.ENABLE_LOG) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void error(String msg, Throwable t) {
		if (AppConstants.ENABLE_LOG) {
			Log.e(TAG, String.valueOf(msg), t);
		}
	}

	/** 严重错误 */
	public static void f(String msg) {
		Log.wtf(TAG, String.valueOf(msg));
	}
}
