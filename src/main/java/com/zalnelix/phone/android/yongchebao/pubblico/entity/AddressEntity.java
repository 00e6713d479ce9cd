package com.zalnelix.phone.android.yongchebao.pubblico.entity;

import android.location.Address;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 地址与字符串的相互转换，用于保存上次的地址
 */
public class AddressEntity {

	private Address address;

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	/** 没有地址时为"" */
	public String object2String() {
		if (address == null) {
			return "";
		}
		try {
			JSONObject json = new JSONObject();
			json.put("adminArea", address.getAdminArea());
			json.put("locality", address.getLocality());
			json.put("subLocality", address.getSubLocality());
			json.put("featureName", address.getFeatureName());
			if (address.hasLatitude() && address.hasLongitude()) {
				json.put("lat", address.getLatitude());
				json.put("lng", address.getLongitude());
			}
			return json.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/** 无效的字符串得到null地址 */
	public void string2Object(String str) {
		address = null;
		if (str == null || str.length() == 0) {
			return;
		}
		try {
			JSONObject json = new JSONObject(str);
			Address parsed = new Address(Locale.CHINA);
			parsed.setAdminArea(json.optString("adminArea", null));
			parsed.setLocality(json.optString("locality", null));
			parsed.setSubLocality(json.optString("subLocality", null));
			parsed.setFeatureName(json.optString("featureName", null));
			if (json.has("lat")) {
				parsed.setLatitude(json.getDouble("lat"));
				parsed.setLongitude(json.getDouble("lng"));
			}
			address = parsed;
		} catch (JSONException e) {
			address = null;
		}
	}
}
