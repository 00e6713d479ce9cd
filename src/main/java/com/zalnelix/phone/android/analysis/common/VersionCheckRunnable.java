/*
 * Asks the server for a newer version from a background thread. Any reply other than null, "0",
 * "-1" or "-2" is passed to UpdateHandler as message 0 under the key "strResult". Otherwise
 * UpdateApk.instance is cleared and the check ends.
 */
package com.zalnelix.phone.android.analysis.common;

import android.os.Bundle;

final class VersionCheckRunnable implements Runnable {
	
	final UpdateApk updateApk;
	
	VersionCheckRunnable(UpdateApk updateApk) {
		this.updateApk = updateApk;
	}

	@Override
	public void run() {
		String strResult = updateApk.queryutil.versionNameCheck();
		if (strResult != null && !strResult.equals("0")
				&& !strResult.equals("-1") && !strResult.equals("-2")) {

			// The message is kept on updateApk.msg, and sendToTarget delivers it to mHandler's
			// thread.
			updateApk.msg = updateApk.mHandler.obtainMessage();
			updateApk.msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("strResult", strResult);
			updateApk.msg.setData(bundle);
			updateApk.msg.sendToTarget();	
		} else {
			UpdateApk.instance = null;
		}


	}
}
