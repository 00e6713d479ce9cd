/*
 * Draws a four-day temperature chart: an upper red line from the first value of each day's range
 * and a lower gray line from the second. Each point gets a dot, its value and a weather icon. The
 * activity constructor copies the day arrays and screen size from XicheWeatherTrend and picks
 * layout values. onDraw turns temperatures into vertical offsets and paints both lines, and
 * getWeatherIcon maps weather text to a drawable.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheWeatherTrend;

import java.util.Arrays;

public class WeatherTrendView extends View {

    /** 默认度数倍数 */
    private int scale = 5;
    /**
     * scale is pixels per degree of difference from the first day; originX is the first day's x;
     * baseY1 and baseY2 are the first day's y on the upper and lower lines.
     */
    private int originX = 80;
    private int baseY1 = 200;
    private int baseY2 = 400;
    private int textOffset = 20;
    private int dotRadius = 10;

    /**
     * Each day array is read at index 2 for the temperature range, split on "~", and at index 3
     * for the weather text.
     */
    private String[] day1Info;
    private String[] day2Info;
    private String[] day3Info;
    private String[] day4Info;

    private int width;
    private int height;
    private int stepX;
    /**
     * chartBase and heightDelta are only logged in onDraw.
     */
    private int chartBase;
    private int heightDelta;

    public WeatherTrendView(Context context) {
        super(context);
    }

    public WeatherTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor fills the day arrays and sizes, so onDraw needs a view built this way.
     */
    public WeatherTrendView(XicheWeatherTrend activity, Context context) {
        super(context);
        day1Info = activity.dayOneInfo;
        day2Info = activity.dayTwoInfo;
        day3Info = activity.dayThreeInfo;
        day4Info = activity.dayFourInfo;
        width = activity.screenWidth;
        height = activity.screenHeight;
        // Horizontal step between days: for width 480, (480 - 150) / 3 = 110, so points fall at x
        // 80, 190, 300 and 410.
        stepX = (width - 5 * 30) / 3;
        chartBase = 150;
        heightDelta = height - chartBase;
        // Screens 480 pixels tall or shorter use smaller baselines and dots and a larger text
        // offset.
        if (height <= 480) {
            baseY1 = 110;
            baseY2 = 250;
            scale = 5;
            textOffset = 30;
            dotRadius = 5;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The same day icon marks both lines; icons are decoded again on each draw.
        final Bitmap icon1 = getWeatherIcon(day1Info[3]);
        final Bitmap icon2 = getWeatherIcon(day2Info[3]);
        final Bitmap icon3 = getWeatherIcon(day3Info[3]);
        final Bitmap icon4 = getWeatherIcon(day4Info[3]);

        String temp1 = day1Info[2];// "0℃~18℃";
        String temp2 = day2Info[2];
        String temp3 = day3Info[2];
        String temp4 = day4Info[2];
        String[] arr1 = temp1.split("~");
        String[] arr2 = temp2.split("~");
        String[] arr3 = temp3.split("~");
        String[] arr4 = temp4.split("~");

        // Strips the degree sign and parses the first value of each range; a leading minus parses
        // as negative.
        int[] highs = { Integer.parseInt(arr1[0].replace("℃", "")), Integer.parseInt(arr2[0].replace("℃", "")),
                Integer.parseInt(arr3[0].replace("℃", "")), Integer.parseInt(arr4[0].replace("℃", "")) };

        Logger.info(heightDelta + "::::" + chartBase);
        // The first day sits on the baseline and each later day shifts by its difference times
        // scale, warmer days drawn higher: first 18 and second 20 give y2 = 200 - 2 * 5 = 190.
        int y1 = baseY1;
        int y2 = y1 - (highs[1] - highs[0]) * scale;
        int y3 = y1 - (highs[2] - highs[0]) * scale;
        int y4 = y1 - (highs[3] - highs[0]) * scale;

        int[] highYs = { y1, y2, y3, y4 };
        int[] sortedHighYs = Arrays.copyOf(highYs, highYs.length);
        Arrays.sort(sortedHighYs);

        int[] lows = { Integer.parseInt(arr1[1].replace("℃", "")), Integer.parseInt(arr2[1].replace("℃", "")),
                Integer.parseInt(arr3[1].replace("℃", "")), Integer.parseInt(arr4[1].replace("℃", "")) };
        // The lower line applies the same rule to the second values, anchored at baseY2.
        int lowY1 = baseY2;
        int lowY2 = lowY1 - (lows[1] - lows[0]) * scale;
        int lowY3 = lowY1 - (lows[2] - lows[0]) * scale;
        int lowY4 = lowY1 - (lows[3] - lows[0]) * scale;

        final Paint white = new Paint();
        white.setTextSize(20);
        white.setColor(Color.WHITE);
        white.setStrokeWidth(10);

        final Paint red = new Paint();
        red.setColor(Color.RED);
        red.setStrokeWidth(5);
        red.setTextSize(20);

        final Paint gray = new Paint();
        gray.setColor(Color.GRAY);
        gray.setStrokeWidth(5);

        // Enables anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Each segment joins one day's point to the next. The icon sits its height plus 50 pixels
        // above the point, and the label falls between icon and dot, 20 pixels left, showing the
        // raw split text with its degree sign.
        canvas.drawLine(originX, y1, originX + stepX, y2, red);
        canvas.drawCircle(originX, y1, dotRadius, white);
        canvas.drawBitmap(icon1, originX - icon1.getWidth() / 2, y1 - icon1.getHeight() - 50, red);
        canvas.drawText(arr1[0], originX - 20, y1 - 50 + textOffset, white);

        canvas.drawLine(originX + stepX, y2, originX + (stepX * 2), y3, red);
        canvas.drawCircle(originX + stepX, y2, dotRadius, white);
        canvas.drawBitmap(icon2, originX + stepX - icon2.getWidth() / 2, y2 - icon2.getHeight() - 50, red);
        canvas.drawText(arr2[0], originX + stepX - 20, y2 - 50 + textOffset, white);

        canvas.drawLine(originX + (stepX * 2), y3, originX + (stepX * 3), y4, red);
        canvas.drawCircle(originX + (stepX * 2), y3, dotRadius, white);
        canvas.drawBitmap(icon3, originX + (stepX * 2) - icon3.getWidth() / 2, y3 - icon3.getHeight() - 50, red);
        canvas.drawText(arr3[0], originX + (stepX * 2) - 20, y3 - 50 + textOffset, white);

        // The fourth day has no outgoing segment, only its dot, icon and label.
        canvas.drawCircle(originX + (stepX * 3), y4, dotRadius, white);
        canvas.drawBitmap(icon4, originX + (stepX * 3) - icon4.getWidth() / 2, y4 - icon4.getHeight() - 50, red);
        canvas.drawText(arr4[0], originX + (stepX * 3) - 20, y4 - 50 + textOffset, white);

        // The gray line repeats the same layout for the second values.
        canvas.drawLine(originX, lowY1, originX + stepX, lowY2, gray);
        canvas.drawCircle(originX, lowY1, dotRadius, white);
        canvas.drawBitmap(icon1, originX - icon1.getWidth() / 2, lowY1 - icon1.getHeight() - 50, red);
        canvas.drawText(arr1[1], originX - 20, lowY1 - 50 + textOffset, white);

        canvas.drawLine(originX + stepX, lowY2, originX + (stepX * 2), lowY3, gray);
        canvas.drawCircle(originX + stepX, lowY2, dotRadius, white);
        canvas.drawBitmap(icon2, originX + stepX - icon2.getWidth() / 2, lowY2 - icon2.getHeight() - 50, red);
        canvas.drawText(arr2[1], originX + stepX - 20, lowY2 - 50 + textOffset, white);

        canvas.drawLine(originX + (stepX * 2), lowY3, originX + (stepX * 3), lowY4, gray);
        canvas.drawCircle(originX + (stepX * 2), lowY3, dotRadius, white);
        canvas.drawBitmap(icon3, originX + (stepX * 2) - icon3.getWidth() / 2, lowY3 - icon3.getHeight() - 50, red);
        canvas.drawText(arr3[1], originX + (stepX * 2) - 20, lowY3 - 50 + textOffset, white);

        canvas.drawCircle(originX + (stepX * 3), lowY4, dotRadius, white);
        canvas.drawBitmap(icon4, originX + (stepX * 3) - icon4.getWidth() / 2, lowY4 - icon4.getHeight() - 50, red);
        canvas.drawText(arr4[1], originX + (stepX * 3) - 20, lowY4 - 50 + textOffset, white);

        super.onDraw(canvas);
    }

    /** 根据字符串返回相应的天气情况图标 */
    public Bitmap getWeatherIcon(String weather) {
        // Exact matches come before substring checks, so text containing both the overcast and the
        // rain character gets the overcast icon; unknown text is logged and falls back to the
        // sunny icon.
        final Bitmap icon;
        if ("晴".equals(weather)) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.bg_01qing);
        } else if ("晴转多云".equals(weather) || "多云转晴".equals(weather) || "晴转阴".equals(weather)) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.bg_qingzhuanduoyun);
        } else if ("多云".equals(weather)) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.bg_07duoyun);
        } else if ("多云转阴".equals(weather) || weather.contains("阴")) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.bg_10yin);
        } else if (weather.contains("雨")) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.bg_yuzhuanduoyun);
        } else {
            Logger.error("没有这种天气情况对应的图标： " + weather);
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.bg_01qing);
        }

        return icon;
    }
}
