/*
 * Shows a four-day weather forecast from string arrays passed in the launching intent. onCreate
 * reads the arrays and then calls initViews. initViews fills one large first-day panel and three
 * smaller rows, reusing one set of view fields for the rows. getWeatherIcon maps each weather
 * description to a large or small icon. The title bar's right button shows the current district
 * from LocationTracker, or "未知" when none is known.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.xichezhishu.entity.WeatherInfoEntity;

public class WeatherDetailActivity extends BaseActivity {
	LoadingDialog loadingView;

	/**
	 * Each array is read by position: 0 date, 1 weekday, 2 temperature, 3 weather text, 4 wind.
	 * Only the first-day array is also read at 5, the car wash index.
	 */
	String[] firstDayInfo;
	String[] secondDayInfo;
	String[] thirdDayInfo;
	String[] fourthDayInfo;

	private static final int DEFAULT_INDEX = 1;
	/**
	 * 获取的当前地址城区名
	 */
	String district = "未知";

	/** 第一天天气 */
	WeatherInfoEntity firstDayWeather;
	/** 第二天天气 */
	WeatherInfoEntity secondDayWeather;
	/** 第三天天气 */
	WeatherInfoEntity thirdDayWeather;
	/** 第四天天气 */
	WeatherInfoEntity fourthDayWeather;

	/** 日期 */
	private TextView firstDayDateText;
	/** 温度 */
	private TextView firstDayTempText;
	/** 天气 */
	private TextView firstDayWeatherText;
	/** 风向 */
	private TextView firstDayWindText;
	/** 天气图标 */
	private ImageView firstDayIconView;
	/** 洗车指数 */
	private TextView carWashText;
	
	/**
	 * These fields are reused for each forecast row. Each block in initViews points them at the
	 * views inside the next row layout.
	 */
	private LinearLayout forecastLayout;
	private TextView dateText;
	private TextView tempText;
	private TextView weatherText;
	private TextView windText;
	private ImageView weatherIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_detail_layout);

		// getExtras returns null when the intent has no extras, and the arrays are then
		// dereferenced without checks. The launcher must supply day1 to day4, with at least six
		// entries for day1 and five for the others.
		Bundle bundle = getIntent().getExtras();
		firstDayInfo = bundle.getStringArray("day1");
		secondDayInfo = bundle.getStringArray("day2");
		thirdDayInfo = bundle.getStringArray("day3");
		fourthDayInfo = bundle.getStringArray("day4");

		// The day arrays must be assigned before initViews runs, because it indexes into them
		// directly.
		initViews();
	}

	final void initViews() {
		setTitle("天气详情");
		showBackButton();
		// 初始化第一天的信息
		firstDayDateText = (TextView) findViewById(R.id.firstdate);
		// Only the first-day weekday is shortened. For example "星期三" becomes " 周三": '星' becomes a
		// space and '期' becomes '周'.
		firstDayDateText.setText(firstDayInfo[0] + " "
				+ firstDayInfo[1].replace('星', ' ').replace('期', '周'));

		firstDayIconView = (ImageView) findViewById(R.id.firstday_weather_icon);
		// getWeatherIcon returns null for an unrecognised description, and setImageDrawable(null)
		// then leaves this view without an image.
		firstDayIconView.setImageDrawable(getWeatherIcon(firstDayInfo[3],
				true));

		firstDayTempText = (TextView) findViewById(R.id.firstday_temp);
		// For example "15℃~20℃" is shown as "15°~20°". The three forecast rows below keep the
		// original ℃ text.
		firstDayTempText.setText(firstDayInfo[2].replace('℃', '°'));

		firstDayWeatherText = (TextView) findViewById(R.id.firstday_weatherdetail);
		firstDayWeatherText.setText(firstDayInfo[3]);
		
		firstDayWindText = (TextView) findViewById(R.id.firstday_wind);
		firstDayWindText.setText(firstDayInfo[4]);
		
		carWashText = (TextView) findViewById(R.id.clothe_index);
		carWashText.setText(firstDayInfo[5] + "洗车");

		// Each row layout contains views with the same ids. Lookups therefore go through
		// forecastLayout rather than the activity, so each one finds the view inside the current
		// row.
		forecastLayout = (LinearLayout) findViewById(R.id.secondday);
		dateText = (TextView) forecastLayout.findViewById(R.id.date);
		dateText.setText(secondDayInfo[0] + "   " + secondDayInfo[1]);
		tempText = (TextView) forecastLayout.findViewById(R.id.temp);
		tempText.setText(secondDayInfo[2]);
		weatherText = (TextView) forecastLayout.findViewById(R.id.weatherdetail);
		weatherText.setText(secondDayInfo[3]);
		windText = (TextView) forecastLayout.findViewById(R.id.wind);
		windText.setText(secondDayInfo[4]);
		weatherIcon = (ImageView) forecastLayout.findViewById(R.id.weather_icon);
		weatherIcon.setImageDrawable(getWeatherIcon(secondDayInfo[3], false));
		
		forecastLayout = (LinearLayout) findViewById(R.id.thirdday);
		dateText = (TextView) forecastLayout.findViewById(R.id.date);
		dateText.setText(thirdDayInfo[0] + "   " + thirdDayInfo[1]);
		tempText = (TextView) forecastLayout.findViewById(R.id.temp);
		tempText.setText(thirdDayInfo[2]);
		weatherText = (TextView) forecastLayout.findViewById(R.id.weatherdetail);
		weatherText.setText(thirdDayInfo[3]);
		windText = (TextView) forecastLayout.findViewById(R.id.wind);
		windText.setText(thirdDayInfo[4]);
		weatherIcon = (ImageView) forecastLayout.findViewById(R.id.weather_icon);
		weatherIcon.setImageDrawable(getWeatherIcon(thirdDayInfo[3], false));
		
		forecastLayout = (LinearLayout) findViewById(R.id.forthday);
		dateText = (TextView) forecastLayout.findViewById(R.id.date);
		dateText.setText(fourthDayInfo[0] + "   " + fourthDayInfo[1]);
		tempText = (TextView) forecastLayout.findViewById(R.id.temp);
		tempText.setText(fourthDayInfo[2]);
		weatherText = (TextView) forecastLayout.findViewById(R.id.weatherdetail);
		weatherText.setText(fourthDayInfo[3]);
		windText = (TextView) forecastLayout.findViewById(R.id.wind);
		windText.setText(fourthDayInfo[4]);
		weatherIcon = (ImageView) forecastLayout.findViewById(R.id.weather_icon);
		weatherIcon.setImageDrawable(getWeatherIcon(fourthDayInfo[3], false));

		// district starts as "未知" and is overwritten only when an address exists. It is reset to
		// "未知" when the sub-locality is one that StringUtil.isNotEmpty rejects, for example null
		// from getSubLocality.
		Address currentAddress = LocationTracker.getCurrentAddress();

		if (currentAddress != null) {
			// 获取当前地址的城区名
			district = currentAddress.getSubLocality();
		}
		if (!StringUtil.isNotEmpty(district)) {
			district = "未知";
		}

		showRightTextButton(district, new WeatherTrendClickListener(this));

	}

	/**
	 * 基于当日的天气情况，获取提示小图标
	 * @param todayDetail 今日的详细天气
	 * @param isFirstDay 是否是第一天的图标
	 * @return Drawable icon if found; otherwise null
	 */
	public Drawable getWeatherIcon(String todayDetail, Boolean isFirstDay) {
		// The checks run in order, and the first match wins. "晴转阴" hits the second branch and gets
		// the sun-and-cloud icon, not the overcast one. "阴转雨" contains "阴", so it gets the
		// overcast icon, not the rain icon. "雷阵雨" falls through to the rain icon. An unmatched
		// description is logged and null is returned. A null description passes the equals checks
		// and then throws at the first contains. A null isFirstDay throws when it is unboxed.
		Logger.info("天气详情页面今天天气为：" + todayDetail);
		Drawable icon = null;
		Resources resources = this.getResources();
		if ("晴".equals(todayDetail)) {
			icon = isFirstDay ? resources.getDrawable(R.drawable.icon_sun) : resources.getDrawable(R.drawable.sun_small_icon);
		} else if ("晴转多云".equals(todayDetail) || "多云转晴".equals(todayDetail) || "晴转阴".equals(todayDetail)) {
			icon = isFirstDay ? resources.getDrawable(R.drawable.icon_sun_cloudy) : resources.getDrawable(R.drawable.sun_cloudy_small_icon);
		} else if ("多云".equals(todayDetail)) {
			icon = isFirstDay ? resources.getDrawable(R.drawable.icon_cloudy) : resources.getDrawable(R.drawable.cloudy_small_icon);
		} else if ("多云转阴".equals(todayDetail) || todayDetail.contains("阴")) {
			icon = isFirstDay ? resources.getDrawable(R.drawable.icon_cloudy_overcest) : resources.getDrawable(R.drawable.cloudy_overcest_icon);
		} else if (todayDetail.contains("雨")) {
			icon = isFirstDay ? resources.getDrawable(R.drawable.icon_rainy) : resources.getDrawable(R.drawable.rainy_icon);
		} else {
			Logger.error("没有这种天气情况对应的图标： " + todayDetail);
		}
		return icon;
	}
}
