/*
 * Stand-in for the map SDK's Projection (com.amap.mapapi.map.w): a plain linear projection around the
 * controller's centre at its zoom (web-map scale).
 */
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.b.c;

public class w {

    private static final double EQUATOR_METRES_PER_PIXEL = 156543.03;
    private static final double METRES_PER_DEGREE = 111319.49;

    private final MapView mapView;

    w(MapView mapView) {
        this.mapView = mapView;
    }

    private double metresPerPixel() {
        return EQUATOR_METRES_PER_PIXEL / (1 << mapView.i().getZoom());
    }

    /** toPixels */
    public Point a(c point, Point out) {
        if (out == null) {
            out = new Point();
        }
        c center = mapView.i().getCenter();
        double lat = Math.toRadians(center.getLatitudeE6() / 1E6);
        double dx = (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * METRES_PER_DEGREE * Math.cos(lat);
        // Latitude maps linearly here, not by the real map's Mercator stretch, so points far from
        // the centre miss their true pixel.
        double dy = (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * METRES_PER_DEGREE;
        out.x = mapView.getWidth() / 2 + (int) Math.round(dx / metresPerPixel());
        out.y = mapView.getHeight() / 2 - (int) Math.round(dy / metresPerPixel());
        return out;
    }

    /** metersToEquatorPixels */
    public float a(float metres) {
        return (float) (metres / metresPerPixel());
    }
}
