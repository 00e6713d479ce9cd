package com.zalnelix.phone.android.analysis.service.yongchebao;

import android.content.Context;

import com.zalnelix.phone.android.analysis.baseservice.BaseServiceManager;

/**
 * 用车宝的推送服务管理：记下本应用推送服务的 action（清单中 BaseNotificationService 声明的 action）
 */
public class ServiceManager extends BaseServiceManager {

	public static final String SERVICE_NAME = "com.zalnelix.phone.android.yongchebao.NotificationService";

	public ServiceManager(Context context) {
		super(context);
		sharedPrefs.edit().putString("SERVICE_NAME", SERVICE_NAME).commit();
	}
}
