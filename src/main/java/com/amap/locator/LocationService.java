/*
 * Singleton that routes location requests. Plain providers go straight to the system
 * LocationManager, with callbacks on the main looper. An "lbs" request is recorded in a locked
 * list, turns on the shared enabled flag and starts GPS updates; the first one also starts a
 * background polling thread. Fixes come back through the handler, which reads the list through
 * getRequests. removeUpdates drops a listener everywhere, and once no "lbs" request remains it
 * clears the flag and stops GPS.
 */
package com.amap.locator;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The location engine behind LocationForwarder and the map SDK's location proxy. "gps" and
 * "network" go straight to the LocationManager; "lbs" runs the GPS source and the network polling
 * task (started once, idle while no "lbs" request is left), whose fixes LocationHandler hands to the
 * "lbs" requests. One per process, because GpsLocationProvider and LocationTask keep the first
 * handler they are given.
 */
public class LocationService
{
    private static LocationService instance;
    private final Context context;
    private final LocationManager locationManager;
    private final LocationHandler handler;
    private final List<LocationRequest> requests = new ArrayList<LocationRequest>();
    private LocationTask task;

    private LocationService(final Context context) {
        this.context = context;
        this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // The handler is bound to the main looper, so every "lbs" callback runs on the main
        // thread, whichever thread posted the fix.
        this.handler = new LocationHandler(Looper.getMainLooper(), this);
    }

    public static synchronized LocationService getInstance(final Context context) {
        if (LocationService.instance == null) {
            // Only the application context is kept, so the long-lived singleton never holds on to
            // a caller's activity.
            LocationService.instance = new LocationService(context.getApplicationContext());
        }
        return LocationService.instance;
    }

    public List<String> getProviders(final boolean enabledOnly) {
        return this.locationManager.getProviders(enabledOnly);
    }

    public void requestLocationUpdates(final String provider, final long minTime, final float minDistance, final LbsLocationListener listener) {
        if (!"lbs".equals(provider)) {
            this.locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
            return;
        }
        synchronized (this.requests) {
            // Removing an equal request first means a repeated call replaces the earlier entry
            // instead of adding a duplicate.
            this.requests.remove(new LocationRequest(minTime, minDistance, listener, provider));
            this.requests.add(new LocationRequest(minTime, minDistance, listener, provider));
        }
        LocationState.enabled = true;
        GpsLocationProvider.getInstance(this.context, this.locationManager, this.handler).requestGpsUpdates(minTime, minDistance, listener, provider);
        // Only the first "lbs" request creates the task and sets its interval. Later calls with a
        // different minTime leave the interval as it is.
        if (this.task == null) {
            this.task = LocationTask.getInstance(this.context, this.handler);
            this.task.setInterval(minTime);
            new Thread(this.task).start();
        }
    }

    public void removeUpdates(final LbsLocationListener listener) {
        this.locationManager.removeUpdates(listener);
        synchronized (this.requests) {
            // List.remove drops one equal element per call. The empty loop therefore repeats until
            // no entry equal to a request built from this listener is left.
            while (this.requests.remove(new LocationRequest(0L, 0.0f, listener, null))) {
            }
        }
        // The polling task stays alive and idles while disabled.
        if (this.getRequests("lbs").isEmpty()) {
            LocationState.enabled = false;
            GpsLocationProvider.getInstance(this.context, this.locationManager, this.handler).stopGpsUpdates();
        }
    }

    /** A copy, so a listener may remove itself while it is called. */
    List<LocationRequest> getRequests(final String provider) {
        final List<LocationRequest> out = new ArrayList<LocationRequest>();
        synchronized (this.requests) {
            for (final LocationRequest request : this.requests) {
                if (provider.equals(request.provider)) {
                    out.add(request);
                }
            }
        }
        return out;
    }
}
