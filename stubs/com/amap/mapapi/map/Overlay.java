/*
 * Stand-in for the map SDK's overlay base (the common supertype of the overlays a MapView holds; no app
 * file names it): an overlay draws itself over the map and may take a tap.
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

    protected void draw(Canvas canvas, MapView mapView) {
    }

    /** A tap at view pixel (x, y); true when this overlay took it. */
    protected boolean onTap(int x, int y, MapView mapView) {
        return false;
    }
}
