/*
 * Stand-in for the map SDK's location manager proxy (com.amap.mapapi.d.a_2): hands on to the project's
 * own com.amap.locator.LocationService (which uses Android's LocationManager; the device's fixes are the
 * host's part). Its best provider is the fused "lbs" provider whenever gps or network is on, so fixes
 * carry the citycode/desc/adcode extras. Usable again after b(); b() may be called any number of times.
 */
package com.amap.mapapi.d;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.locator.LbsLocation;
import com.amap.locator.LbsLocationListener;
import com.amap.locator.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {

    /** the LbsLocationListener standing for each app listener, whichever proxy registered it */
    private static final Map<LocationListener, Relay> RELAYS = new HashMap<LocationListener, Relay>();

    private final Context context;
    private final LocationService service;
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();

    private a_2(Context context) {
        this.context = context.getApplicationContext();
        this.service = LocationService.getInstance(this.context);
    }

    /** getInstance */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** isProviderEnabled */
    public boolean b(String provider) {
        return service.getProviders(true).contains(provider);
    }

    /** getBestProvider: "lbs" while gps or network is on, else the LocationManager's answer (may be null) */
    public String b(Criteria criteria, boolean enabledOnly) {
        if (b(LocationManager.GPS_PROVIDER) || b(LocationManager.NETWORK_PROVIDER)) {
            return "lbs";
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.getBestProvider(criteria, enabledOnly);
    }

    /** requestLocationUpdates; fixes arrive on the main thread */
    public void a(String provider, long minTime, float minDistance, LocationListener listener) {
        if (provider == null || listener == null) {
            return;
        }
        Relay relay;
        synchronized (RELAYS) {
            relay = RELAYS.get(listener);
            if (relay == null) {
                relay = new Relay(listener);
                RELAYS.put(listener, relay);
            }
        }
        service.requestLocationUpdates(provider, minTime, minDistance, relay);
        listeners.add(listener);
    }

    /** removeUpdates */
    public void a(LocationListener listener) {
        Relay relay;
        synchronized (RELAYS) {
            relay = RELAYS.remove(listener);
        }
        listeners.remove(listener);
        if (relay != null) {
            service.removeUpdates(relay);
        }
    }

    /** destroy: drops the listeners registered through this proxy */
    public void b() {
        for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
            a(l);
        }
    }

    private static final class Relay implements LbsLocationListener {
        private final LocationListener target;

        Relay(LocationListener target) {
            this.target = target;
        }

        @Override
        public void onLbsLocationChanged(LbsLocation location) {
            target.onLocationChanged(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            target.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            target.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            target.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            target.onProviderDisabled(provider);
        }
    }
}
