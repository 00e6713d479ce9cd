/*
 * Intercepts link loads inside the notification web page. A URL that starts with callbackUrlPrefix
 * is handed to the callback activity, with the full URL in "url" and an empty "moudle" extra, and
 * the WebView skips loading it. Any other URL returns false, so the WebView loads it itself.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NotificationWebViewClient extends WebViewClient {
	
	final NotificationWebDetailsActivity notificationWebDetailsActivity;
	
	NotificationWebViewClient(NotificationWebDetailsActivity notificationWebDetailsActivity) {
		this.notificationWebDetailsActivity = notificationWebDetailsActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean result = false;
		Log.d("web", url);
		
		// The prefix match is case-sensitive and compares against the full URL string.
		if (url.startsWith(notificationWebDetailsActivity.callbackUrlPrefix)) {
			Intent callbackActivityIntent = new Intent().setClassName(
					notificationWebDetailsActivity.callbackActivityPackageName,
					notificationWebDetailsActivity.callbackActivityClassName);
			callbackActivityIntent.putExtra("moudle", "");
			callbackActivityIntent.putExtra("url", url);
			callbackActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			callbackActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			callbackActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationWebDetailsActivity.startActivity(callbackActivityIntent);
			// Returning true marks the URL as handled, so the page stays where it was.
			result = true;
		}
		
		return result;
	}
	
}
