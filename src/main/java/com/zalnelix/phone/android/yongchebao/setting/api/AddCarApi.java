/*
 * Static calls that fetch, add and delete the user's cars. Each one builds a query URL with its
 * text values URL-encoded as UTF-8, fetches it through HttpUtil, parses the JSON reply with
 * JsonParser and treats state "0" as success. No state is kept between calls.
 */
package com.zalnelix.phone.android.yongchebao.setting.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱车操作
 */
public class AddCarApi {
	
	/**
	 * 获取我的爱车信息列表
	 * @param uid 用户id
	 * @param uname 用户名称
	 * @param start 开始
	 * @param rows 条数
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static List getMyCars(String uid, String uname, int start, int rows) throws UnsupportedEncodingException, JSONException {
		List myCars = new ArrayList();
		// start and rows page the list; only the text values are encoded.
		String url = "http://api.carapp.example/app.php?mod=get_my_car&uid="+URLEncoder.encode(uid, "UTF-8")+"&uname="+URLEncoder.encode(uname,"UTF-8")+"&start="+start+"&rows="+rows;
		String response = HttpUtil.get(url);
		JSONObject jsonAll = JsonParser.parse(response);
		// getString throws JSONException when the reply has no state, and the exception propagates
		// to the caller.
		String backState = jsonAll.getString("state");
		// A non-zero state returns null rather than an empty list, so callers can tell a failed
		// request apart from a user with no cars.
		if ("0".equals(backState)) {
			JSONArray carValue = jsonAll.getJSONArray("data");
			// An empty data array leaves the list empty.
			if (null != carValue && carValue.length() != 0) {
				for (int i = 0; i < carValue.length(); i++) {
					CarInfo carInfo = new CarInfo();
					JSONObject obj = carValue.getJSONObject(i);
					// The text fields go through StringUtil.decode, while the id is kept as sent;
					// optString turns missing fields into empty strings.
					carInfo.setCarName(StringUtil.decode(obj.optString("car_name")));
					carInfo.setCarNumber(StringUtil.decode(obj.optString("car_number")));
					carInfo.setBuyDate(StringUtil.decode(obj.optString("buy_date")));
					carInfo.setId(obj.optString("id"));
					myCars.add(carInfo);
				}
			}
		}else {
			myCars = null;
		}
		return myCars;
	}
	
	/**
	 * 往个人信息中添加我的爱车
	 * @param uid 用户id
	 * @param uname 用户名称
	 * @param carName 汽车名称
	 * @param carNumber 车牌号码
	 * @param buyDate 买车日期
	 * @throws UnsupportedEncodingException
	 */
	public static boolean addCar(String uid, String uname, String carName, String carNumber, String buyDate) throws UnsupportedEncodingException {
		boolean success = false;
		String url = "http://api.carapp.example/app.php?mod=add_my_car&uid="+URLEncoder.encode(uid, "UTF-8")+"&uname="+URLEncoder.encode(uname,"UTF-8")+"&car_name="+URLEncoder.encode(carName,"UTF-8")+"&car_number="+URLEncoder.encode(carNumber,"UTF-8")+"&buy_date="+URLEncoder.encode(buyDate,"UTF-8");
		// Unlike the other two calls, this one fetches with an explicit UTF-8 encoding.
		String result = HttpUtil.getWithEncoding(url, "UTF-8");
		JSONObject json = JsonParser.parse(result);
		// optString gives an empty string for a missing state, so a malformed reply returns false
		// instead of throwing.
		String state = json.optString("state");
		if ("0".equals(state)) {
			success = true;
		}
		return success;
	}
	
	/**
	 * 删除爱车
	 * @param uid 用户id
	 * @param uname 用户名称
	 * @param id 爱车Id
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static boolean deleteCar(String uid, String uname, String id) throws UnsupportedEncodingException, JSONException {
		boolean success = false;
		// The car id is sent as the cid parameter.
		String url = "http://api.carapp.example/app.php?mod=del_my_car&uid="+URLEncoder.encode(uid, "UTF-8")+"&uname="+URLEncoder.encode(uname,"UTF-8")+"&cid="+URLEncoder.encode(id,"UTF-8");
		String response = HttpUtil.get(url);
		JSONObject json = JsonParser.parse(response);
		// As in getMyCars, a missing state throws JSONException instead of returning false.
		String backState = json.getString("state");
		if("0".equals(backState)) {
			success = true;
		}
		return success;
	}
}
