/*
 * Fetches one shop's services and maps each element of the reply's data array to a
 * ShopServiceInfo. Only the member id is passed through StringUtil.sanitize.
 */
package com.zalnelix.phone.android.yongchebao.user.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：商家服务API接口
 */
public class ShopServiceApi extends UrlFormatter {

	/**
	 * 获取商家服务
	 */
	public static final List getShopServices(String uid, String uname, String sid) {
		ArrayList serviceInfos = new ArrayList();
		String jsonData = null;
		String temUrl = formatUrl("http://api.autoservice.example/yongchebao.php?mod=shop_service&uid={0}&uname={1}&sid={2}", uid, uname, sid);
		try {
			jsonData = HttpUtil.get(temUrl);
		} catch (IllegalStateException ie) {
			Logger.error("连接池被关闭：" + ie.getMessage());
		}

		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
		} catch (JSONException e) {
			Logger.error("获取商家服务失败");
			return null;
		}
		// Any state other than "0", including a missing one that optString returns as "", gives
		// null rather than an empty list.
		if("0".equals(json.optString("state"))){
			try {
				// A missing data field or a bad element is caught below, so the caller gets the
				// services parsed up to that point.
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					ShopServiceInfo ssi = new ShopServiceInfo();
					JSONObject sij = data.getJSONObject(i);

					/* 商家ID */
					ssi.setMemberID(StringUtil.sanitize(sij.optString("member_id")));
					/* 服务介绍 */
					ssi.setServiceIntroduction(sij.optString("intro"));
					/* 商家服务名称 */
					ssi.setServiceName(sij.optString("name"));
					/* 商家服务价格 */
					ssi.setServicePrice(sij.optString("price"));
					/* 商家服务id */
					ssi.setServiceID(sij.optString("service_id"));

					serviceInfos.add(ssi);
				}
			} catch (JSONException e) {
				Logger.error(e.getMessage());
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}else{
			return null;
		}
		return serviceInfos;
	}
}
