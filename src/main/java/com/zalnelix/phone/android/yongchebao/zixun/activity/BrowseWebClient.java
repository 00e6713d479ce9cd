/*
 * Web client that keeps the browse page's web view and one button in step with page loading. At
 * each page start the web view background is made transparent. When the page finishes, both the
 * web view and the button are made visible.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

// Web加载事件监听器
class BrowseWebClient extends WebViewClient {
	final ZixunBrowseActivity activity;
	private final WebView webView;
	private final Button button;

	BrowseWebClient(ZixunBrowseActivity activity, WebView webView,
			Button button) {
		this.activity = activity;
		this.webView = webView;
		this.button = button;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Both the page and the button appear once loading finishes.
		webView.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.setBackgroundColor(Color.TRANSPARENT);
		super.onPageStarted(view, url, favicon);
	}
}
