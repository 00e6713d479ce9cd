package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread 2000 ms after the first Back press, clears Home.exitPending and ends
 * the Timer, whose only task it is.
 */
class ExitResetTask extends TimerTask{
	
	
	final Home home;
	final Timer timer;
	
	ExitResetTask(Home home, Timer timer){
		this.home = home;
		this.timer = timer;
	}
	
	@Override
	public void run() {
		home.exitPending = false;
		timer.cancel();
	}
	
}
