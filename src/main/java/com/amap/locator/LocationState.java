/*
 * Static flags and a message code that are read and written across threads. volatile makes each
 * write visible to the other thread without locking.
 */
package com.amap.locator;

/**
 * State shared by the GPS callback (main thread) and the network polling thread.
 */
public class LocationState
{
    public static volatile boolean gpsFixed = false;
    public static volatile long lastFixTime = 0L;
    public static final int messageWhat = 1001;
    /**
     * Network lookups run only while true; LocationService clears it when no "lbs" request is
     * left.
     */
    public static volatile boolean enabled = true;
}
