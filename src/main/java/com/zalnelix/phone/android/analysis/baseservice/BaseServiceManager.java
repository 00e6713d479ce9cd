/*
 * Entry point the host app uses to configure and start the notification service. The constructor
 * resolves the app id and server base URL from string resources, publishes the app id to
 * GlobalUtil, and writes APP_ID, VERSION and BASE_URL into the preference file that the service,
 * receiver and ServiceStarter also read. The setters store icon, URL prefix and callback activity
 * values in the same file. Both startService and stopService resolve the service from the
 * SERVICE_NAME preference, which this class never writes.
 */
package com.zalnelix.phone.android.analysis.baseservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalnelix.phone.android.analysis.common.NotificationSettingsActivity;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;

public class BaseServiceManager {
	static final String LOGTAG = LogUtil
			.makeLogTag(BaseServiceManager.class);

	private String appId;

	Context context;

	protected SharedPreferences sharedPrefs;

	private String callbackActivityPackageName;

	private String callbackActivityClassName;

	private String baseUrl;

	public BaseServiceManager(Context context) {
		this.context = context;
		appId = context.getString(GlobalUtil.getInstance().getResid(context, "string", "Pull_app_id"));
		GlobalUtil.getInstance().setAppId(appId);
		// Only an Activity context records its package and class names; a Service or receiver
		// context leaves them null.
		if (context instanceof Activity) {
			Log.i(LOGTAG, "Callback Activity...");
			Activity callbackActivity = (Activity) context;
			callbackActivityPackageName = callbackActivity
					.getPackageName();
			callbackActivityClassName = callbackActivity.getClass()
					.getName();
		}
		baseUrl = context.getString(GlobalUtil.getInstance().getResid(context, "string", "Pull_server_base_url"));
		Log.i(LOGTAG, "baseUrl=" + baseUrl);
		// Same preference file name as the receiver and the service, so values written here are
		// visible to them.
		sharedPrefs = context.getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("APP_ID", appId);
		editor.putString("VERSION", GlobalUtil.getInstance().getVersion());
		editor.putString("BASE_URL", baseUrl);
		editor.commit();
	}

	/**
	 * Starts the notification service from a background thread.
	 */
	public void startService() {
		// The preference reads and the startService call happen off the caller's thread, so the
		// service may start after this method returns.
		Thread serviceThread = new Thread(new ServiceStarter(this));
		serviceThread.start();
	}

	/** Tell the user to change the notification settings. */
	public static void viewNotificationSettings(Context context) {
		Intent intent = new Intent().setClass(context,
				NotificationSettingsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 停止服务
	 */
	public void stopService() {
		// With no SERVICE_NAME stored, the intent has an empty action, limited to this package.
		context.stopService(new Intent(sharedPrefs.getString("SERVICE_NAME", "")).setPackage(context.getPackageName()));
	}

	/**
	 * 设置通知图标
	 * 
	 * @param iconId
	 *            如，R.drawable.icon代码就是iconId
	 */
	public void setNotificationIcon(int iconId) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("NOTIFICATION_ICON", iconId);
		editor.commit();
		// Reads the value back; a zero or negative id is still saved and only logs a warning.
		int icon = sharedPrefs.getInt("NOTIFICATION_ICON", 0);
		if (icon <= 0) {
			Log.d(LOGTAG, "推送图标Id没设置好！！！");
		}
	}
	
	/**
	 * 设置通知图标名称
	 * 
	 * @param name
	 *            通知图标名称
	 */
	public void setNotificationName(String name) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("NOTIFICATION_ICON_NAME", name);
		editor.commit();
		String iconName = sharedPrefs.getString("NOTIFICATION_ICON_NAME", "");
		// An empty or null name is likewise saved and only logged.
		if (iconName == null || iconName.equals("")) {
			Log.d(LOGTAG, "推送图标Name没设置好！！！");
		}
	}

	/**
	 * 设置跳转url
	 * 
	 * @param urlPrefix
	 *            跳转url前缀
	 */
	public void setUrlPrefix(String urlPrefix) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("CALLBACK_URL_PREFIX", urlPrefix);
		editor.commit();
	}

	/**
	 * 设置回调activity包名
	 * 
	 * @param packageName
	 *            回调activity的包名
	 */
	public void setCallBackPackage(String packageName) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("CALLBACK_ACTIVITY_PACKAGE_NAME", packageName);
		editor.commit();
	}
	
	/**
	 * 设置回调activity类名
	 * 
	 * @param className
	 *            回调activity的类名
	 */
	public void setCallBackClass(String className) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("CALLBACK_ACTIVITY_CLASS_NAME", className);
		editor.commit();
	}

}
