/*
 * Handles the back control of the web details screen. When isRunning() returns false, it first
 * launches the configured callback activity by class name, and SINGLE_TOP with CLEAR_TOP reuse an
 * instance that already exists. The web screen is finished in every case.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Intent;
import android.view.View;

final class NotificationWebBackListener implements View.OnClickListener {
	
	final NotificationWebDetailsActivity notificationWebDetailsActivity;

	NotificationWebBackListener(NotificationWebDetailsActivity notificationWebDetailsActivity) {
		this.notificationWebDetailsActivity = notificationWebDetailsActivity;
	}
	
	@Override
	public void onClick(View v) {
		if (!notificationWebDetailsActivity.isRunning()) {
			Intent callbackActivityIntent = new Intent().setClassName(
					notificationWebDetailsActivity.callbackActivityPackageName,
					notificationWebDetailsActivity.callbackActivityClassName);
			callbackActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			callbackActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			callbackActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			notificationWebDetailsActivity.startActivity(callbackActivityIntent);
		}
		
		// finish() runs on both branches, so the screen always closes after the click.
		notificationWebDetailsActivity.finish();
	}
	
}
