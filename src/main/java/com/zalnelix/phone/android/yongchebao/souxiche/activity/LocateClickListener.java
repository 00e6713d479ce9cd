/*
 * Asks again for a location fix through Home.requestLocation; the result arrives in a new
 * HomeLocationCallback.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.view.View;

class LocateClickListener implements View.OnClickListener{
	
	final Home home;
	
	LocateClickListener(Home home){
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		home.requestLocation();
	}
	
}
