/*
 * Adds one callback for fused fixes to Android's standard location callbacks.
 */
package com.amap.locator;

import android.location.LocationListener;

/**
 * A LocationListener that also takes fixes of the fused "lbs" provider.
 */
public interface LbsLocationListener extends LocationListener
{
    void onLbsLocationChanged(LbsLocation location);
}
