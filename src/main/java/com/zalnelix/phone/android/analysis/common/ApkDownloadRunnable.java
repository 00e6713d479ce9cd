/*
 * Runs the APK download for a confirmed update on its own thread. If it fails, it logs the error,
 * removes notification 0 and resets UpdateApk.instance to null, as the other end points of the
 * update flow also do.
 */
package com.zalnelix.phone.android.analysis.common;

import android.util.Log;

final class ApkDownloadRunnable implements Runnable {
	
	final UpdateConfirmListener confirmListener;
	
	ApkDownloadRunnable(UpdateConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	@Override
	public void run() {
		try {
			confirmListener.updateHandler.updateApk.downloadApk(confirmListener.apkUrl);
		} catch (Exception e) {
			Log.e(UpdateApk.LOGTAG, e.getMessage());
			confirmListener.updateHandler.updateApk.mNotificationManager.cancel(0);
			UpdateApk.instance = null;
		}
	}
	
}
