/*
 * Acts on the codes AddressWaiter posts. Location success notifies the callback, uploads the fix
 * and saves it. Address success shows the text and saves the address. The two failure codes only
 * notify the callback.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.os.Handler;
import android.os.Message;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

class LocationResultHandler implements Handler.Callback {

	final LocationTracker owner;

	LocationResultHandler(LocationTracker owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Logger.debug("get the location success ...");
			if (owner.callback != null) {
				owner.callback.onLocationSuccess();
			}
			new LocationUploadTask(owner).execute(LocationTracker.myLocation);
			owner.sendUserLocation();
			owner.saveLocation();
			break;

		case 1:
			Logger.debug("get the location failure and time out ...");
			if (owner.callback != null) {
				owner.callback.onLocationFailed();
			}
			break;
		case 2:
			Logger.debug("get the address success ...");
			if (owner.callback != null) {
				owner.callback.showCurrentLocationText();
			}
			owner.saveAddress();
		    break;
			
		case 3:
			Logger.debug("get the address failure and time out  ...");
			if (owner.callback != null) {
				owner.callback.onAddressFailure();
			}
			
			break;

		default:
			break;
		}

		// Every code, unknown ones included, runs stopLocating and clears the locating flag, so
		// the next startLocating can begin a new session.
		owner.stopLocating();
		owner.setLocating(false);
		// Returning false lets the Handler's own handleMessage run as well, and a plain Handler
		// built from a Callback leaves that empty.
		return false;
	}
}
