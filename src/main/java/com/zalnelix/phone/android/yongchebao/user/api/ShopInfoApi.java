/*
 * Sends shop profile changes to the server. A banner image is uploaded through HttpUtil.upload,
 * and other fields go through a formatted GET whose service parameter carries the shop's services
 * as a JSON array. Both report success only when the reply's trimmed state field equals "0".
 */
package com.zalnelix.phone.android.yongchebao.user.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopServiceInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：商家信息接口
 */
public class ShopInfoApi extends UrlFormatter {
	/**
	 * 上传商家图片
	 */
	public static boolean uploadShopBanner(File file, String uid, String uname) {
		HashMap model = new HashMap();
		String result = null;
		String url = "http://api.autoservice.example/yongchebao.php?mod=update_shop_banner";
		// Nothing is sent when the file is null or does not exist. In that case the method logs
		// and returns false.
		if (file != null && file.exists()) {
			model.put("uid", uid);
			model.put("file", file);
			model.put("uname", uname);
			Logger.info("URL:::" + url);
			try {
				result = HttpUtil.upload(url, model, true);
			} catch (IllegalStateException ie) {
				Logger.error("连接池被关闭：" + ie.getMessage());
			}
			Logger.info("图片返回：" + result);

			JSONObject json = null;
			try {
				json = new JSONObject(result);
			} catch (JSONException e) {
				Logger.error("获取商家信息失败");
				return false;
			}

			String state = null;

			try {
				state = json.getString("state");
			} catch (JSONException e) {
				Logger.error(e.getMessage());
			}

			// Because of the trim, a state of " 0" still counts. A reply without a state field
			// leaves state null and returns false.
			return state != null && "0".equals(state.trim());
		}
		Logger.error("要上传头像不存在");
		return false;
	}

	/**
	 * 修改商家信息
	 */
	public static boolean updateShopInfo(String uid, String uname, String sid, String sname,
			String business, String intro, String stime,
			String etime, String tel, String address, List shopServices) {
		JSONArray services = new JSONArray();
		for (int i = 0; i < shopServices.size(); i++) {
			JSONObject service = new JSONObject();
			// Each list element must be a ShopServiceInfo, or this cast throws.
			ShopServiceInfo ssi = (ShopServiceInfo) shopServices.get(i);
			try {
				service.put("service_id", ssi.getServiceID());
				service.put("intro", ssi.getServiceIntroduction());
				service.put("price", ssi.getServicePrice());
				// A service is added to the array only after all three puts succeed, so a service
				// whose put throws is left out entirely.
				services.put(service);
			} catch (JSONException e) {
				Logger.error(e.getMessage());
			}
		}
		Logger.info("服务：" + services.toString());
		// The placeholders follow this argument order, not the method's. Here address is {4} and
		// tel is {5}, even though tel comes first in the signature. The serialized services array
		// becomes {10}.
		String temUrl = formatUrl("http://api.autoservice.example/yongchebao.php?mod=shop_info_update&uid={0}&uname={1}&sid={2}&sname={3}&address={4}&tel={5}&stime={6}&etime={7}&business={8}&intro={9}&service={10}", uid, uname,
				sid, sname, address, tel, stime, etime, business, intro,
				services.toString());
		
		Logger.info("更新商家信息URL:" + temUrl);
		String jsonData = HttpUtil.get(temUrl);
		Logger.info("返回" + jsonData);
		JSONObject json = JsonParser.parse(jsonData);

		String state = null;
		try {
			state = json.getString("state");
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}

		return state != null && "0".equals(state.trim());
	}
}
