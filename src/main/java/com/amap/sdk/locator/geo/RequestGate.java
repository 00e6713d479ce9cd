/*
 * Static gate shared with the network lookup. checkPermission opens it by setting state to 1 once
 * coarse or fine location is granted, and never closes it itself.
 */
package com.amap.sdk.locator.geo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Gate of the network location lookup: -1 checks the app's location permission before each
 * lookup, 1 lets lookups run; LocationTask sets it back to -1 after 1000 lookups.
 */
public class RequestGate
{
    public static volatile int state = -1;
    public static int requestCount = 0;

    public static boolean checkPermission(final Context context) {
        final boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // A denied check leaves state unchanged, so it stays -1 and the next lookup checks again.
        if (granted) {
            RequestGate.state = 1;
        }
        return granted;
    }
}
