/*
 * Records page visits off the main thread. onResume builds the page name and the time, fills the
 * one shared track object and writes it through a fresh database helper. onPause hands its work to
 * ActivityPauseRecorder instead.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Activity;
import android.util.Log;

import com.zalnelix.phone.android.analysis.bean.ActivityTrack;
import com.zalnelix.phone.android.analysis.utils.LogUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;

import java.util.Calendar;

/**
 * 页面访问轨迹：页面 onResume / onPause 时在后台线程记入 activity_track 表
 */
public class ActivityTracker {

	static final String LOGTAG = LogUtil.makeLogTag(ActivityTracker.class);

	/** 记录时共用的对象，也作为写库的锁 */
	static final ActivityTrack track = new ActivityTrack();

	public static void onResume(final Activity activity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Holding the track's lock for the whole fill and write keeps two threads from
				// mixing fields of different events in the shared object.
				synchronized (track) {
					String localClassName = activity.getPackageName() + "." + activity.getLocalClassName();
					Calendar cal = Calendar.getInstance();
					Log.d(LOGTAG, localClassName + "-" + cal.getTimeInMillis());
					PullServerDb dbHelper = new PullServerDb(activity);
					track.name = localClassName;
					track.status = "onResume";
					track.timestamp = cal.getTimeInMillis() + "";
					dbHelper.addActivityTrack(track);
					dbHelper.closeDB();
				}
			}
		}).start();
	}

	public static void onPause(Activity activity) {
		new Thread(new ActivityPauseRecorder(activity)).start();
	}
}
