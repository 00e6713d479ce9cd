/*
 * Handles messages on the UI thread, where startLocating creates it. For MESSAGE_REFRESH_MAP,
 * posted by MapRefreshRunnable, it passes locationOverlay.j() to mapController.b; other codes are
 * ignored.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler{
	final Home home;
	
	HomeHandler(Home home){
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){
		
		case Home.MESSAGE_REFRESH_MAP:
			home.mapController.b(home.locationOverlay.j());
			break;
			
		}
		
	}
	
}
