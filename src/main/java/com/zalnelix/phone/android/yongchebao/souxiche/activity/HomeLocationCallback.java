/*
 * Receives LocationTracker's results for Home. Success starts a shop search. Failure falls back to
 * the overlay's last currentLocation and, when there is one, publishes it to the tracker and
 * searches anyway. It also builds the dialog that leads to the system location settings or closes
 * the screen, and it writes the current address into the map_city view. The pending and idle calls
 * do nothing.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.app.AlertDialog;
import android.location.Address;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationCallback;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

import java.util.Locale;

class HomeLocationCallback implements LocationCallback{

	final Home home;
	
	HomeLocationCallback(Home home){
		this.home = home;
	}

	@Override
	public void showLocationSettingsDialog() {
		new AlertDialog.Builder(home).setTitle("").setMessage(R.string.fix_location_msg)
		  .setPositiveButton(R.string.fix_location_button, new LocationSettingsClickListener(this))
		  .setNegativeButton(R.string.fix_location_neg, new ExitCancelClickListener(this))
		  .show();
	}
	
	@Override
	public void onLocationSuccess() {
		ToastUtil.makeText(home, "定位成功", Toast.LENGTH_SHORT).show();
		home.locationFixed = true;
		home.searchShops();
	}
	
	@Override
	public void onLocationFailed() {
		// With no fallback fix, only the locating dialog is closed and no search runs.
		if(home.currentLocation == null){
			if(home.loadingDialog != null && home.loadingDialog.isShowing()){
				home.loadingDialog.dismiss();
			}
			ToastUtil.makeText(home, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		LocationTracker tracker = LocationTracker.getInstance(home.getApplicationContext());
	
		tracker.setMyLocation(home.currentLocation);
		Address addr = new Address(Locale.getDefault());
		addr.setLatitude(home.currentLocation.getLatitude());
		addr.setLongitude(home.currentLocation.getLongitude());
		// A fix without extras or without "desc" has no description.
		String desc = home.currentLocation.getExtras() == null ? null : home.currentLocation.getExtras().getString("desc");
		((YcbApp) home.getApplication()).setUserCode(desc);
		// The description is split on single spaces. Only exactly four parts fill the address:
		// part 0 as both admin area and locality, part 1 as sub-locality and part 3 as feature
		// name, while part 2 is not used. For example, "A B C D" gives locality A, sub-locality B
		// and feature D.
		String[] descParts = desc == null ? new String[0] : desc.split(" ");
		Logger.info("定位失败，使用currentLocation来确定位置");

		// Set before the part check, so a fix with an unusable description still counts and still
		// triggers a search.
		home.locationFixed = true;
		if(descParts.length == 4){
			addr.setAdminArea(descParts[0]);
			addr.setLocality(descParts[0]);
			addr.setSubLocality(descParts[1]);
			addr.setFeatureName(descParts[3]);
			tracker.setMyAddress(addr);
		}
		
		home.searchShops();
	}
	
	@Override
	public void onLocationPending() {
	}
	
	@Override
	public void onLocationIdle() {
	}
	
	@Override
	public void showCurrentLocationText() {
		TextView cityNameView = (TextView)home.findViewById(R.id.map_city);
		// Shows sub-locality and feature name joined by an underscore, e.g. "B_D" for the
		// four-part example; LocationTracker must hold a current address.
		cityNameView.setText(LocationTracker.getCurrentAddress().getSubLocality()+"_"+LocationTracker.getCurrentAddress().getFeatureName());
	}
}
