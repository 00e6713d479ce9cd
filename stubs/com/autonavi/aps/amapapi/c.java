/*
 * Stand-in for the outside APS network-location client: its servers can't be had, so a lookup
 * answers from the device's network-provider fix (the host's part), shifted onto the map grid, with
 * its place from the geocoder stand-in's place table; no fix gives null.
 */
package com.autonavi.aps.amapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.geo.transform.CoordinateConverter;

public class c {

    private Context context;

    c() {
    }

    /** init */
    public void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** product and key string; nothing checks it */
    public void a(String product) {
    }

    /** one network lookup */
    public a_2 a() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return null;
        }
        Location fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (fix == null) {
            return null;
        }
        double[] grid = CoordinateConverter.convert(fix.getLongitude(), fix.getLatitude());
        String[] p = com.amap.mapapi.c.a_2.nearest(grid[1], grid[0]);
        return new a_2(grid[1], grid[0], fix.getAccuracy(), System.currentTimeMillis(), p[7],
                p[1] + " " + p[2] + " " + p[3] + " " + p[4], p[8]);
    }
}
