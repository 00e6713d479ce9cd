package com.zalnelix.phone.android.yongchebao.pubblico.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 界面相关的公用操作
 */
public final class ActivityUtils {

	private ActivityUtils() {
	}

	/**
	 * 网络不可用的提示框，“设置”打开系统的无线和网络设置
	 */
	public static void showNetworkError(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("网络不可用")
				.setMessage("当前网络不可用，请检查网络设置")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/** 打开登录界面 */
	public static void startLogin(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity,
				"com.zalnelix.phone.android.yongchebao.user.activity.UserLogin"));
	}
}
