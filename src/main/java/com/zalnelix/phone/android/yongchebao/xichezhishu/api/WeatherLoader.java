/*
 * Fetches a four-day weather forecast for a district over HTTP and parses it into a map keyed by
 * day, 1 to 4. The call blocks on the network and must run off the main thread. The result is all
 * or nothing: any failure returns null instead of a partial map.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.xichezhishu.entity.WeatherInfoEntity;
import com.zalnelix.phone.android.yongchebao.xichezhishu.e.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从网络中加载天气信息
 *
 */
public class WeatherLoader extends UrlFormatter {


	/**
	 * 从网络上获取数据存储在weatherMap中。<br>
	 * <b>注意</b>：本方法需要在子线程中调用
	 *
	 * @param district
	 *            城区名 e.g.: CBD
	 * @return 获取到的四天的天气信息
	 */
	public static Map<Integer, WeatherInfoEntity> fetchWeather(String district) {
		JSONObject weatherObject = null;

        // key为天数，value为该天的天气信息
        Map<Integer, WeatherInfoEntity> weatherMap;

		weatherMap = new HashMap<Integer, WeatherInfoEntity>();

		// formatUrl puts district into the {0} slot of the URL. A null body from HttpUtil.get
		// makes the method return null.
		String weatherInfoStr = HttpUtil.get(formatUrl("http://app.example/api.php?mod=xiche_weather&city={0}", district));

		if (weatherInfoStr == null) {
			return null;
		}

		try {
			weatherObject = new JSONObject(weatherInfoStr);
		} catch (JSONException e) {
			Logger.error("获取天气失败");
			return null;
		}

		// optString returns an empty string when "state" is missing. A response without a state
		// therefore fails this check just like a non-zero state.
		if (!"0".equals(weatherObject.optString("state"))) {
			Logger.error("获取天气信息有错！");
			return null;
		}

		try {

			JSONObject dataObject = weatherObject.getJSONObject("data");

			// 获取今天的天气信息
			Logger.info("获取第一天的信息");
			// Only day 1's date comes from the device clock, formatted as MM-dd, together with the
			// server's "week" field. Days 2 to 4 take both their date and weekday from DateUtils
			// offsets 1, 2 and 3, not from the response.
			Date todayDate = new Date();
			String todayDateStr = new SimpleDateFormat("MM-dd", Locale.CHINA).format(todayDate);
            String todayWeek = dataObject.getString("week");
            String todayTemp = dataObject.getString("temp1");
            String todayWeatherDetail = dataObject.getString("weather1");
            String todayWind = dataObject.getString("wind1");
            // The cast throws ClassCastException if index_d is not a JSON string. The generic
            // catch below absorbs it, and like a missing field it makes the method return null.
            String todayDressIndex = StringUtil.sanitize((String) dataObject.get("index_d"));
            String todayCarWashIndex = StringUtil.sanitize((String) dataObject.get("index_xc"));

            // Arguments are in the order car wash index, dress index, date, weekday, temperature,
            // weather, wind. Only day 1 carries index values; days 2 to 4 pass null for both.
            WeatherInfoEntity firstDayWeatherInfo = new WeatherInfoEntity(todayCarWashIndex, todayDressIndex, todayDateStr,
                    todayWeek, todayTemp, todayWeatherDetail, todayWind);

            weatherMap.put(1, firstDayWeatherInfo);

            Logger.info("获取第二天的信息");
            // getString throws when a key is missing, so a response lacking any of the temp,
            // weather or wind keys for days 2 to 4 also yields null.
            String secondDayTemp = dataObject.getString("temp2");
            String secondDayWeather = dataObject.getString("weather2");
            String secondDayWind = dataObject.getString("wind2");
            WeatherInfoEntity secondDayWeatherInfo = new WeatherInfoEntity(null, null, DateUtils.getDateAfter(1),
                    DateUtils.getWeekdayAfter(1), secondDayTemp, secondDayWeather, secondDayWind);
            weatherMap.put(2, secondDayWeatherInfo);

            Logger.info("获取第三天的信息");
            String thirdDayTemp = dataObject.getString("temp3");
            String thirdDayWeather = dataObject.getString("weather3");
            String thirdDayWind = dataObject.getString("wind3");
            WeatherInfoEntity thirdDayWeatherInfo = new WeatherInfoEntity(null, null, DateUtils.getDateAfter(2),
                    DateUtils.getWeekdayAfter(2), thirdDayTemp, thirdDayWeather, thirdDayWind);
            weatherMap.put(3, thirdDayWeatherInfo);

            Logger.info("获取第四天的信息");
            String fourthDayTemp = dataObject.getString("temp4");
            String fourthDayWeather = dataObject.getString("weather4");
            String fourthDayWind = dataObject.getString("wind4");
            WeatherInfoEntity fourthDayWeatherInfo = new WeatherInfoEntity(null, null, DateUtils.getDateAfter(3),
                    DateUtils.getWeekdayAfter(3), fourthDayTemp, fourthDayWeather, fourthDayWind);
            weatherMap.put(4, fourthDayWeatherInfo);
		} catch (JSONException e) {
            Logger.info(e.getMessage());
            return null;
		} catch (Exception e) {
            Logger.info(e.getMessage());
            return null;
		}

		// On success the map always holds exactly the keys 1, 2, 3 and 4.
		return weatherMap;
	}
}
