/*
 * Persists the notification toggle. Each change writes the checked state to
 * SETTINGS_NOTIFICATION_ENABLED in the activity's SharedPreferences and commits it synchronously,
 * so the stored value follows the switch's latest state.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * 消息提醒切换按钮事件监听器
 * 
 * 
 */
class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * 外部类
	 */
	final CarWashManage manage;

	
	NotificationSwitchListener(CarWashManage manage) {
		this.manage = manage;
	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//编辑器
		SharedPreferences.Editor editor = manage.preferences.edit();
		
		//消息设置
		if (isChecked) {
			editor.putBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
		}
		else {
			editor.putBoolean("SETTINGS_NOTIFICATION_ENABLED", false);
		}
		
		//提交
		editor.commit();
	}
}
