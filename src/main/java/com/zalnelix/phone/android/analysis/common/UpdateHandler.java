/*
 * Drives the self-update flow by message code. Code 0 carries the version reply from
 * VersionCheckRunnable: the version is appended to filename, and a dialog is shown that is wired
 * to UpdateConfirmListener and UpdateCancelListener. Code 1 posts the download notification. Code
 * 2 updates its progress bar and percent text from updateApk.progress. Code 3 removes the
 * notification, opens the saved APK for install and clears UpdateApk.instance. Codes 1 to 3 rely
 * on mNotification already being set on updateApk, and all of them use notification id 0.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class UpdateHandler extends Handler {
	
	final UpdateApk updateApk;
	
	UpdateHandler(UpdateApk updateApk) {
		this.updateApk = updateApk;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			String strResult = msg.getData().getString("strResult");
			Log.d(UpdateApk.LOGTAG, "Update.handleMessage()"
					+ "NEWVERSION" + "..." + strResult);
			try {
				// The reply must be a JSON object with "url", "version" and "changelog". A bad
				// reply or a missing key throws, is logged and clears instance, and no dialog is
				// shown.
				JSONObject obj = new JSONObject(strResult);
				String apkUrl = obj.getString("url");
				// With filename "app" and version "2.1", this gives "app-2.1.apk". Case 3 uses
				// this changed name when building the install path.
				updateApk.filename += "-" + obj.getString("version") + ".apk";

				AlertDialog ad = new AlertDialog.Builder(updateApk.mContext)
						.setTitle("发现新版本 " + obj.getString("version"))
						.setMessage(obj.getString("changelog"))
						.setPositiveButton("立即更新",
								new UpdateConfirmListener(this, apkUrl))
						.setNegativeButton("以后再说", new UpdateCancelListener(this)).create();

				ad.show();

			} catch (Exception e) {
				Log.e(UpdateApk.LOGTAG, e.getMessage());
				UpdateApk.instance = null;
			}
			break;

		case 1:
			Log.d(UpdateApk.LOGTAG, "Update.handleMessage()"
					+ "STARTDOWNLOAD" + "..." + updateApk.fileSize);

			updateApk.mNotificationManager.notify(0, updateApk.mNotification);

			break;

		case 2:
			Log.d(UpdateApk.LOGTAG, "Update.handleMessage()"
					+ "UPDATEPROGRESS" + "..." + updateApk.progress);

			// progress is read as a percentage against a maximum of 100: a value of 45 fills the
			// bar to 45% and shows "45%".
			updateApk.mNotification.contentView.setProgressBar(updateApk.globalutils.getResid(
					updateApk.mApplicationContext, "id", "umeng_analyse_progress_bar"), 100,
					updateApk.progress, false);
			updateApk.mNotification.contentView.setTextViewText(updateApk.globalutils.getResid(
					updateApk.mApplicationContext, "id", "umeng_analyse_progress_text"), updateApk.progress
					+ "%");

			updateApk.mNotificationManager.notify(0, updateApk.mNotification);
			break;

		case 3:
			Log.d(UpdateApk.LOGTAG, "Update.handleMessage()"
					+ "FINISHDOWNLOAD" + "...");

			updateApk.mNotificationManager.cancel(0);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// path and filename are joined with no separator added between them. The MIME type
			// marks the file as an Android package so an installer handles it.
			intent.setDataAndType(Uri.parse("file://" + updateApk.path + updateApk.filename),
					"application/vnd.android.package-archive");

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			updateApk.mApplicationContext.startActivity(intent);
			
			UpdateApk.instance = null;
			
			break;
		}
	}
}
