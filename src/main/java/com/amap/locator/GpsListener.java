package com.amap.locator;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

import com.amap.sdk.locator.geo.DeviceInfo;
import com.geo.transform.CoordinateConverter;

class GpsListener implements LocationListener
{
    final GpsLocationProvider provider;
    
    GpsListener(final GpsLocationProvider provider) {
        this.provider = provider;
    }
    
    @Override
    public void onLocationChanged(final Location location) {
        // Set before conversion, so LocationTask holds back network results even if the conversion
        // fails.
        LocationState.gpsFixed = true;
        LocationState.lastFixTime = System.currentTimeMillis();
        LbsLocation fix = null;
        try {
            if (this.provider.deviceInfo.isOffsetRequired(this.provider.country)) {
                final double[] converted = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                fix = new LbsLocation(location);
                fix.setLatitude(converted[1]);
                fix.setLongitude(converted[0]);
                // This return still runs the finally block, which sends the converted location. If
                // an exception occurs first, the message is sent with a null fix.
                return;
            }
            fix = new LbsLocation(location);
        }
        catch (Exception ex) {}
        finally {
            final Message message = new Message();
            message.obj = fix;
            message.what = LocationState.messageWhat;
            this.provider.handler.sendMessage(message);
            LocationState.gpsFixed = true;
            LocationState.lastFixTime = System.currentTimeMillis();
        }
    }
    
    @Override
    public void onProviderDisabled(final String provider) {
    }
    
    @Override
    public void onProviderEnabled(final String provider) {
    }
    
    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }
}
