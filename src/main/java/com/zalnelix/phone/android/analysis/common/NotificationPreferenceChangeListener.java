/*
 * Starts or stops the push service when the notification preference is toggled. The new value is
 * read through its string form: "true" starts the service named service_name, limited to this
 * package, and sets the enabled title. Any other value shows a notice dialog, stops the service
 * and sets the disabled title. The method always returns true, so the preference always keeps the
 * new value.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.util.Log;

import com.zalnelix.phone.android.analysis.utils.GlobalUtil;

final class NotificationPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	
	final NotificationSettingsActivity notificationSettingsActivity;
	
	NotificationPreferenceChangeListener(NotificationSettingsActivity notificationSettingsActivity) {
		this.notificationSettingsActivity = notificationSettingsActivity;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		if (Boolean.valueOf(newValue.toString())) {
			notificationSettingsActivity.startService(new Intent(notificationSettingsActivity.service_name).setPackage(notificationSettingsActivity.getPackageName()));
			Log.i(NotificationSettingsActivity.LOGTAG, "startService: " + notificationSettingsActivity.service_name);
			preference.setTitle(GlobalUtil.getInstance().getResid(
					notificationSettingsActivity, "string", "Pull_Notifications_Enabled"));
		} else {
			// The dialog only informs. Its single button has no listener, and the service is
			// stopped whatever the user does.
			new AlertDialog.Builder(notificationSettingsActivity)
					.setTitle("确定不再接收推送信息？")
					.setMessage("注意：您可能会错过我们发布的重要信息！")
					.setNeutralButton("我知道了",
							null).show();
			// setPackage limits the service intent to this application's own package.
			notificationSettingsActivity.stopService(new Intent(notificationSettingsActivity.service_name).setPackage(notificationSettingsActivity.getPackageName()));
			Log.i(NotificationSettingsActivity.LOGTAG, "stopService: " + notificationSettingsActivity.service_name);
			preference.setTitle(GlobalUtil.getInstance().getResid(
					notificationSettingsActivity, "string", "Pull_Notifications_Disabled"));
		}
		return true;
	}
	
}
