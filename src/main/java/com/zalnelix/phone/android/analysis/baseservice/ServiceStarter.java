/*
 * Runnable used by BaseServiceManager.startService. It starts the service only when both the rule
 * flag and the user settings flag in shared preferences are true, each defaulting to true when
 * absent. The service intent's action comes from SERVICE_NAME and is limited to this app's
 * package.
 */
package com.zalnelix.phone.android.analysis.baseservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

class ServiceStarter implements Runnable {

	final BaseServiceManager manager;

	ServiceStarter(BaseServiceManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// 服务开关
		SharedPreferences sharedPrefs = manager.context
				.getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE);
		boolean packageEnable = sharedPrefs.getBoolean(
				"RULE_NOTIFICATION_ENABLED", true);
		boolean packageOn = sharedPrefs.getBoolean(
				"SETTINGS_NOTIFICATION_ENABLED", true);
		if (packageEnable && packageOn) {
			Log.i(BaseServiceManager.LOGTAG, "ServiceManager: startService");
			Intent serviceIntent = new Intent(sharedPrefs.getString("SERVICE_NAME", "")).setPackage(manager.context.getPackageName());
			manager.context.startService(serviceIntent);
		}
	}
}
