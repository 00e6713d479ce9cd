package com.zalnelix.phone.android.analysis.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 进程内共用的工具：按名称查资源、应用ID、HTTP请求、日期格式化
 */
public class GlobalUtil {

	private static final String TAG = LogUtil.makeLogTag(GlobalUtil.class);
	/** 推送客户端版本 */
	private static final String VERSION = "1.0";
	private static final int TIMEOUT = 15000;

	private static GlobalUtil instance = null;

	private Context context = null;
	private String appId = null;

	private GlobalUtil() {
	}

	public static synchronized GlobalUtil getInstance() {
		if (instance == null) {
			instance = new GlobalUtil();
		}
		return instance;
	}

	/**
	 * 按名称查资源ID，没有则返回0
	 */
	public int getResid(Context c, String type, String name) {
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * 本进程未设置时，取 BaseServiceManager 保存的 APP_ID
	 */
	public String getAppId() {
		if (appId == null && context != null) {
			appId = context.getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE)
					.getString("APP_ID", null);
		}
		return appId;
	}

	public String getVersion() {
		return VERSION;
	}

	/**
	 * 应用的 versionName
	 */
	public String getAppVersion(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
			return "";
		}
	}

	public boolean isNotificationEnabled(Context c) {
		return c.getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE)
				.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
	}

	/**
	 * 免打扰时段内返回true；没有配置免打扰时段
	 */
	public boolean isMuteTime(Context c) {
		return false;
	}

	/**
	 * 查询消息的过滤条件（直接拼入URL）；没有配置过滤条件
	 */
	public String getFilter(Context c) {
		return "";
	}

	/**
	 * 打开一个带超时的连接
	 */
	public HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * GET 请求，返回UTF-8文本，失败返回null
	 */
	public String httpGet(String url) {
		try {
			return read(open(url));
		} catch (Exception e) {
			Log.e(TAG, "httpGet " + url + ": " + e);
			return null;
		}
	}

	/**
	 * 表单 POST 请求，返回UTF-8文本，失败返回null
	 */
	public String httpPost(String url, HashMap<String, String> postdata) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : postdata.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			Log.e(TAG, "httpPost " + url + ": " + e);
			return null;
		}
	}

	private String read(HttpURLConnection conn) throws Exception {
		try {
			if (conn.getResponseCode() / 100 != 2) {
				Log.e(TAG, "HTTP " + conn.getResponseCode() + " " + conn.getURL());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 毫秒时间转为指定格式的日期文本
	 */
	public String timestamp2Date(long millis, String format) {
		return new SimpleDateFormat(format).format(new Date(millis));
	}
}
