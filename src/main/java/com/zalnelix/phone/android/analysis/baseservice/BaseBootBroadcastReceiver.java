/*
 * On boot completion, and only if notifications are enabled, decides whether to start the
 * notification service. The stored autostart flag defaults to true. When the network is up, a
 * server rule can override it and the new value is saved, so a boot without network reuses the
 * last rule. If the flag ends up true, a BaseServiceManager starts the service.
 */
package com.zalnelix.phone.android.analysis.baseservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.NetworkUtil;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

import java.util.HashMap;

public class BaseBootBroadcastReceiver extends BroadcastReceiver {

	static final String ACTION = Intent.ACTION_BOOT_COMPLETED;

	private boolean isAutoStartEnabled = true;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ACTION)
				&& GlobalUtil.getInstance().isNotificationEnabled(context)) {
			
			SharedPreferences settings = context.getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			isAutoStartEnabled = settings.getBoolean("SETTINGS_AUTOSTART_ENABLED", true);
			
			//如果网络不为空时，判断是否更改自启动
			if(NetworkUtil.getNetStatus(context)){
				HashMap rule = QueryUtil.getInstance(context).getRule();
				if(rule.containsKey("关闭开机自启"))
				{
					// A rule value of "1" disables autostart; any other value enables it.
					if(((String) rule.get("关闭开机自启")).equals("1")){
						isAutoStartEnabled = false;
					} else {
						isAutoStartEnabled = true;
					}
					editor.putBoolean("SETTINGS_AUTOSTART_ENABLED", isAutoStartEnabled);
					editor.commit();
				}
			}

			if (isAutoStartEnabled) {
				BaseServiceManager serviceManager = new BaseServiceManager(context);
				serviceManager.startService();
			}
		}
	}

}
