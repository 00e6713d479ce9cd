package com.zalnelix.phone.android.analysis.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.zalnelix.phone.android.analysis.bean.DeviceInfo;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 客户端信息；设备标识为 ANDROID_ID 的MD5，保存在 pull_client_preferences 的 DEVICE_ID 中
 */
public class DeviceInfoUtil {

	private static DeviceInfoUtil instance = null;
	private final Context context;

	private DeviceInfoUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceInfoUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfoUtil(context);
		}
		return instance;
	}

	public synchronized String getDeviceUid() {
		SharedPreferences prefs = context.getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE);
		String uid = prefs.getString("DEVICE_ID", null);
		if (uid == null || uid.length() == 0) {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() == 0) {
				id = UUID.randomUUID().toString();
			}
			uid = md5(id);
			prefs.edit().putString("DEVICE_ID", uid).commit();
		}
		return uid;
	}

	/**
	 * @param source 调用方标识
	 */
	public DeviceInfo getDeviceInfo(String source) {
		DeviceInfo info = new DeviceInfo();
		info.uid = getDeviceUid();
		info.source = source;
		info.model = Build.MODEL;
		info.os_version = Build.VERSION.RELEASE;
		info.app_version = GlobalUtil.getInstance().getAppVersion(context);
		return info;
	}

	public String toJson(String source) {
		return new Gson().toJson(getDeviceInfo(source));
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
