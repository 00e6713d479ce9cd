/*
 * Stand-in for the map SDK's GeoPoint (com.amap.mapapi.b.c): a point in microdegrees, latitude first.
 */
package com.amap.mapapi.b;

public class c {

    private final int latE6;
    private final int lngE6;

    public c(int latE6, int lngE6) {
        this.latE6 = latE6;
        this.lngE6 = lngE6;
    }

    public int getLatitudeE6() {
        return latE6;
    }

    public int getLongitudeE6() {
        return lngE6;
    }
}
