/*
 * Fetches a four-day forecast through WeatherLoader in the background and fills the activity's
 * weather views with it. onPreExecute shows a loading dialog kept on the activity, and
 * fetchWeather picks the name to query and records query and cityName. showWeather then dismisses
 * the dialog and uses those fields for the place label. The result map is keyed by day numbers 1
 * to 4, and a null map or any missing day ends in a failure toast.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.xichezhishu.api.WeatherLoader;
import com.zalnelix.phone.android.yongchebao.xichezhishu.e.DateUtils;
import com.zalnelix.phone.android.yongchebao.xichezhishu.entity.WeatherInfoEntity;

import java.util.Map;

/**
 * 获取天气用到的异步任务
 */
class WeatherTask extends AsyncTask<String, Void, Map<Integer, WeatherInfoEntity>> {

	/**
	 * Written in fetchWeather on the background thread and read in showWeather; AsyncTask makes
	 * writes from doInBackground visible in onPostExecute.
	 */
	private String query;
	private String cityName;
	final XicheIndexActivity activity;

	@Override
	protected Map<Integer, WeatherInfoEntity> doInBackground(String... args) {

		return fetchWeather(args);
	}

	@Override
	protected void onPostExecute(Map<Integer, WeatherInfoEntity> days) {
		showWeather(days);
	}

	/** 开始获取数据前显示等待框 */
	@Override
	protected void onPreExecute() {
		// Stored on the activity so showWeather can dismiss it.
		this.activity.loadingDialog = new LoadingDialog(this.activity);
		this.activity.loadingDialog.setTitle("温馨提示");
		this.activity.loadingDialog.setMessage("正在加载...");
		this.activity.loadingDialog.show();
		super.onPreExecute();
	}

	WeatherTask(XicheIndexActivity activity) {
		this.activity = activity;
	}

	/** 天气获取完毕后，更新界面，隐藏等待框 */
	protected void showWeather(Map<Integer, WeatherInfoEntity> days) {
		// The dialog is dismissed before the result is checked, so a failure does not leave it
		// showing.
		if ((this.activity.loadingDialog != null)
				&& (this.activity.loadingDialog.isShowing())) {
			this.activity.loadingDialog.dismiss();
		}

		if (days == null) {
			this.activity.showToast("获取天气失败");
		} else {
			this.activity.placeText.setText(this.cityName + ",  "
					+ this.query);
			this.activity.todayWeather = days.get(1);
			this.activity.tomorrowWeather = days
					.get(2);
			this.activity.dayThreeWeather = days
					.get(3);
			this.activity.dayFourWeather = days.get(4);

			// All four days must be present, because the views for every day are filled together.
			if ((this.activity.todayWeather != null)
					&& (this.activity.tomorrowWeather != null)
					&& (this.activity.dayThreeWeather != null)
					&& (this.activity.dayFourWeather != null)) {

				// 1~4日气温及今日数据
				String todayTemp = this.activity.todayWeather.getTemp().replace(
						'℃', '°');
				// Keeps the text up to and including the first degree sign, so 18°~25° gives 18°.
				// With no degree sign, indexOf is -1 and the text is empty.
				this.activity.todayTempText
						.setText(todayTemp.substring(0, todayTemp.indexOf("°") + 1));
				this.activity.todayWeatherText
						.setText(this.activity.todayWeather.getWeather());
				this.activity.todayTempRangeText.setText(this.activity.todayWeather
						.getTemp().replace('℃', '°'));

				this.activity.dayTwoTempText.setText(this.activity.tomorrowWeather
						.getTemp().replace('℃', '°'));
				this.activity.dayThreeTempText.setText(this.activity.dayThreeWeather
						.getTemp().replace('℃', '°'));
				this.activity.dayFourTempText
						.setText(this.activity.dayFourWeather.getTemp()
								.replace('℃', '°'));

				this.activity.todayDateText.setText(this.activity.todayWeather
						.getDate()
						+ " "
						+ DateUtils.getDayText(0));
				this.activity.titleText.setText("今天");
				this.activity.dayTwoWeekText
						.setText(this.activity.tomorrowWeather.getWeek());
				this.activity.dayThreeWeekText
						.setText(this.activity.dayThreeWeather.getWeek());
				this.activity.dayFourWeekText
						.setText(this.activity.dayFourWeather.getWeek());

				// 1~4日天气的图标
				this.activity.todayWeatherIcon.setImageDrawable(this.activity
						.getWeatherIcon(this.activity.todayWeather.getWeather(),
								true));
				// Today's weather is drawn twice: with the flag true for todayWeatherIcon, and
				// false here and for the other days.
				this.activity.todayNightIcon.setImageDrawable(this.activity
						.getWeatherIcon(this.activity.todayWeather.getWeather(),
								false));
				this.activity.dayTwoWeatherIcon
						.setImageDrawable(this.activity.getWeatherIcon(
								this.activity.tomorrowWeather.getWeather(), false));
				this.activity.dayThreeWeatherIcon
						.setImageDrawable(this.activity.getWeatherIcon(
								this.activity.dayThreeWeather.getWeather(), false));
				this.activity.dayFourWeatherIcon.setImageDrawable(this.activity
						.getWeatherIcon(this.activity.dayFourWeather.getWeather(),
								false));

				// 洗车指数 星级

				String washText = this.activity.todayWeather.getIsXiCheSuitable();
				Logger.info(washText);
				// The raw suitability text is shown as is, and the activity also parses it into a
				// star count.
				this.activity.washText.setText(washText);

				// 解析洗车指数字符串，得到星级
				int washLevel = this.activity.parseWashLevel(washText);
				Logger.info(String.valueOf(washLevel));
				this.activity.showWashStars(washLevel);

			} else {
				this.activity.showToast("获取天气失败");
			}
		}
	}

	/** 根据指定的区域名称获取天气数据 */
	protected Map<Integer, WeatherInfoEntity> fetchWeather(String... params) {

		// params[0] must be present as the query; an optional params[1] is the city name to fall
		// back on.
		query = params[0];

		Map<Integer, WeatherInfoEntity> map = null;

		// With two arguments the query is tried first, and the city name only if that returns
		// null.
		if (params.length == 2) {
			cityName = params[1];
			Logger.info("要查询天气的区域的名称： " + this.cityName);

			map = WeatherLoader.fetchWeather(this.query);
			if (map == null) {
				Logger.info("使用" + this.query + "参数获取天气失败");
				map = WeatherLoader.fetchWeather(this.cityName);
			} else {
				Logger.info("使用" + this.query + "参数获取天气成功");
			}

		} else {

			// With one argument, a query containing one of three fixed city names is swapped for a
			// fixed district of that city. Any other query becomes the city name, and query is set
			// to a fixed string that only changes the place label.
			if (-1 != query.indexOf("北京")) {
				cityName = "海淀区";
				Logger.info("要查询天气的区域的名称： " + this.cityName);
				map = WeatherLoader.fetchWeather(this.cityName);

			} else if (-1 != query.indexOf("上海")) {

				cityName = "浦东区";
				Logger.info("要查询天气的区域的名称： " + this.cityName);
				map = WeatherLoader.fetchWeather(this.cityName);

			} else if (-1 != query.indexOf("天津")) {

				cityName = "静海县";
				Logger.info("要查询天气的区域的名称： " + this.cityName);
				map = WeatherLoader.fetchWeather(this.cityName);
			} else {

				cityName = query;
				query = "中国";
				Logger.info("要查询天气的区域的名称： " + this.cityName);
				map = WeatherLoader.fetchWeather(this.cityName);

			}
		}

		return map;
	}
}
