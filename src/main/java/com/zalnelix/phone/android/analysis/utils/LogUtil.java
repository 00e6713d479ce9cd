package com.zalnelix.phone.android.analysis.utils;

/**
 * 日志标签
 */
public class LogUtil {

	private static final String PREFIX = "Pull_";
	/** Android 日志标签的长度上限 */
	private static final int MAX_LENGTH = 23;

	public static String makeLogTag(Class<?> cls) {
		String tag = PREFIX + cls.getSimpleName();
		return tag.length() > MAX_LENGTH ? tag.substring(0, MAX_LENGTH) : tag;
	}
}
