/*
 * Queries nearby shops with one GET request and turns the JSON reply into a list of string maps,
 * one per shop. Every failure is reduced to null.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.souxiche.constant.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：搜洗车API接口
 */
public class ShopSearchApi extends UrlFormatter {

	/**
	 * 按纬度、经度、半径(公里)、关键字查询周边商家，分页 start/rows。
	 * 每个商家一个Map(id, storename_s, address_s, tel_s, coords "纬度,经度")，缺少的值为""；
	 * 没有结果或请求失败返回null。
	 */
	public static List search(double lat, double lng, int dist, String q, int start, int rows) {
		// Numbers are turned into text with String.valueOf, so 31.2 and a radius of 5 become
		// "31.2" and "5".
		String url = formatUrl(UrlConstants.SHOP_SEARCH_URL, String.valueOf(lat), String.valueOf(lng),
				String.valueOf(dist), q, String.valueOf(start), String.valueOf(rows));
		String jsonData = HttpUtil.get(url);
		if (!StringUtil.isNotEmpty(jsonData, true)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonData);
			// Any state other than "0", including a missing one, is logged and ends with null.
			if (!"0".equals(json.optString("state"))) {
				Logger.info("商家查询失败,状态码为：" + json.optString("state"));
				return null;
			}
			JSONArray data = json.optJSONArray("data");
			// An empty list is never returned. No results and an error both give null, so callers
			// cannot tell them apart.
			if (data == null || data.length() == 0) {
				return null;
			}
			List shops = new ArrayList();
			String[] keys = {"id", "storename_s", "address_s", "tel_s", "coords"};
			for (int i = 0; i < data.length(); i++) {
				// If any element is not an object, this throws and the whole result is dropped,
				// not just that shop.
				JSONObject item = data.getJSONObject(i);
				Map shop = new HashMap();
				for (String key : keys) {
					shop.put(key, item.optString(key));
				}
				shops.add(shop);
			}
			return shops;
		} catch (JSONException e) {
			Logger.error("商家数据解析失败：" + e.getMessage());
			return null;
		}
	}
}
