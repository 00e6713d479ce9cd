package com.amap.locator;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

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
    public boolean requestLbsUpdates(final LbsLocationListener listener, final long n, final float n2, final String s) {
        boolean b2 = false;
        this.listener = listener;
        if ("lbs".equals(s)) {
            this.client.requestLocationUpdates(s, n, n2, this);
            b2 = true;
        }
        return b2;
    }
    
    /**
     * Registers for whichever of gps and network are enabled right now. It returns false when
     * neither is, with the listener still replaced.
     */
    public boolean requestAllUpdates(final LbsLocationListener listener, final long n, final float n2) {
        boolean b = false;
        this.listener = listener;
        for (final String s : (List<String>) this.client.getProviders(true)) {
            if ("gps".equals(s) || "network".equals(s)) {
                this.client.requestLocationUpdates(s, n, n2, this);
                b = true;
            }
        }
        return b;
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
    public void onStatusChanged(final String s, final int n, final Bundle bundle) {
        if (this.listener != null) {
            this.listener.onStatusChanged(s, n, bundle);
        }
    }
    
    @Override
    public void onProviderEnabled(final String s) {
        if (this.listener != null) {
            this.listener.onProviderEnabled(s);
        }
    }
    
    @Override
    public void onProviderDisabled(final String s) {
        if (this.listener != null) {
            this.listener.onProviderDisabled(s);
        }
    }
    
    @Override
    public void onLbsLocationChanged(final LbsLocation location) {
        if (this.listener != null) {
            this.listener.onLbsLocationChanged(location);
        }
    }
}
