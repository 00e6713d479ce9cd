/*
 * Waits on a background thread for the static LocationTracker.myLocation and myAddress that the
 * listener fills. Once a location exists it posts code 0 to the Handler, and once an address
 * exists it posts code 2. After owner.retryCount one-second polls it posts 1 or 3 for whatever is
 * still missing. LocationResultHandler receives these codes on the Handler's thread.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.os.Handler;
import android.os.Message;

class AddressWaiter implements Runnable {

	final LocationTracker owner;
	private final Handler handler;

	AddressWaiter(LocationTracker owner,  Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 表示定位成功
		boolean isLocated = false;

		if (LocationTracker.myLocation != null) {

			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
			isLocated = true;
		}

		if (LocationTracker.myAddress == null) {
			int i = owner.retryCount;
			while (i > 0 && LocationTracker.myAddress == null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				// Reports the location at most once, even when it arrives during the address wait.
				if (!isLocated && LocationTracker.myLocation != null) {

					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
					isLocated = true;
				}

				if (LocationTracker.myAddress != null) {
					
					
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
					break;
					
				} 
				// Counts down only on a miss, because a hit leaves through break; with retryCount
				// 5 and no address, five sleeps pass before code 3 is posted.
				i--;
			}
			
			if (LocationTracker.myLocation == null) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
			
			if (LocationTracker.myAddress == null) {
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		} else {
			
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}

	}
}
