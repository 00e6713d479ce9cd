package com.zalnelix.phone.android.yongchebao.pubblico.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的JSON对象；空的或无效的内容得到一个空对象
 */
public final class JsonParser {

	private JsonParser() {
	}

	public static JSONObject parse(String json) {
		if (json != null) {
			try {
				return new JSONObject(json.trim());
			} catch (JSONException e) {
				Logger.error("JSON解析出错:" + e.getMessage());
			}
		}
		return new JSONObject();
	}
}
