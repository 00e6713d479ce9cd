/*
 * Handles the confirm button of the update dialog. It keeps the handler and the APK URL from the
 * version reply and starts ApkDownloadRunnable on a new thread, so the download runs off the UI
 * thread.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	
	final UpdateHandler updateHandler;
	final String apkUrl;
	
	UpdateConfirmListener(UpdateHandler updateHandler, String apkUrl) {
		this.updateHandler = updateHandler;
		this.apkUrl = apkUrl;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new ApkDownloadRunnable(this)).start();

	}
	
}
