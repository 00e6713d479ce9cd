package com.zalnelix.phone.android.yongchebao.pubblico.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

/**
 * 定位相关的工具
 */
public final class LocationUtil {

	private static final long TWO_MINUTES = 2 * 60 * 1000;

	private LocationUtil() {
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 通过系统设置的小部件打开GPS
	 */
	public static void openGps(Context context) {

		Intent intent = new Intent();
		intent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory("android.intent.category.ALTERNATIVE");
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新的定位是否比当前的好：新两分钟以上的胜出，否则比较精度与提供者
	 */
	public static boolean isBetterLocation(Location location, Location current) {
		if (current == null) {
			return true;
		}
		long timeDelta = location.getTime() - current.getTime();
		if (timeDelta > TWO_MINUTES) {
			return true;
		} else if (timeDelta < -TWO_MINUTES) {
			return false;
		}
		int accuracyDelta = (int) (location.getAccuracy() - current.getAccuracy());
		boolean sameProvider = location.getProvider() == null ? current.getProvider() == null
				: location.getProvider().equals(current.getProvider());
		if (accuracyDelta < 0) {
			return true;
		} else if (timeDelta > 0 && accuracyDelta == 0) {
			return true;
		}
		return timeDelta > 0 && accuracyDelta <= 200 && sameProvider;
	}
}
