package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread 2000 ms after the first Back press and clears Home.exitPending.
 */
class ExitResetTask extends TimerTask{
	
	
	final Home home;
	
	ExitResetTask(Home home){
		this.home = home;
	}
	
	@Override
	public void run() {
		home.exitPending = false;
	}
	
}
