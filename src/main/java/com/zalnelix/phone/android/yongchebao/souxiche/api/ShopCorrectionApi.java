/*
 * Sends a shop correction as a GET request built from the URL template. Returns whether the
 * server's JSON reported state "0".
 */
package com.zalnelix.phone.android.yongchebao.souxiche.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.souxiche.constant.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：商家纠错API接口
 */
public class ShopCorrectionApi extends UrlFormatter {

	/**
	 * 上传纠错信息，state为"0"时返回TRUE，其余（含无响应）FALSE
	 */
	public static Boolean upload(String uid, String type, String sid, String content) {
		String url = formatUrl(UrlConstants.SHOP_CORRECT_URL, sid, uid, type, content);
		String jsonData = HttpUtil.get(url);
		// A null, empty or blank response counts as failure.
		if (!StringUtil.isNotEmpty(jsonData, true)) {
			return Boolean.FALSE;
		}
		try {
			// optString yields "" when state is missing, so a reply without it also gives FALSE.
			return Boolean.valueOf("0".equals(new JSONObject(jsonData).optString("state")));
		} catch (JSONException e) {
			Logger.error("纠错返回数据解析失败");
			return Boolean.FALSE;
		}
	}
}
