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
     * Opens XicheWeatherTrend from WeatherDetailActivity. Nothing is added to the intent here.
     */
    @Override
    public void onClick(View v) {
        // 跳转到天气趋势
        final Intent intent = new Intent(activity, XicheWeatherTrend.class);
        activity.startActivity(intent);
    }
}
