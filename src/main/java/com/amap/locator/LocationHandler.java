/*
 * Runs on the looper that LocationService supplies. It drops any message whose code is not the
 * shared message code, then passes each fix to every matching request.
 */
package com.amap.locator;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands each "lbs" fix posted by GpsListener or LocationTask to the enabled "lbs" requests of its
 * LocationService, on the thread of its Looper.
 */
public class LocationHandler extends Handler
{
    private final LocationService service;

    public LocationHandler(final Looper looper, final LocationService service) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(final Message msg) {
        // obj is null when GpsListener's conversion failed
        if (msg.what != LocationState.messageWhat || !(msg.obj instanceof LbsLocation)) {
            return;
        }
        final LbsLocation location = (LbsLocation)msg.obj;
        // Only entries registered for "lbs" are visited. A request whose enabled flag is false
        // keeps its place in the list but gets no fix.
        for (final LocationRequest request : service.getRequests("lbs")) {
            if (request.enabled) {
                // The fix is stored on the request before the listener is called, so the request
                // always holds the latest fix it was given.
                request.location = location;
                request.listener.onLbsLocationChanged(location);
            }
        }
    }
}
