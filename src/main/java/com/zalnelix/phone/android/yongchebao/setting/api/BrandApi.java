/*
 * Loads the car brand catalogue and keeps the last result in a static field. loadBrands fetches
 * and parses the reply, builds one list of CarBrandInfo per initial letter through addBrandGroup
 * and addBrand, then stores the map and returns it. getBrands only returns what the last
 * loadBrands stored, so it is null until a load succeeds and null again after a failed load.
 */
package com.zalnelix.phone.android.yongchebao.setting.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarBrandInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车品牌接口 
 */
public class BrandApi {
	/**
	 * This map is shared by all callers and is written only at the end of loadBrands.
	 */
	private static Map brands;
	
	/**
	 * 获取车品牌信息列表
	 */
	public static Map getBrands() {
		return brands;
	}
	
	/**
	 * 加载车品牌
	 * @return 车品牌信息
	 */
	public static Map loadBrands() {
		// This local map shadows the static field until it is published below.
		Map brands = new HashMap();
		String url = "http://api.carapp.example/app.php?mod=car_type_one";
		String response = HttpUtil.get(url);
		JSONObject all = JsonParser.parse(response);//总返回信息
		String backState = all.optString("state");//返回码
		if ("0".equals(backState)) {
			//json解析
			JSONObject responseValue = all.optJSONObject("data");
			// Twenty letters are read; E, I, P, T, U and V are not, so any brands under those keys
			// in the reply are ignored.
			JSONArray arrayA = responseValue.optJSONArray("A");
			JSONArray arrayB = responseValue.optJSONArray("B");
			JSONArray arrayC = responseValue.optJSONArray("C");
			JSONArray arrayD = responseValue.optJSONArray("D");
			JSONArray arrayF = responseValue.optJSONArray("F");
			JSONArray arrayG = responseValue.optJSONArray("G");
			JSONArray arrayH = responseValue.optJSONArray("H");
			JSONArray arrayJ = responseValue.optJSONArray("J");
			JSONArray arrayK = responseValue.optJSONArray("K");
			JSONArray arrayL = responseValue.optJSONArray("L");
			JSONArray arrayM = responseValue.optJSONArray("M");
			JSONArray arrayN = responseValue.optJSONArray("N");
			JSONArray arrayO = responseValue.optJSONArray("O");
			JSONArray arrayQ = responseValue.optJSONArray("Q");
			JSONArray arrayR = responseValue.optJSONArray("R");
			JSONArray arrayS = responseValue.optJSONArray("S");
			JSONArray arrayW = responseValue.optJSONArray("W");
			JSONArray arrayX = responseValue.optJSONArray("X");
			JSONArray arrayY = responseValue.optJSONArray("Y");
			JSONArray arrayZ = responseValue.optJSONArray("Z");
			//添加品牌集合
			addBrandGroup(brands, "A", arrayA);
			addBrandGroup(brands, "B", arrayB);
			addBrandGroup(brands, "C", arrayC);
			addBrandGroup(brands, "D", arrayD);
			addBrandGroup(brands, "F", arrayF);
			addBrandGroup(brands, "G", arrayG);
			addBrandGroup(brands, "H", arrayH);
			addBrandGroup(brands, "J", arrayJ);
			addBrandGroup(brands, "K", arrayK);
			addBrandGroup(brands, "L", arrayL);
			addBrandGroup(brands, "M", arrayM);
			addBrandGroup(brands, "N", arrayN);
			addBrandGroup(brands, "O", arrayO);
			addBrandGroup(brands, "Q", arrayQ);
			addBrandGroup(brands, "R", arrayR);
			addBrandGroup(brands, "S", arrayS);
			addBrandGroup(brands, "W", arrayW);
			addBrandGroup(brands, "X", arrayX);
			addBrandGroup(brands, "Y", arrayY);
			addBrandGroup(brands, "Z", arrayZ);
		}else {
			// A failed state also clears the cache, because this null is published below.
			brands = null;
		}
		// HashMap keeps no key order, so callers that need A to Z must sort the keys.
		BrandApi.brands = brands;
		return brands;
	}
	/**
	 * 添加品牌
	 * @param list 品牌集合
	 * @param index 索引
	 * @param array json数组
	 * @param shouzimu 首字母
	 */
	private static void addBrand(List list, int index, JSONArray array, String shouzimu) {
		// Each entry supplies name, img and id; the letter comes from the group, not from the
		// reply.
		JSONObject obj = array.optJSONObject(index);
		String brandName = obj.optString("name");
		String brandImgUrl = obj.optString("img");
		CarBrandInfo brand = new CarBrandInfo();
		brand.setBrandImageURL(brandImgUrl);
		brand.setBrandName(brandName);
		brand.setBrandShouzimu(shouzimu);
		brand.setId(obj.optString("id"));
		list.add(brand);
	}
	/**
	 * 添加品牌分组
	 * @param brands 品牌集合
	 * @param shouzimu 首字母
	 * @param array json数组
	 */
	private static void addBrandGroup(Map brands, String shouzimu, JSONArray array) {
		List list = new ArrayList();
		// The null check in the loop condition makes a missing array run zero iterations.
		for (int index = 0; array != null && index < array.length(); index++) {
			addBrand(list, index, array, shouzimu);
		}
		// The list is stored under its letter even when it is empty.
		brands.put(shouzimu, list);
	}
}
