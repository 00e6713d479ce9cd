/*
 * Stand-in for the map SDK's geocoder (com.amap.mapapi.c.a_2): its servers can't be had, so it answers
 * reverse look-ups from a small place table (the cities of the stand-in server's shop seed), nearest first.
 * The network-location stand-in (com.autonavi.aps.amapapi.c) takes its places from here too.
 */
package com.amap.mapapi.c;

import android.content.Context;
import android.location.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class a_2 {

    /** admin area, locality, sub-locality, road, place, lat, lng, city code, admin code */
    static final String[][] PLACES = {
        {"北京市", "北京市", "海淀区", "中关村大街", "中关村", "39.9834", "116.3160", "010", "110108"},
        {"北京市", "北京市", "朝阳区", "建国路", "国贸", "39.9088", "116.4609", "010", "110105"},
        {"北京市", "北京市", "东城区", "王府井大街", "王府井", "39.9139", "116.4103", "010", "110101"},
        {"上海市", "上海市", "浦东新区", "世纪大道", "陆家嘴", "31.2382", "121.5010", "021", "310115"},
        {"上海市", "上海市", "黄浦区", "南京东路", "人民广场", "31.2323", "121.4752", "021", "310101"},
        {"上海市", "上海市", "徐汇区", "漕溪北路", "徐家汇", "31.1950", "121.4370", "021", "310104"},
    };

    public a_2(Context context) {
    }

    /** getFromLocation: the places nearest to the point, at most max; the point itself is kept. */
    public List<Address> a(final double lat, final double lng, int max) {
        String[][] sorted = PLACES.clone();
        Arrays.sort(sorted, Comparator.comparingDouble(p -> dist(lat, lng, p)));
        List<Address> out = new ArrayList<Address>();
        for (int i = 0; i < Math.min(max, sorted.length); i++) {
            String[] p = sorted[i];
            Address a = new Address(Locale.CHINA);
            a.setCountryName("中国");
            a.setAdminArea(p[0]);
            a.setLocality(p[1]);
            a.setSubLocality(p[2]);
            a.setThoroughfare(p[3]);
            a.setFeatureName(p[4]);
            a.setAddressLine(0, p[0] + p[2] + p[3]);
            a.setLatitude(lat);
            a.setLongitude(lng);
            a.setPostalCode(p[8]);
            out.add(a);
        }
        return out;
    }

    /** The table row nearest to the point (used by the network-location stand-in). */
    public static String[] nearest(double lat, double lng) {
        String[] best = PLACES[0];
        for (String[] p : PLACES) {
            if (dist(lat, lng, p) < dist(lat, lng, best)) {
                best = p;
            }
        }
        return best;
    }

    private static double dist(double lat, double lng, String[] p) {
        double dLat = lat - Double.parseDouble(p[5]);
        double dLng = (lng - Double.parseDouble(p[6])) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }
}
