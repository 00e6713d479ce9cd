/*
 * Negative button of the location-settings dialog: dismisses the dialog, then finishes the Home
 * activity that it reaches through the owning HomeLocationCallback.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.content.DialogInterface;

class ExitCancelClickListener implements DialogInterface.OnClickListener{
	
	final HomeLocationCallback owner;
	ExitCancelClickListener(HomeLocationCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.home.finish();
	}
}
