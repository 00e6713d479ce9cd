/*
 * Fetches news content from the same API: a maintenance text for a car type, one day's news list
 * and a paged category list. Each method builds its URL with formatUrl, fetches it with
 * HttpUtil.get and maps the JSON "data" into a string or ZixunItem objects. The two list methods
 * handle failure differently, as noted at each.
 */
package com.zalnelix.phone.android.yongchebao.zixun.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApi extends UrlFormatter{

	/**
	 * 获得保养手册资讯，typeId为车型id
	 * @param typeId
	 * @return 保养内容
	 */
	public static String fetchMaintenance(String typeId){
		String content = null;
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=car_maintain&q={0}", typeId);
		String strResult = HttpUtil.get(finalUrl);
		if (strResult != null) {
			JSONObject data = JsonParser.parse(strResult);
			String state = data.optString("state");
			if ("0".equals(state)) {
				JSONArray array = data.optJSONArray("data");
				// Only the first element's "cont_s" is taken. Any further elements are ignored.
				content = array.optJSONObject(0).optString("cont_s");
			}
		}
		return content;
	}

	public static List fetchDayNews(String date, int start){
		List fetchedNews = new ArrayList();
		boolean isSuccess = false;
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=day_news&date={0}&start={1}", date, String.valueOf(start));
		String strResult = HttpUtil.get(finalUrl);
		if(strResult!=null){
			Logger.info("当日新闻："+strResult);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(strResult);
			} catch (JSONException e) {
				Logger.error(e.getMessage());
				return null;
			}
			String state = jsonObject.optString("state");
			if("0".equals(state)){
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				for(int i=0;i<jsonArray.length();i++){
					ZixunItem zixunItem = new ZixunItem();
					JSONObject data = jsonArray.optJSONObject(i);
					// Day news fields are stored as received, whereas fetchZixunList decodes the
					// brief and title.
					zixunItem.setBrief(data.optString("brief_s"));
					zixunItem.setTitle(data.optString("title_s"));
					zixunItem.setId(data.optString("id"));
					zixunItem.setPic(data.optString("pic_s"));
					fetchedNews.add(zixunItem);
				}
			}
			// Success is set as soon as a parseable body arrives, so a non-zero state still
			// returns an empty list. Only no response or bad JSON gives null.
			isSuccess = true;
		}
		if(!isSuccess){
			fetchedNews=null;
		}
		return fetchedNews;
	}
	/**
	 * 获得资讯列表
	 * @param category
	 * @param start
	 * @return
	 */
	public static List fetchZixunList(String category, int start){
		List zixunItems = new ArrayList();
		JSONObject jsonObject = null;
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=zixun_list&code={0}&start={1}", category, String.valueOf(start));
		String strResult = HttpUtil.get(finalUrl);
		if (strResult == null) {
			return null;
		}
		try {
			jsonObject = new JSONObject(strResult);
		} catch (JSONException e) {
			Logger.error("获取资讯失败");
			return zixunItems=null;
		}
		JSONArray jsonArray;
		try {
			// The data array is read before state. A reply without "data" therefore throws here
			// and, after the catch, returns an empty list rather than null.
			jsonArray = jsonObject.getJSONArray("data");
			int state = jsonObject.getInt("state");
			if(state==0){ //请求资讯列表成功
				for(int i=0;i<jsonArray.length();i++){
					JSONObject item = jsonArray.getJSONObject(i);
					ZixunItem zixunItem = new ZixunItem();
					zixunItem.setBrief(StringUtil.decode(item.getString("brief_s")));
					zixunItem.setTitle(StringUtil.decode(item.getString("title_s")));
					zixunItem.setId(item.getString("id"));
					zixunItem.setPic(item.getString("pic_s"));
					zixunItems.add(zixunItem);
				}	
			}else{
				Logger.info("联网获取资讯信息失败");
				return null;
			}
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		return zixunItems;
	}

}
