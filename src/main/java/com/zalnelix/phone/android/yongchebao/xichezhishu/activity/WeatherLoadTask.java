/*
 * Fetches a multi-day forecast for one city on a background thread while a loading dialog is
 * shown, then fills the WeatherDetailActivity fields. These are four day entities, the string
 * arrays that WeatherTrendClickListener later sends to the trend page, and the views through
 * initViews. The dialog is created in onPreExecute and dismissed in showWeather, both on the UI
 * thread around the fetch. A null map from WeatherLoader gives a toast and leaves the activity's
 * day fields unchanged.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.xichezhishu.api.WeatherLoader;
import com.zalnelix.phone.android.yongchebao.xichezhishu.entity.WeatherInfoEntity;

import java.util.Map;

/**
 * load the weather data
 */
class WeatherLoadTask extends AsyncTask<String, Integer, Map<Integer, WeatherInfoEntity>> {

    final WeatherDetailActivity activity;

    private WeatherLoadTask(final WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // A new dialog is created on each run and replaces the reference the activity held before.
        activity.loadingView = new LoadingDialog(activity);
        activity.loadingView.setTitle("温馨提示");
        activity.loadingView.setMessage("正在加载中");
        activity.loadingView.show();
        super.onPreExecute();
    }

    @Override
    protected Map<Integer, WeatherInfoEntity> doInBackground(final String... cities) {
        return loadWeatherData(cities);
    }

    /**
     * 具体的加载天气数据的实现
     *
     * @param cities 要查询的城市
     * @return data of the key and the Corresponding Weather InfoEntity
     */
    protected Map<Integer, WeatherInfoEntity> loadWeatherData(String... cities) {
        Map<Integer, WeatherInfoEntity> weatherInfoEntities = null;
        // Only cities[0] is read. A name containing 北京, 上海 or 天津 is queried with a fixed district
        // instead of the name itself, and any other text goes to WeatherLoader unchanged. The
        // checks run in this order, so a name containing two of these takes the first match.
        if (cities[0].contains("北京")) {
            weatherInfoEntities = WeatherLoader.fetchWeather("海淀区");
        } else if (cities[0].contains("上海")) {
            weatherInfoEntities = WeatherLoader.fetchWeather("浦东区");
        } else if (cities[0].contains("天津")) {
            weatherInfoEntities = WeatherLoader.fetchWeather("静海县");
        } else {
            weatherInfoEntities = WeatherLoader.fetchWeather(cities[0]);
        }
        return weatherInfoEntities;
    }

    /**
     * 显示获取到的天气数据
     */
    @Override
    protected void onPostExecute(final Map<Integer, WeatherInfoEntity> entries) {
        showWeather(entries);
    }

    /**
     * show the weather to the user
     *
     * @param entries data map
     */
    protected void showWeather(final Map<Integer, WeatherInfoEntity> entries) {

        // The dialog is closed before the null test, so it goes away on failure as well as on
        // success.
        if (activity.loadingView != null && activity.loadingView.isShowing()) {
            activity.loadingView.dismiss();
        }

        if (entries == null) {
            activity.showLongToast("获取天气信息失败");
        } else {
            activity.showRightTextButton(activity.district, null);
            // The map is read with keys 1 to 4, key 1 being the first day.
            activity.firstDayWeather = entries.get(1);
            activity.secondDayWeather = entries.get(2);
            activity.thirdDayWeather = entries.get(3);
            activity.fourthDayWeather = entries.get(4);
            // Array layout: 0 date, 1 weekday, 2 temperature, 3 weather, 4 wind. Only the first
            // day has a sixth element, the wash-suitability text. XicheWeatherTrend reads by these
            // indexes.
            activity.firstDayInfo = new String[]
                    { activity.firstDayWeather.getDate(), activity.firstDayWeather.getWeek(), activity.firstDayWeather.getTemp(), activity.firstDayWeather.getWeather(),
                            activity.firstDayWeather.getWind(), activity.firstDayWeather.getIsXiCheSuitable() };
            activity.secondDayInfo = new String[]
                    { activity.secondDayWeather.getDate(), activity.secondDayWeather.getWeek(), activity.secondDayWeather.getTemp(), activity.secondDayWeather.getWeather(),
                            activity.secondDayWeather.getWind() };
            activity.thirdDayInfo = new String[]
                    { activity.thirdDayWeather.getDate(), activity.thirdDayWeather.getWeek(), activity.thirdDayWeather.getTemp(), activity.thirdDayWeather.getWeather(),
                            activity.thirdDayWeather.getWind() };
            activity.fourthDayInfo = new String[]
                    { activity.fourthDayWeather.getDate(), activity.fourthDayWeather.getWeek(), activity.fourthDayWeather.getTemp(), activity.fourthDayWeather.getWeather(),
                            activity.fourthDayWeather.getWind() };
            // initViews runs last so it sees every field set above.
            activity.initViews();
        }
    }
}
