/*
 * Immutable record of one day's forecast: all seven values are fixed by the constructor and only
 * read afterwards. Each value is a preformatted display string, so nothing here parses
 * temperatures or dates.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.entity;

/**
 * 一天的天气信息：日期、星期、气温、天气、风向，第一天另有洗车指数和穿衣指数
 */
public class WeatherInfoEntity {

    /** 洗车指数，e.g. 适宜 */
    private final String isXiCheSuitable;

    /** 穿衣指数 */
    private final String dressIndex;

    /** 日期 MM-dd */
    private final String date;

    /** 星期 e.g. 星期一 */
    private final String week;

    /** 气温 e.g. 18℃~5℃ */
    private final String temp;

    /** 天气 e.g. 晴 */
    private final String weather;

    /** 风向风力 */
    private final String wind;

    /**
     * All seven parameters are Strings, so the compiler cannot catch swapped arguments. Callers
     * must keep this exact order, with the two index values first, then date, week, temperature,
     * weather and wind.
     */
    public WeatherInfoEntity(String isXiCheSuitable, String dressIndex, String date, String week, String temp,
            String weather, String wind) {
        this.isXiCheSuitable = isXiCheSuitable;
        this.dressIndex = dressIndex;
        this.date = date;
        this.week = week;
        this.temp = temp;
        this.weather = weather;
        this.wind = wind;
    }

    public String getIsXiCheSuitable() {
        return isXiCheSuitable;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getTemp() {
        return temp;
    }

    public String getWeather() {
        return weather;
    }

    public String getWind() {
        return wind;
    }
}
