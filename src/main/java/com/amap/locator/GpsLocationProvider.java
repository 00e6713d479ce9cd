package com.amap.locator;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.amap.sdk.locator.geo.DeviceInfo;

/**
 * Singleton; only the arguments of the first getInstance call are kept.
 */
public class GpsLocationProvider
{
    private LocationManager locationManager;
    LocationHandler handler;
    private Context context;
    String country;
    DeviceInfo deviceInfo;
    private static GpsLocationProvider instance;
    private LocationListener listener;

    static {
        GpsLocationProvider.instance = null;
    }

    private GpsLocationProvider(final Context context, final LocationManager locationManager, final LocationHandler handler) {
        this.locationManager = null;
        // Created once so stopGpsUpdates removes the same listener instance that was registered.
        this.listener = new GpsListener(this);
        this.locationManager = locationManager;
        this.handler = handler;
        this.context = context;
        this.deviceInfo = DeviceInfo.getInstance(context);
        this.country = this.deviceInfo.getNetworkCountry(context);
    }

    public static GpsLocationProvider getInstance(final Context context, final LocationManager locationManager, final LocationHandler handler) {
        if (GpsLocationProvider.instance == null) {
            GpsLocationProvider.instance = new GpsLocationProvider(context, locationManager, handler);
        }
        return GpsLocationProvider.instance;
    }

    /**
     * The listener and string arguments are ignored, and updates always go to the internal
     * GpsListener. Nothing is requested while the gps provider is off.
     */
    public void requestGpsUpdates(final long minTime, final float minDistance, final LocationListener locationListener, final String provider) {
        try {
            if (this.locationManager.isProviderEnabled("gps")) {
                this.locationManager.requestLocationUpdates("gps", minTime, minDistance, this.listener);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopGpsUpdates() {
        this.locationManager.removeUpdates(this.listener);
    }
}
