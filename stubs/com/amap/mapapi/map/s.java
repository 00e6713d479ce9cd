/*
 * Stand-in for the map SDK's MyLocationOverlay (com.amap.mapapi.map.s): enabling it asks the location
 * proxy (com.amap.mapapi.d.a_2, which hands on to the project's LocationService) for "lbs" fixes; each
 * fix is kept, runs the queued first-fix tasks and redraws the map. No compass.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.amap.mapapi.b.c;

import java.util.ArrayList;
import java.util.List;

public class s extends Overlay implements LocationListener {

    private final Context context;
    private final MapView mapView;
    private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();
    private com.amap.mapapi.d.a_2 proxy;
    private Location fix;

    public s(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    /** runOnFirstFix: runs now when a fix is known, else after the first one */
    public boolean a(Runnable task) {
        if (fix != null) {
            new Thread(task).start();
            return true;
        }
        firstFixTasks.add(task);
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        fix = location;
        for (Runnable task : firstFixTasks) {
            new Thread(task).start();
        }
        firstFixTasks.clear();
        mapView.invalidate();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** drawMyLocation */
    protected void a(Canvas canvas, MapView mapView, Location location, c point, long when) {
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        // The a(...) hook called here is empty in this stub, while the SDK's drawMyLocation paints
        // the position marker itself, so no position shows on the map unless a subclass overrides
        // it.
        if (fix != null) {
            a(canvas, mapView, fix, j(), fix.getTime());
        }
    }

    /** enableMyLocation */
    public boolean h() {
        if (proxy == null) {
            proxy = com.amap.mapapi.d.a_2.a(context);
            proxy.a("lbs", 2000, 10, this);
        }
        return true;
    }

    /** disableMyLocation */
    public void f() {
        if (proxy != null) {
            proxy.a(this);
            proxy = null;
        }
    }

    /** enableCompass: no compass in the stand-in */
    public boolean c() {
        return false;
    }

    /** disableCompass */
    public void b() {
    }

    /** getMyLocation: the last fix, or null */
    public c j() {
        return fix == null ? null : new c((int) (fix.getLatitude() * 1E6), (int) (fix.getLongitude() * 1E6));
    }
}
