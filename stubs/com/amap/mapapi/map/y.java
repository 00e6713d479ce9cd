/*
 * Stand-in for the map SDK's RouteOverlay (com.amap.mapapi.map.y): holds its route as data and draws the
 * route's segments as a line.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.app.route.common.LatLng;
import com.amap.route.detail.RouteSegment;

public class y extends Overlay {

    private final com.amap.mapapi.g.c route;
    private final Paint paint = new Paint();

    public y(Context context, com.amap.mapapi.g.c route) {
        this.route = route;
        paint.setColor(0xFF2A6FDB);
        paint.setStrokeWidth(6);
        paint.setAntiAlias(true);
    }

    public com.amap.mapapi.g.c getRoute() {
        return route;
    }

    /** addToMap */
    public void a(MapView mapView) {
        mapView.j().add(this);
        mapView.invalidate();
    }

    /** removeFromMap */
    public void b(MapView mapView) {
        mapView.j().remove(this);
        mapView.invalidate();
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        Point last = null;
        for (int i = 0; i < route.getStepCount(); i++) {
            RouteSegment step = route.getStep(i);
            for (LatLng p : step.getPoints()) {
                Point pt = mapView.p().a(new com.amap.mapapi.b.c((int) (p.getLatitude() * 1E6),
                        (int) (p.getLongitude() * 1E6)), null);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, pt.x, pt.y, paint);
                }
                last = pt;
            }
        }
    }
}
