/*
 * Positive button of the location dialog: opens the system location-source settings from Home. Any
 * exception while starting that screen is only logged, and this handler does not dismiss the
 * dialog itself.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

class LocationSettingsClickListener implements DialogInterface.OnClickListener{
	final HomeLocationCallback owner;
	LocationSettingsClickListener(HomeLocationCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//定位设置
		try {
			Intent intent  = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);      
			owner.home.startActivity(intent);
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		
	}
}
