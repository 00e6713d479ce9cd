/*
 * Opens XicheWeatherTrend from the weather detail screen and passes the four day arrays that
 * WeatherLoadTask stored on the activity.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到天气趋势页面的点击响应
 */
class WeatherTrendClickListener implements View.OnClickListener {

    final WeatherDetailActivity activity;

    WeatherTrendClickListener(final WeatherDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens XicheWeatherTrend from WeatherDetailActivity with the four days it holds.
     */
    @Override
    public void onClick(View v) {
        // 跳转到天气趋势
        final Intent intent = new Intent(activity, XicheWeatherTrend.class);
        // The keys day1 to day4 are the ones XicheWeatherTrend reads with getStringArray. Each
        // array must keep the order date, weekday, temperature, weather, wind.
        intent.putExtra("day1", activity.firstDayInfo);
        intent.putExtra("day2", activity.secondDayInfo);
        intent.putExtra("day3", activity.thirdDayInfo);
        intent.putExtra("day4", activity.fourthDayInfo);
        activity.startActivity(intent);
    }
}
