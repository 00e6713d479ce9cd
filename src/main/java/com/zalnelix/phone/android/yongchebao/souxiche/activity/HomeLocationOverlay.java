/*
 * Location overlay for Home. Each new fix is stored in home.currentLocation, which
 * HomeLocationCallback.onLocationFailed falls back on. The fix's coordinates, scaled by 1E6, go to
 * mapController.b before the base overlay handles the change.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.content.Context;
import android.location.Location;

import com.amap.mapapi.b.c;
import com.amap.mapapi.map.MapView;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.souxiche.overlay.LocationOverlay;

class HomeLocationOverlay extends LocationOverlay{
	
	final Home home;
	
	HomeLocationOverlay(final Home home, Context context, MapView mapView){
		super(context, mapView);
		this.home = home;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		home.currentLocation = location;
		Logger.debug("currentLocation="+home.currentLocation);
		
		home.mapController.b(new c(
				(int)(location.getLatitude() * 1E6), 
				(int)(location.getLongitude() * 1E6)
		));
		
		super.onLocationChanged(location);
	}

}
