/*
 * Stand-in for the map SDK's route service and Route (com.amap.mapapi.g.c). The route servers can't be
 * had: a query gives one route of the project's own route model (com.amap.route.detail), a straight
 * segment from the start to the end with its length.
 */
package com.amap.mapapi.g;

import android.content.Context;
import android.location.Location;

import com.amap.app.route.common.LatLng;
import com.amap.route.detail.Route;
import com.amap.route.detail.SimpleStep;

import java.util.ArrayList;
import java.util.List;

public class c extends Route {

    /** calculateRoute: mode 10 is driving */
    public static List<c> a(Context context, d fromTo, int mode) {
        if (fromTo == null || fromTo.from == null || fromTo.to == null) {
            throw new IllegalArgumentException("no start or end point");
        }
        // The mode is ignored, so every mode gives the same straight segment, whereas the real
        // service plans the route by travel mode.
        LatLng from = latLng(fromTo.from);
        LatLng to = latLng(fromTo.to);
        float[] metres = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        SimpleStep step = new SimpleStep();
        step.setPoints(new LatLng[] {from, to});
        step.setLength(Math.round(metres[0]));
        step.setRoadName("");
        c route = new c();
        route.startPlace = "起点";
        route.endPlace = "终点";
        route.addStep(step);
        List<c> out = new ArrayList<c>();
        out.add(route);
        return out;
    }

    private static LatLng latLng(com.amap.mapapi.b.c p) {
        return new LatLng(p.getLongitudeE6() / 1E6, p.getLatitudeE6() / 1E6);
    }
}
