/*
 * Runs on a background thread for the retry path. It polls the tracker's tempLocation and
 * tempAddress once a second and posts codes to a Handler: 0 when a location is present and 2 when
 * an address is present. After owner.retryCount polls it posts 1 or 3 for whichever is still
 * missing. The Handler hands the codes to RegetResultHandler on the thread that created it.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.os.Handler;
import android.os.Message;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

class AddressRegetter implements Runnable {

	final LocationTracker owner;
	private final Handler handler;

	AddressRegetter(LocationTracker owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	@Override
	public void run() {
		// 表示定位成功
		boolean isLocated = false;

		// A location that is already present is reported before any waiting, and isLocated stops
		// the loop from reporting it a second time.
		if (owner.tempLocation!= null) {

			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
			isLocated = true;
		}

		if (owner.tempAddress == null) {
			int i = owner.retryCount;
			// The first check comes one second in, so a retryCount of 10 waits about ten seconds
			// at most.
			while (i > 0 && owner.tempAddress == null) {
				Logger.info(handler.toString());
				Logger.info(owner.context.toString());
				try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
 
				if (!isLocated && owner.tempLocation != null) {
					
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
					isLocated = true;
				}

				if (owner.tempAddress != null) {
					
					
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
					break;
				} else{
						// Logs 0, 1, 2 and so on for successive misses, since i counts down from
						// retryCount.
						Logger.debug("reget address for the time : "+(owner.retryCount-i));
						i--;
				}
			}

			// These checks run whether the loop timed out or broke early, so an address found
			// without a location posts code 1 after code 2.
			if (owner.tempLocation == null) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
			if (owner.tempAddress == null) {
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		} else {
			// An address that is already present posts only code 2, beside any code 0 sent above.
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	}
}
