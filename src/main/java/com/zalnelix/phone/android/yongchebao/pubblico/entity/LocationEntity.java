package com.zalnelix.phone.android.yongchebao.pubblico.entity;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置与字符串的相互转换，用于保存上次的定位
 */
public class LocationEntity {

	private Location location;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/** 没有位置时为"" */
	public String object2String() {
		if (location == null) {
			return "";
		}
		try {
			JSONObject json = new JSONObject();
			json.put("provider", location.getProvider());
			json.put("lat", location.getLatitude());
			json.put("lng", location.getLongitude());
			json.put("time", location.getTime());
			json.put("accuracy", (double) location.getAccuracy());
			return json.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/** 无效的字符串得到null位置 */
	public void string2Object(String str) {
		location = null;
		if (str == null || str.length() == 0) {
			return;
		}
		try {
			JSONObject json = new JSONObject(str);
			Location parsed = new Location(json.optString("provider", "network"));
			parsed.setLatitude(json.getDouble("lat"));
			parsed.setLongitude(json.getDouble("lng"));
			parsed.setTime(json.optLong("time"));
			parsed.setAccuracy((float) json.optDouble("accuracy", 0));
			location = parsed;
		} catch (JSONException e) {
			location = null;
		}
	}
}
