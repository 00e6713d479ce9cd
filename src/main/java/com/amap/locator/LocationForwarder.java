package com.amap.locator;

import android.location.Location;
import android.os.Bundle;

/**
 * Relays every client callback to the single current listener. Callbacks after stopUpdates are
 * dropped because listener is null.
 */
public class LocationForwarder implements LbsLocationListener
{
    private LocationService client;
    private LbsLocationListener listener;
    
    /**
     * Only the "lbs" provider is accepted, and the listener is replaced even when false is
     * returned.
     */
    public boolean requestLbsUpdates(final LbsLocationListener listener, final long minTime, final float minDistance, final String provider) {
        boolean requested = false;
        this.listener = listener;
        if ("lbs".equals(provider)) {
            this.client.requestLocationUpdates(provider, minTime, minDistance, this);
            requested = true;
        }
        return requested;
    }
    
    /**
     * Registers for whichever of gps and network are enabled right now. It returns false when
     * neither is, with the listener still replaced.
     */
    public boolean requestAllUpdates(final LbsLocationListener listener, final long minTime, final float minDistance) {
        boolean requested = false;
        this.listener = listener;
        for (final String provider : this.client.getProviders(true)) {
            if ("gps".equals(provider) || "network".equals(provider)) {
                this.client.requestLocationUpdates(provider, minTime, minDistance, this);
                requested = true;
            }
        }
        return requested;
    }
    
    public LocationForwarder(final LocationService client) {
        this.listener = null;
        this.client = client;
    }
    
    public void stopUpdates() {
        if (this.client != null) {
            this.client.removeUpdates(this);
        }
        this.listener = null;
    }
    
    @Override
    public void onLocationChanged(final Location location) {
        if (this.listener != null) {
            this.listener.onLocationChanged(location);
        }
    }
    
    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        if (this.listener != null) {
            this.listener.onStatusChanged(provider, status, extras);
        }
    }
    
    @Override
    public void onProviderEnabled(final String provider) {
        if (this.listener != null) {
            this.listener.onProviderEnabled(provider);
        }
    }
    
    @Override
    public void onProviderDisabled(final String provider) {
        if (this.listener != null) {
            this.listener.onProviderDisabled(provider);
        }
    }
    
    @Override
    public void onLbsLocationChanged(final LbsLocation location) {
        if (this.listener != null) {
            this.listener.onLbsLocationChanged(location);
        }
    }
}
