package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.os.Handler;
import android.os.Message;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

/**
 * Handles LocationWaiter codes: 0 means a fix was obtained, 1 means it timed out. Runs on the
 * Looper thread of requestLocation.
 */
class LocationMessageHandler implements Handler.Callback {

	final LocationTracker owner;

	LocationMessageHandler(LocationTracker owner ) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		
			if (owner.callback != null) {
				owner.callback.onLocationSuccess();
			}

			owner.sendUserLocation();
			owner.saveLocation();

			break;

		case 1:
			if (owner.callback != null) {
				owner.callback.onLocationFailed();
			}
			break;

		}

		// Updates stop and the locating flag clears whatever the code, so the single message ends
		// the session.
		owner.stopLocating();
		owner.setLocating(false);

		return false;
	}
}
