/*
 * Saves the wash-reminder switch state on every change through PrefUtil.save, under the
 * pref_setting_xiche_manager_is_xiche_notification key, passing the CarWashManage instance along.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.widget.CompoundButton;

import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;

/**
 * 洗车提醒消息切换按钮事件监听器
 * 
 * 
 */
class XicheNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * 外部类
	 */
	final CarWashManage manage;
	
	
	XicheNotificationSwitchListener(CarWashManage manage) {
		this.manage = manage;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches store the value of isChecked itself, boxed as a Boolean.
		if(isChecked) {
			PrefUtil.save(manage, 
					"pref_setting_xiche_manager_is_xiche_notification", 
					Boolean.valueOf(true));
		}else{
			PrefUtil.save(manage, 
					"pref_setting_xiche_manager_is_xiche_notification", 
					Boolean.valueOf(false));
		}
	}

}
