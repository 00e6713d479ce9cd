package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.graphics.Bitmap;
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
		// 0 is View.VISIBLE, so both the page and the button appear once loading finishes.
		webView.setVisibility(0);
		button.setVisibility(0);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Color 0 is fully transparent.
		webView.setBackgroundColor(0);
		super.onPageStarted(view, url, favicon);
	}
}
