/*
 * Handles the codes AddressRegetter posts. It reports to the callback given to retryLocation
 * instead of the tracker's stored one, and copies the retry results into the shared static fields.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.os.Handler;
import android.os.Message;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

class RegetResultHandler implements Handler.Callback {

	final LocationTracker owner;
	private final LocationCallback callback;

	RegetResultHandler(LocationTracker owner,LocationCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Logger.debug("reget the location success ...");
			// The copy comes before sendUserLocation and saveLocation so both read the new fix.
			owner.myLocation = owner.tempLocation;
			if (callback != null) {
			callback.onLocationSuccess();
			}
			owner.sendUserLocation();
			owner.saveLocation();
			break;

		case 1:
			Logger.debug("reget the location failure and time out ...");
			if (callback != null) {
			callback.onLocationFailed();
			}
			break;
		case 2:
			Logger.debug("get the address success ...");
			owner.myAddress = owner.tempAddress;
			if (callback != null) {
			callback.showCurrentLocationText();
			}
			owner.saveAddress();
		    break;
			
		case 3:
			Logger.debug("get the address failure and time out  ...");
			if (callback != null) {
				callback.onAddressFailure();
			}
			break;

		default:
			break;
		}

		// Any code ends the retry session and frees the tracker for the next request.
		owner.stopLocating();
		owner.setLocating(false);
		return false;
	}
}
