/*
 * Fetches the series of one brand and groups them by the keys of the reply's data object.
 * getSeries returns a map from each key whose value is an array to a list of CarSeriesInfo, or
 * null when the state is not "0".
 */
package com.zalnelix.phone.android.yongchebao.setting.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarSeriesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车系列接口
 */
public class SeriesApi extends UrlFormatter{
	
	/**
	 * 获取品牌分类下的车系信息
	 * @param brandId 品牌Id
	 */
	public static Map getSeries(String brandId) {
		Map series = new HashMap();
		String url = "http://api.carapp.example/app.php?mod=car_type_two&q={0}";
		// formatUrl receives the template and brandId for its {0} placeholder.
		url = formatUrl(url, brandId);
		String response = HttpUtil.get(url);
		JSONObject all = JsonParser.parse(response);//总返回信息
		String backState = all.optString("state");//返回码
		if ("0".equals(backState)) {
			//json解析
			JSONObject responseValue = all.optJSONObject("data");
			// names() lists the data keys, and each key with an array value becomes one map entry.
			JSONArray jsonBrandName = responseValue.names();
			Logger.info("总共：" + jsonBrandName.length());
	
			for (int m = 0; m < responseValue.length(); m++) {
	
				for (int i = 0; i < jsonBrandName.length(); i++) {// 遍历所有品牌
	
					if (jsonBrandName.optString(i) != null) {
						List list = new ArrayList();
						String brand = jsonBrandName.optString(i);// 存储品牌名
						// A key whose value is not an array gives null here and is left out of the
						// map.
						JSONArray brandList = responseValue.optJSONArray(brand);
						if (brandList != null) {							
	
							for (int j = 0; j < brandList.length(); j++) {// 遍历该品牌内的车系
								CarSeriesInfo carSeries = new CarSeriesInfo();
								carSeries.setSeriesBrandName(brand);
								JSONObject object = brandList.optJSONObject(j);
								String carName;
								try {
									// The series name is decoded, and an entry whose decoded name
									// equals "null" is skipped. An entry that throws is logged and
									// skipped, so one bad entry does not drop its whole group.
									carName = StringUtil.decode(object.optString("name"));
									if (!"null".equals(carName)) {
										carSeries.setSeriesName(carName);
										Logger.info("img:::"+object.optString("img"));
										carSeries.setSeriesImgUrl(object.optString("img"));
										carSeries.setId(object.optString("id"));
										list.add(carSeries);
									}
								} catch (Exception e) {
									Logger.error(e.getMessage());
								}
							}
							if (null != brand) {
								// A key whose entries were all skipped still maps to an empty
								// list.
								series.put(brand, list);
							}
						}
					}
				}
	
			}
			return series;
		}else {
			return null;
		}
	}
}
