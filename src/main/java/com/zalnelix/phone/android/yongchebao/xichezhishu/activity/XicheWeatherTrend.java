/*
 * Shows the four-day weather trend page from four string arrays passed as intent extras day1 to
 * day4. Index 0 is the date, 1 the weekday and 3 the weather. It labels the right title button
 * with a district name and finally adds a WeatherTrendView chart built with this activity. The day
 * arrays and screen size are public fields set before the chart is created, so they already hold
 * values when it is constructed.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.xichezhishu.view.WeatherTrendView;

public class XicheWeatherTrend extends BaseActivity {

    /**
     * This field and the next three hold date, weekday, temperature, weather and wind, in that
     * order, as sent by both callers.
     */
    public String[] dayOneInfo;

    public String[] dayTwoInfo;

    public String[] dayThreeInfo;

    public String[] dayFourInfo;

    /**
     * Filled from the display metrics in populateViews, before the chart is built.
     */
    public int screenWidth;//屏幕宽度

    public int screenHeight;//屏幕高度

    /**
     * Placeholder text used when neither a user code nor a location is available.
     */
    private String cityName = "未知";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_detail);
        initialize();
    }

    private void initialize() {
        populateViews();
    }

    private void populateViews() {
        setTitle("天气趋势");
        showBackButton();

        //获取屏幕宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives the pixel size of the default display in its current orientation.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        //低分辨率的修改
        final View detailLayout = findViewById(R.id.weather_detail_layout);
        // A display 480 pixels tall or less hides the detail layout; for example, 320x480 hides it
        // and 480x800 keeps it.
        if (screenHeight <= 480) {
            detailLayout.setVisibility(View.GONE);
        }

        // 设置右上方按钮
        String usercode = ((YcbApp) getApplication()).getUserCode();
        // A user code takes priority, and its second space-separated word is the district, as in
        // XicheIndexActivity.getCityParts. Without one, the tracker's sub-locality is used, and
        // Address.getSubLocality can itself return null.
        if (usercode == null) {
            if (LocationTracker.getCurrentAddress() != null) {
                cityName = LocationTracker.getCurrentAddress().getSubLocality();
            } else {
                cityName = "未知";
            }
        } else {
            cityName = usercode.split(" ")[1];
        }
        showRightTextButton(cityName, null);

        // 接收数据
        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // Both senders in this package put all four keys, so each array is expected to be present.
        dayOneInfo = bundle.getStringArray("day1");
        dayTwoInfo = bundle.getStringArray("day2");
        dayThreeInfo = bundle.getStringArray("day3");
        dayFourInfo = bundle.getStringArray("day4");

        // 绑定四天星期的控件
        //第一天显示为“今天”
        final TextView day1 = (TextView) findViewById(R.id.date_one_title);
        final TextView day2 = (TextView) findViewById(R.id.date_two_title);
        final TextView day3 = (TextView) findViewById(R.id.date_three_title);
        final TextView day4 = (TextView) findViewById(R.id.date_four_title);
        // The first day always shows fixed text. The others take the weekday with 星 replaced by a
        // space and 期 by 周, so "星期一" becomes " 周一" with a leading space.
        day1.setText("今天");
        day2.setText(dayTwoInfo[1].replace('星', ' ').replace('期', '周'));
        day3.setText(dayThreeInfo[1].replace('星', ' ').replace('期', '周'));
        day4.setText(dayFourInfo[1].replace('星', ' ').replace('期', '周'));

        // 绑定四天日期的控件
        final TextView date_one = (TextView) findViewById(R.id.date_one);
        final TextView date_two = (TextView) findViewById(R.id.date_two);
        final TextView date_three = (TextView) findViewById(R.id.date_three);
        final TextView date_four = (TextView) findViewById(R.id.date_four);
        // Index 0 of each array is the date text.
        date_one.setText(dayOneInfo[0]);
        date_two.setText(dayTwoInfo[0]);
        date_three.setText(dayThreeInfo[0]);
        date_four.setText(dayFourInfo[0]);

        // 绑定八个天气状况的控件
        final TextView weather_310_one = (TextView) findViewById(R.id.tv_310_one);
        final TextView weather_310_two = (TextView) findViewById(R.id.tv_310_two);
        final TextView weather_310_three = (TextView) findViewById(R.id.tv_310_three);
        final TextView weather_310_four = (TextView) findViewById(R.id.tv_310_four);
        final TextView weather_16_one = (TextView) findViewById(R.id.tv_16_one);
        final TextView weather_16_two = (TextView) findViewById(R.id.tv_16_two);
        final TextView weather_16_three = (TextView) findViewById(R.id.tv_16_three);
        final TextView weather_16_four = (TextView) findViewById(R.id.tv_16_four);
        // Both rows of controls, the 310 ids and the 16 ids, receive the same index 3 weather text
        // for each day.
        weather_310_one.setText(dayOneInfo[3]);
        weather_310_two.setText(dayTwoInfo[3]);
        weather_310_three.setText(dayThreeInfo[3]);
        weather_310_four.setText(dayFourInfo[3]);
        weather_16_one.setText(dayOneInfo[3]);
        weather_16_two.setText(dayTwoInfo[3]);
        weather_16_three.setText(dayThreeInfo[3]);
        weather_16_four.setText(dayFourInfo[3]);

        // 创建并添加表格到布局
        final WeatherTrendView chart = new WeatherTrendView(this, this);
        final LinearLayout trendLayout = (LinearLayout) findViewById(R.id.weather_trend_layout);
        trendLayout.addView(chart);
    }

}
