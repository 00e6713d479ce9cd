/*
 * Stand-in for the network-location result of the outside APS client (com.autonavi.aps.amapapi):
 * position on the map grid, accuracy, time and the place it lies in.
 */
package com.autonavi.aps.amapapi;

public class a_2 {

    private final double lat;
    private final double lng;
    private final float accuracy;
    private final long time;
    private final String cityCode;
    private final String desc;
    private final String adCode;

    a_2(double lat, double lng, float accuracy, long time, String cityCode, String desc, String adCode) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
        this.time = time;
        this.cityCode = cityCode;
        this.desc = desc;
        this.adCode = adCode;
    }

    /** latitude */
    public double c() {
        return lat;
    }

    /** longitude */
    public double b() {
        return lng;
    }

    /** accuracy in metres */
    public float d() {
        return accuracy;
    }

    /** fix time in ms */
    public long g() {
        return time;
    }

    /** city code */
    public String j() {
        return cityCode;
    }

    /** place, space separated: city district road place */
    public String k() {
        return desc;
    }

    /** admin code */
    public String l() {
        return adCode;
    }
}
