/*
 * Home screen of the wash index. onCreate binds views and listeners once. Each onResume fetches
 * weather if no networked attempt has started yet, and reloads the last wash record. The city
 * comes from LocationTracker, or else from the user code. With neither, CityList is opened, and
 * its result starts WeatherTask with that single name. Helpers map weather text to icons and
 * suitability text to a star count. onClick2WeatherDetail packs the four day entities for the
 * trend page, and sharing builds text from the displayed views plus a per-day image path.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseHomeActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.CityList;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.sharesdk.onkeyshare.OneKeyShare;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDao;
import com.zalnelix.phone.android.yongchebao.xichezhishu.entity.WeatherInfoEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Home screen for the wash index. It shows today and the three following days, a star rating and
 * sharing. All four day entities are kept so the trend page can be opened with them.
 */
public class XicheIndexActivity extends BaseHomeActivity {

    /**
     * Matched in onActivityResult to recognise the CityList result.
     */
    private static final int CITY_REQUEST_CODE = 1;

    TextView todayDateText;//今天日期和星期

    TextView todayTempText;//气温

    TextView todayWeatherText;//天气情况

    TextView todayTempRangeText;//今天气温范围

    TextView dayFourTempText;//第四天气温

    TextView dayThreeTempText;//第三天气温

    TextView dayTwoTempText;//明日气温

    TextView dayFourWeekText;//第四天星期

    TextView dayThreeWeekText;//第三天星期

    TextView dayTwoWeekText;//明日星期

    TextView placeText;//城区和城市

    ImageView todayWeatherIcon;//第一天天气图标

    ImageView todayNightIcon; //今天夜间天气图标

    ImageView dayTwoWeatherIcon;//第二天天气图标

    ImageView dayThreeWeatherIcon;//第三天天气图标

    ImageView dayFourWeatherIcon;//第四天天气图标

    private LinearLayout starContainer;//洗车指数图标容器

    TextView washText;//洗车的评价

    TextView titleText;//标题区域的文本

    private Button washButton;//正在洗车的按钮

    /**
     * Not assigned in this class; onDestroy dismisses it if it is still showing.
     */
    LoadingDialog loadingDialog;//access the weather loading dialog

    /**
     * Created in initViews, which only onCreate calls.
     */
    HistoryDao washHistory;//class which accesses the wash history

    /**
     * This and the next three day fields are read by onClick2WeatherDetail; a null todayWeather is
     * taken there to mean no forecast has arrived yet.
     */
    WeatherInfoEntity todayWeather;//今天天气数据对象

    WeatherInfoEntity tomorrowWeather;//明天天气数据对象

    WeatherInfoEntity dayThreeWeather;//第三天天气数据对象

    WeatherInfoEntity dayFourWeather;//第四天天气数据对象

    /**
     * Set to true as soon as a fetch starts with a network. This includes the case where the city
     * list is opened instead, so returning from that list does not start a second fetch from
     * onResume. It is reset to false when there is no usable connection, so the next resume tries
     * again.
     */
    private boolean weatherFetchStarted = false;//有网络时已开始获取天气数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itemdetail_index);
        // initViews binds every view and listener. It must run after setContentView because each
        // findViewById needs the inflated layout.
        initViews();
    }

    /**
     * 初始化界面的控件，包括按钮的点击响应等
     */
    private void initViews() {
        // The DAO is built before the views are looked up and before LoadLastWashTask is started
        // below.
        washHistory = new HistoryDao(this);
        titleText = (TextView) findViewById(R.id.app_title_text);

        // 设置刷新按钮
        Button refreshButton = (Button) findViewById(R.id.refresh_button);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setText("刷新");
        // The refresh button goes straight to refreshWeather through RefreshClickListener.
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        // 设置历史按钮
        showRightTextButton("历史", new HistoryClickListener(this));

        new LoadLastWashTask(this).execute();

        // 第一天气温
        todayTempText = (TextView) findViewById(R.id.weatherdetail_temp_text);

        // 第一天天气状况
        todayWeatherText = (TextView) findViewById(R.id.today_weather_text);

        // 第一天气温范围
        todayTempRangeText = (TextView) findViewById(R.id.today_wind_text);

        //第二天气温文本
        dayTwoTempText = (TextView) findViewById(R.id.today_date_two);

        // 第三天气温
        dayThreeTempText = (TextView) findViewById(R.id.second_day_weather_content);

        // 第四天气温
        dayFourTempText = (TextView) findViewById(R.id.date_weather_two_text);

        // 今天日期
        todayDateText = (TextView) findViewById(R.id.weatherdetail_location_text);

        //第二天星期文本
        dayTwoWeekText = (TextView) findViewById(R.id.today_date_three);

        //第三天星期文本
        dayThreeWeekText = (TextView) findViewById(R.id.third_day_weather_content);

        //第四天星期文本
        dayFourWeekText = (TextView) findViewById(R.id.date_weather_three_text);

        //城区和城市文本
        placeText = (TextView) findViewById(R.id.today_date);

        //今天天气图标
        todayWeatherIcon = (ImageView) findViewById(R.id.photo);

        //今天夜间天气图标
        todayNightIcon = (ImageView) findViewById(R.id.second_day_icon);

        //第二天天气图标
        dayTwoWeatherIcon = (ImageView) findViewById(R.id.third_day_icon);

        //第三天天气图标
        dayThreeWeatherIcon = (ImageView) findViewById(R.id.fourth_day_icon);

        //第四天天气图标
        dayFourWeatherIcon = (ImageView) findViewById(R.id.wash_icon);

        //洗车指数的星级容器
        starContainer = (LinearLayout) findViewById(R.id.star_container);

        //洗车指数的文本
        washText = (TextView) findViewById(R.id.wash_text);

        //正在洗车按钮
        washButton = (Button) findViewById(R.id.weather_detail_button);
        // The wash button is the last view bound; every findViewById above depends on the layout
        // set in onCreate.
        washButton.setOnClickListener(new WashClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fetch is attempted only while no earlier attempt has started with a network. The
        // refresh button calls refreshWeather directly and ignores this flag.
        if (!weatherFetchStarted) {
            refreshWeather();
        }
        // LoadLastWashTask runs on every resume, so the last-wash display is reloaded whenever the
        // user returns to this screen.
        new LoadLastWashTask(this).execute();
    }

    final void refreshWeather() {
        // A fetch needs a connection that NetworkUtil also reports as Wi-Fi or mobile; if either
        // check fails, the network error is shown instead.
        if (NetworkUtil.isConnected(this)
                && (NetworkUtil.isWifi(this) || NetworkUtil.isMobile(this))) {
            weatherFetchStarted = true;
            // getCityParts returns null when neither the tracker nor the user code yields two
            // parts; the fetch then continues in onActivityResult after a city is picked.
            final String[] cityParts = getCityParts();
            if (cityParts == null) {
                Intent intent = new Intent(this, CityList.class);
                startActivityForResult(intent, CITY_REQUEST_CODE);
            } else {
                Logger.info("开始连接网络获取天气数据");
                // Two parameters are passed, city first and sub-city second.
                new WeatherTask(this).execute(cityParts[0], cityParts[1]);
            }
        } else {
            ActivityUtils.showNetworkError(this);
            weatherFetchStarted = false;
        }
    }

    /**
     * 根据天气返回对应的图标
     *
     * @param weather 天气情况
     * @param daytime 为true时返回白天的图标，否则返回夜间的图标
     * @return 返回天气对应的图标
     */
    public Drawable getWeatherIcon(String weather, Boolean daytime) {
        // icon stays null when no branch matches, and that null is returned to the caller.
        Drawable icon = null;
        Resources res = getResources();
        // Exact matches are tested before the contains checks. "晴转阴" therefore gets the
        // partly-cloudy icon from the second branch and never reaches the 阴 test. Any text with 阴
        // is caught before the 雨 test, so "阴转小雨" gets the cloud-rain icon rather than the rain
        // icon.
        if ("晴".equals(weather)) {
            icon = daytime ? res.getDrawable(R.drawable.weather_sunny) : res.getDrawable(R.drawable.weather_moon);
        } else if ("晴转多云".equals(weather) || "多云转晴".equals(weather) || "晴转阴".equals(weather)) {
            icon = daytime ? res.getDrawable(R.drawable.weather_visibility) : res.getDrawable(R.drawable.weather_visibility_night);
        } else if ("多云".equals(weather)) {
            icon = daytime ? res.getDrawable(R.drawable.weather_cloud) : res.getDrawable(R.drawable.weather_cloud_night);
        } else if ("多云转阴".equals(weather) || weather.contains("阴")) {
            icon = daytime ? res.getDrawable(R.drawable.weather_cloud_rain) : res.getDrawable(R.drawable.weather_cloud_rain_night);
        } else if (weather.contains("雨")) {
            icon = daytime ? res.getDrawable(R.drawable.weather_rain) : res.getDrawable(R.drawable.weather_rain_night);
        } else {
            // Unmatched descriptions are only logged; the method then returns null.
            Logger.error("没有这种天气情况对应的图标： " + weather);
        }
        return icon;
    }

    /**
     * 显示洗车数据星级图标
     *
     * @param level 洗车的星级
     */
    public void showWashStars(int level) {
        // Clearing first makes repeated calls replace the stars instead of adding to them; a level
        // of 0 or below leaves the container empty.
        starContainer.removeAllViews();
        for (int i = 0; i < level; i++) {
            ImageView star = new ImageView(getApplicationContext());
            star.setImageResource(R.drawable.wash_star);
            starContainer.addView(star);
        }
    }

    /**
     * 根据洗车描述返回星级
     *
     * @param desc 洗车的描述
     * @return 返回对应描述的星级
     */
    public int parseWashLevel(String desc) {
        // The four known texts map to 4 down to 1. Comparing against the literal means a null desc
        // falls through without throwing. An unknown or null text is logged and treated as 1, the
        // same as 不宜, so showWashStars still draws one star.
        if ("适宜".equals(desc)) {
            return 4;
        }
        if ("较适宜".equals(desc)) {
            return 3;
        }
        if ("较不宜".equals(desc)) {
            return 2;
        }
        if ("不宜".equals(desc)) {
            return 1;
        }
        Logger.error("错误的适宜洗车值：" + desc);
        return 1;
    }

    /**
     * 跳转到天气趋势页面的点击响应
     */
    public void onClick2WeatherDetail(View v) {
        // Only todayWeather is tested before the four entities are read.
        if (todayWeather == null) {
            showToast("正在等待刷新洗车指数数据");
        } else {
            Intent intent = new Intent(XicheIndexActivity.this, XicheWeatherTrend.class);
            // The arrays follow the layout of WeatherLoadTask: 0 date, 1 weekday, 2 temperature, 3
            // weather, 4 wind, and a sixth suitability element for day1 only. XicheWeatherTrend
            // therefore reads both senders the same way.
            Bundle bundle = new Bundle(4);
            bundle.putStringArray("day1", new String[] { todayWeather.getDate(), todayWeather.getWeek(), todayWeather.getTemp(),
                    todayWeather.getWeather(), todayWeather.getWind(), todayWeather.getIsXiCheSuitable() });
            bundle.putStringArray("day2",
                    new String[] { tomorrowWeather.getDate(), tomorrowWeather.getWeek(), tomorrowWeather.getTemp(), tomorrowWeather.getWeather(), tomorrowWeather.getWind() });
            bundle.putStringArray("day3",
                    new String[] { dayThreeWeather.getDate(), dayThreeWeather.getWeek(), dayThreeWeather.getTemp(), dayThreeWeather.getWeather(), dayThreeWeather.getWind() });
            bundle.putStringArray("day4",
                    new String[] { dayFourWeather.getDate(), dayFourWeather.getWeek(), dayFourWeather.getTemp(), dayFourWeather.getWeather(), dayFourWeather.getWind() });
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 获取城市的两个组成部分
     *
     * @return 返回城市的两个部分
     */
    private String[] getCityParts() {
        // The tracker's address wins when it gives both locality and sub-locality; if either is
        // null, the user code is used.
        String[] cityParts = null;
        if (LocationTracker.getCurrentAddress() != null) {
            Logger.info("当前一级区域。。。。。" + LocationTracker.getCurrentAddress().getLocality());
            Logger.info("当前二级区域。。。。。" + LocationTracker.getCurrentAddress().getSubLocality());
            String city = LocationTracker.getCurrentAddress().getLocality();
            String subCity = LocationTracker.getCurrentAddress().getSubLocality();
            if (city != null && subCity != null) {
                cityParts = new String[] { city, subCity };
            }
        }
        if (cityParts == null) {
            String usercode = ((YcbApp) getApplication()).getUserCode();
            if (usercode != null) {
                // The user code is split on single spaces and its first two words become city and
                // sub-city, so "X Y" gives {"X", "Y"}.
                String[] parts = usercode.split(" ");
                cityParts = new String[] { parts[0], parts[1] };
            }
        }
        return cityParts;
    }

    /**
     * 分享到第三方的实现
     */
    public void onShareClick(final View v) {
        // The share SDK is initialised on every click, before the share dialog is built.
        ShareSDK.initSDK(this);
        OneKeyShare oks = new OneKeyShare();
        oks.setNotification(R.drawable.ic_launcher, "用车宝");
        oks.setTitle("用车宝");
        oks.setTitleUrl("http://www.vendor.example/");
        oks.setAddress("");
        // The text is taken from the views as they are currently displayed, so it matches what the
        // user sees.
        oks.setText(buildShareText());//分享的文字内容
        // The path is returned whether or not the image exists yet; see getShareImagePath.
        oks.setImagePath(getShareImagePath());//设置图片地址
        oks.setUrl("http://www.vendor.example/");
        oks.setSite("用车宝");
        oks.setSiteUrl("http://www.vendor.example/");
        oks.setSilent(false);

        oks.show(this);
    }

    /**
     * 分享时的文字构造
     *
     * @return 分享时的文字
     */
    private String buildShareText() {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // The second element, the sub-city, is used, with an empty string when no city is known;
        // getCityParts runs twice here.
        String city = getCityParts() == null ? "" : getCityParts()[1];
        sb.append("今天").append(city).append("天气").append(todayWeatherText.getText()).append("，").append(washText.getText()).append("洗车。")
                .append("本条消息来自用车宝App，发布时间").append(sdf.format(new Date())).append("。");
        return sb.toString();
    }

    /**
     * 获取缓存图表的路径
     *
     * @return 缓存图表路径
     */
    private String getShareImagePath() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = sdf.format(new Date());
        // The file name is the day formatted as yyyy-MM-dd, so there is one image path per
        // calendar day.
        File image = new File(Environment.getExternalStorageDirectory() + "//yongchebao/xichehistory/images/" + today + ".jpg");
        if (!image.exists()) {
            // SaveHistoryThread is started with today's string when the file is missing, and the
            // path is returned without waiting for it.
            new SaveHistoryThread(this, today).start();
        }
        return image.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. The chosen city is passed as the single task parameter, not
        // as the two parts used in refreshWeather.
        if (Activity.RESULT_OK == resultCode) {
            if (CITY_REQUEST_CODE == requestCode) {
                // The "city" extra is set by CityList and passed as WeatherTask's only parameter.
                final String city = data.getStringExtra("city");
                Logger.info("开始连接网络获取天气数据");
                new WeatherTask(this).execute(city);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
