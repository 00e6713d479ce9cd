/*
 * Holds the weather request URL template, whose {0} slot takes the city name.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.c;

public class WeatherConstants {
    public static final String weatherUrl = "http://api.example/yongchebao.php?mod=xiche_weather&city={0}";
}
