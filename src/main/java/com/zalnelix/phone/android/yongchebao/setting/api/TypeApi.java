/*
 * Fetches the models of one series and turns each data entry into a CarTypeInfo holding its name,
 * image URL and id. It returns null when the reply state is not "0".
 */
package com.zalnelix.phone.android.yongchebao.setting.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型号接口
 */
public class TypeApi extends UrlFormatter {
	
	/**
	 * 获取车型信息
	 */
	public static List getTypes(String seriesId) {
		List typeList = new ArrayList();
		String url = "http://api.carapp.example/app.php?mod=car_type_four&q={0}";
		// formatUrl receives seriesId for the {0} placeholder in the template.
		url = formatUrl(url, seriesId);
		String response = HttpUtil.get(url);
		JSONObject all = JsonParser.parse(response);//总返回信息
		String backState = all.optString("state");//返回码
		if ("0".equals(backState)) {
			try {
				//json解析
				JSONArray responseValue = all.getJSONArray("data");
				for (int i = 0; i < responseValue.length(); i++) {
					CarTypeInfo carInfo = new CarTypeInfo();
					JSONObject carObj = responseValue.getJSONObject(i);
					// Name and image come from t4_s and t4_img_s, and missing fields give empty
					// strings.
					String carName = carObj.optString("t4_s");
					String carImgSrc = carObj.optString("t4_img_s");
					carInfo.setImgTypeURL(carImgSrc);
					carInfo.setTypeName(carName);
					carInfo.setId(carObj.optString("id"));
					typeList.add(carInfo);
				}
			} catch (JSONException e) {
				Logger.error(e.getMessage());
			}
		}else {
			typeList = null;
		}
		return typeList;
	}
}
