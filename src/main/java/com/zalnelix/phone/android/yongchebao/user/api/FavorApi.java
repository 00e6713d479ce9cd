/*
 * Calls the favourites endpoints to add, list and delete saved items. Each call formats a query
 * URL, fetches it with HttpUtil.get and reads a JSON reply whose state field is "0" on success. A
 * reply that StringUtil.isNotEmpty rejects, or one that fails to parse, counts as failure.
 * getFavorList also turns the data array into CollectInfoEntity objects, and deleteFavor first
 * joins the ids into one comma-separated parameter.
 */
package com.zalnelix.phone.android.yongchebao.user.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：收藏API接口
 */
public class FavorApi extends UrlFormatter {
	/**
	 * 添加收藏
	 */
	public static String addFavor(String uid, String uname, String did, String type) {
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=add_favor&uid={0}&uname={1}&did={2}&type={3}", uid, uname, did, type);
		String jsonData = HttpUtil.get(url);
		Logger.info("返回数据：" + jsonData);
		// Returns null when the reply is blank or not JSON, and "" when it has no state field.
		// Otherwise it returns the state text for the caller to compare.
		String state = null;
		if (StringUtil.isNotEmpty(jsonData, true)) {
			JSONObject json = null;
			try {
				json = new JSONObject(jsonData);
			} catch (JSONException e) {
				Logger.error("收藏添加失败");
				return state;
			}
			state = json.optString("state");
		}else{
			return state;
		}
		return state;
	}

	/**
	 * 获取收藏列表
	 */
	public static List getFavorList(String uid, String uname, String type, String start) {
		ArrayList favors = new ArrayList();
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=get_favor&uid={0}&uname={1}&type={2}&start={3}", uid, uname, type, start);
		String jsonData = HttpUtil.get(url);
		JSONObject json = null;
		if (StringUtil.isNotEmpty(jsonData, true)) {
			try {
				json = new JSONObject(jsonData);
			} catch (JSONException e) {
				Logger.error("收藏添加失败");
				// null means the request failed, while an empty list means the request succeeded
				// but there are no favourites.
				return null;
			}
			if (!"0".equals(json.optString("state"))) {
				Logger.info("数据获取失败,状态码为：" + json.optString("state"));
				return null;
			}
		}else{
			return null;
		}

		try {
			// A missing data field throws here, and the catch returns the empty list. A bad
			// element at index 2 returns only the two entries already parsed.
			JSONArray data = json.getJSONArray("data");
			if (null == data || data.length() == 0) {
				return favors;
			}

			for (int i = 0; i < data.length(); i++) {
				CollectInfoEntity collectInfo = new CollectInfoEntity();
				JSONObject dataJson = data.getJSONObject(i);
				/* 收藏ID */
				collectInfo.setId(dataJson.optString("id"));
				/* 收藏数据ID */
				collectInfo.setDataID(dataJson.optString("data_id"));
				/* 收藏类型 */
				collectInfo.setDataType(dataJson.optString("data_type"));
				/* 用户ID */
				collectInfo.setMemberID(dataJson.optString("member_id"));
				collectInfo.setUrl(dataJson.optString("url"));
				collectInfo.setPic(dataJson.optString("pic"));
				collectInfo.setBrief(dataJson.optString("brief"));
				collectInfo.setTitle(dataJson.optString("title"));
				collectInfo.setName(dataJson.optString("name"));
				collectInfo.setAddress(dataJson.optString("address"));
				favors.add(collectInfo);
			}

			return favors;
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
		return favors;
	}

	/**
	 * 删除收藏
	 */
	public static boolean deleteFavor(String uid, String uname, String[] favorIDList) {
		String ids = joinIds(favorIDList);
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=del_favor&uid={0}&uname={1}&fid={2}", uid, uname, ids);
		String jsonData = HttpUtil.get(url);
		JSONObject json = null;
		if (StringUtil.isNotEmpty(jsonData, true)) {
			try {
				json = new JSONObject(jsonData);
			} catch (JSONException e) {
				Logger.error("收藏添加失败");
				return false;
			}
			if (!"0".equals(json.optString("state"))) {
				Logger.info("数据获取失败,状态码为：" + json.optString("state"));
				return false;
			}
		}else{
			return false;
		}
		return "0".equals(json.optString("state"));
	}

	// 格式化ID
	private static String joinIds(String[] ids) {
		// An empty array yields "" and skips the comma search, which would return -1 and make
		// substring throw. A null array throws on length.
		if (ids.length == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < ids.length; i++) {
			// Every id gets a trailing comma, so the last comma is always the one just appended.
			// For example, {"3","7"} builds "3,7,", and cutting at index 3 leaves "3,7".
			builder.append(ids[i]).append(",");
		}

		String temp = builder.toString();
		int last = temp.lastIndexOf(",");
		String fids = temp.substring(0, last);

		return fids;
	}

}
