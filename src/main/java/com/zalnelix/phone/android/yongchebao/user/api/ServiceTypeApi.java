/*
 * Fetches the list of shop service types. Each entry of the reply's data array becomes a
 * ServiceType whose id and name are passed through StringUtil.sanitize.
 */
package com.zalnelix.phone.android.yongchebao.user.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.setting.entity.ServiceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：服务类型API接口
 */
public class ServiceTypeApi extends UrlFormatter {
	
	/**
	 * 获取服务类型列表
	 */
	public static final List getServiceTypes(){
		ArrayList serviceTypes = new ArrayList();
		JSONObject json = null;
		String result = null;
		try {
			result = HttpUtil.get("http://api.autoservice.example/yongchebao.php?mod=shop_service_type");
		} catch (IllegalStateException ie) {
			Logger.error("连接池被关闭：" + ie.getMessage());
		}
		
		try {
			json = new JSONObject(result);
		} catch (JSONException e) {
			Logger.error("获取服务类型失败");
			return null;
		}
		
		try {
			// null is returned only for a state other than "0". A reply without a state field
			// throws here and, like a bad element, ends with the list built so far, which may be
			// empty.
			if(!"0".equals(json.getString("state"))){
				return null;
			}
			JSONArray data = json.getJSONArray("data");
			for(int i = 0; i < data.length(); i++){
				ServiceType serviceType = new ServiceType();
				JSONObject serviceTypeJson = data.getJSONObject(i);
				serviceType.setServiceTypeID(StringUtil.sanitize(serviceTypeJson.getString("id")));
				serviceType.setServiceTypeName(StringUtil.sanitize(serviceTypeJson.getString("name")));
				serviceTypes.add(serviceType);
			}
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		
		
		return serviceTypes;
	}

}
