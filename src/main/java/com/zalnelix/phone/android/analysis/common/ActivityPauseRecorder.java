/*
 * Records that an activity has paused. It writes the activity's package-qualified class name, the
 * status "onPause" and the current time in milliseconds into the shared ActivityTracker.track,
 * then stores that object through PullServerDb. Locking on track keeps other writers of the same
 * object from mixing their field updates into the saved record.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Activity;
import android.util.Log;

import com.zalnelix.phone.android.analysis.utils.PullServerDb;

import java.util.Calendar;

final class ActivityPauseRecorder implements Runnable {
	
	final Activity activity;
	
	ActivityPauseRecorder(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		synchronized(ActivityTracker.track) {
			String localClassName = activity.getPackageName() + "." + activity.getLocalClassName();
			// A single Calendar reading is used, so the logged time and the stored timestamp are
			// the same value.
			Calendar cal = Calendar.getInstance();
			Log.d(ActivityTracker.LOGTAG, localClassName + "-" + cal.getTimeInMillis());
			PullServerDb dbHelper = new PullServerDb(activity);
			ActivityTracker.track.name = localClassName;
			ActivityTracker.track.status = "onPause";
			ActivityTracker.track.timestamp = cal.getTimeInMillis() + "";
			
			dbHelper.addActivityTrack(ActivityTracker.track);
			dbHelper.closeDB();
		}
	}
	
}
