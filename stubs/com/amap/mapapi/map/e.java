/*
 * Stand-in for the map SDK's MapController (com.amap.mapapi.map.e): keeps the centre and zoom of its
 * MapView as data; no animation.
 */
package com.amap.mapapi.map;

import com.amap.mapapi.b.c;

public class e {

    private final MapView mapView;
    private c center = new c(0, 0);
    private int zoom = 10;

    e(MapView mapView) {
        this.mapView = mapView;
    }

    /** setCenter */
    public void a(c point) {
        if (point != null) {
            center = point;
            mapView.requestLayout();
            mapView.invalidate();
        }
    }

    /** animateTo: recentres at once */
    public void b(c point) {
        a(point);
    }

    /** setZoom, 3 to 18; answers the zoom set */
    public int c(int level) {
        zoom = Math.max(3, Math.min(18, level));
        mapView.requestLayout();
        mapView.invalidate();
        return zoom;
    }

    public c getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }
}
