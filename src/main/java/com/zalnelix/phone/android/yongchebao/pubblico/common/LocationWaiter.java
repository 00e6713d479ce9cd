/*
 * Polls the static LocationTracker.myLocation once a second on a background thread, for up to
 * owner.retryCount tries. It posts code 0 to the Handler once a location is set, or code 1 when
 * the tries run out. A location that is already present is reported at once.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.os.Handler;
import android.os.Message;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

class LocationWaiter implements Runnable { 

	final LocationTracker owner;
	private final Handler handler;

	LocationWaiter(LocationTracker owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (LocationTracker.myLocation == null) {
			int i = owner.retryCount;
			while (i > 0 && LocationTracker.myLocation == null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				// With retryCount 10 and a fix arriving after 3.5 s, the polls at 1, 2 and 3 s
				// miss, taking i from 10 to 7, and the fourth poll posts code 0.
				if (LocationTracker.myLocation == null) {
					i--;
				} else {
					Logger.debug("get the location success ...");
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
					break;
				}
			}

			if (LocationTracker.myLocation == null) {
				Logger.debug("get the location failure and time out  ...");

				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		} else {
			Logger.debug("get the location success ...");
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}
	}
}
