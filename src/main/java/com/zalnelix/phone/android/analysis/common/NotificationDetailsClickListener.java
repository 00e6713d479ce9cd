/*
 * Opens the link attached to a push message and closes the details screen. An http or https URL
 * opens NotificationWebDetailsActivity with the whole message in the "PushMessage" extra. A tel or
 * geo URL goes to a system VIEW intent. Any other URL launches the configured callback activity
 * with "moudle" and "url" extras. A null or empty msg_url makes the click do nothing.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class NotificationDetailsClickListener implements View.OnClickListener {
	
	final NotificationDetailsActivity notificationDetailsActivity;
	
	NotificationDetailsClickListener(NotificationDetailsActivity notificationDetailsActivity) {
		this.notificationDetailsActivity = notificationDetailsActivity;
	}
	
	@Override
	public void onClick(View v) {

		if (notificationDetailsActivity.msg.msg_url != null && notificationDetailsActivity.msg.msg_url.length() > 0) {
			
			Intent callbackActivityIntent;
			// The prefix checks are case-sensitive, so "HTTP:" falls through to the callback
			// branch.
			if (notificationDetailsActivity.msg.msg_url.startsWith("http:") || notificationDetailsActivity.msg.msg_url.startsWith("https:")) {	
				// web消息
				callbackActivityIntent = new Intent(notificationDetailsActivity,
						NotificationWebDetailsActivity.class);
				callbackActivityIntent.putExtra("PushMessage", notificationDetailsActivity.msg);
			} else if(notificationDetailsActivity.msg.msg_url.startsWith("tel:") || notificationDetailsActivity.msg.msg_url.startsWith("geo:")) {
				callbackActivityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationDetailsActivity.msg.msg_url));
			} else {
				callbackActivityIntent = new Intent().setClassName(
						notificationDetailsActivity.callbackActivityPackageName,
						notificationDetailsActivity.callbackActivityClassName);

				callbackActivityIntent.putExtra("moudle", notificationDetailsActivity.msg.moudle);
				callbackActivityIntent.putExtra("url", notificationDetailsActivity.msg.msg_url);
				// NEW_TASK is set so the activity can be started by class name. CLEAR_TOP with
				// SINGLE_TOP clears the activities above an existing callback instance, and that
				// instance receives the intent instead of a new copy being made.
				callbackActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				callbackActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				callbackActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			notificationDetailsActivity.startActivity(callbackActivityIntent);
			// isClicked keeps the "url_num" count from being added more than once while the flag
			// stays set.
			if (!notificationDetailsActivity.isClicked) {
				notificationDetailsActivity.queryutil.addNum("url_num", notificationDetailsActivity.appId, notificationDetailsActivity.msgId);
				notificationDetailsActivity.isClicked = true;
			}
			notificationDetailsActivity.finish();
		}

	}
	
}
