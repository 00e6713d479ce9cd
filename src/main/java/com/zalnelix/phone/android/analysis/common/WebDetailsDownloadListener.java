package com.zalnelix.phone.android.analysis.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

/**
 * 消息网页中的下载交给系统处理
 */
final class WebDetailsDownloadListener implements DownloadListener {

	final NotificationWebDetailsActivity notificationWebDetailsActivity;

	WebDetailsDownloadListener(NotificationWebDetailsActivity notificationWebDetailsActivity) {
		this.notificationWebDetailsActivity = notificationWebDetailsActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			notificationWebDetailsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Log.e("web", url, e);
		}
	}
}
