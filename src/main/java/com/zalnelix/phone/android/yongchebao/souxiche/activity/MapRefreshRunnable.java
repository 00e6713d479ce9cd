/*
 * Handed to the location overlay, it posts MESSAGE_REFRESH_MAP to Home's handler, so the map
 * update runs in HomeHandler on the UI thread. Home.handler must already be set.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.Message;

class MapRefreshRunnable implements Runnable{
			
	final Home home;
	
	MapRefreshRunnable(Home home){
		this.home = home;
	}
	
	@Override
	public void run() {
		home.handler.sendMessage(
				Message.obtain(home.handler, Home.MESSAGE_REFRESH_MAP)
		);
	}
}
