/*
 * Reads and writes key/value settings in one private SharedPreferences file named by PREF_NAME.
 * Every call reopens that file by name, so all callers share the same data.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences读写（全部保存在同一个文件中）
 */
public final class PrefUtil {

	public static final String PREF_NAME = "yongchebao_preferences";

	private PrefUtil() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	/**
	 * 按值的类型保存
	 */
	public static void save(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		// Boolean, Integer, Long and Float keep their own type. Anything else, such as a Double,
		// is stored as its toString text and must be read back with getString.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes to the file before it returns.
		editor.commit();
	}
}
