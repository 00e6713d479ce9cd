package com.amap.locator;

public class LocationRequest
{
    public long minTime;
    public float minDistance;
    public LbsLocationListener listener;
    public String provider;
    public boolean enabled;
    public LbsLocation location;
    
    public LocationRequest(final long minTime, final float minDistance, final LbsLocationListener listener, final String provider) {
        this.enabled = true;
        this.location = null;
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
        this.provider = provider;
    }
    
    /**
     * Equality and hash depend only on the listener, so requests that differ only in provider or
     * timing are equal. A null listener hashes to 31.
     */
    @Override
    public int hashCode() {
        int listenerHash;
        if (this.listener == null) {
            listenerHash = 0;
        }
        else {
            listenerHash = this.listener.hashCode();
        }
        return 31 + listenerHash;
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean equal = true;
        if (this != o) {
            if (o == null) {
                equal = false;
            }
            else if (this.getClass() != o.getClass()) {
                equal = false;
            }
            else {
                final LocationRequest locationRequest = (LocationRequest)o;
                if (this.listener == null) {
                    if (locationRequest.listener != null) {
                        equal = false;
                    }
                }
                else if (!this.listener.equals(locationRequest.listener)) {
                    equal = false;
                }
            }
        }
        return equal;
    }
}
