/*
 * Logs each page start, page finish and URL-loading check for the detail WebView. When a page
 * finishes, it dismisses the loading dialog that ShopDetail owns.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

/**
 * webView客户端
 */
class DetailWebViewClient extends WebViewClient {

	final ShopDetail detail;

	DetailWebViewClient(ShopDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.info("onPageFinishedurl ----" + url);
		// ShopDetail must have created loadingDialog before the first page finishes, and each
		// finished load calls dismiss on it.
		detail.loadingDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.info("onPageStartedurl ----" + url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("should url=" + url);
		// This only logs; the loading decision stays with the default WebViewClient.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
