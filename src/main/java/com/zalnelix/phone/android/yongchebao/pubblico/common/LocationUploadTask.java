package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

/**
 * 由定位得到地址，交给LocationTracker（等待线程轮询myAddress/tempAddress）
 */
class LocationUploadTask extends AsyncTask<Location, Void, Address> {

	private final LocationTracker owner;

	LocationUploadTask(LocationTracker owner) {
		this.owner = owner;
	}

	@Override
	protected Address doInBackground(Location... locations) {
		try {
			Address address = owner.getAddressFromLocation(locations[0]);
			if (address != null) {
				owner.tempAddress = address;
				LocationTracker.myAddress = address;
			}
			return address;
		} catch (RuntimeException e) {
			Logger.error("取地址出错:" + e.getMessage());
			return null;
		}
	}
}
