/*
 * Shows an article's source page, whose address arrives as the "url" intent extra, in a
 * full-screen web view. initViews builds the loading dialog before attaching
 * ViewSourceChromeClient, which shows and dismisses that dialog. It then configures the web view,
 * loads the url, and binds the close, back, forward and reload buttons to listeners that act on
 * the webView field.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

public class ZixunViewSource extends BaseActivity {

	/**
	 * Package-private so the toolbar listeners can reach it; the close listener sets it to null,
	 * after which the other listeners do nothing.
	 */
	WebView webView;
	LoadingDialog loadingDialog;
	private String url="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		initViews();
	}
	
	private void initViews(){
		// The dialog must exist before the chrome client is attached, because progress callbacks
		// show and dismiss it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setTitle("温馨提示");
		loadingDialog.setMessage("正在加载...");
		Intent intent = getIntent();
		// With no "url" extra this is null and the page has nothing to load.
		url = intent.getStringExtra("url");
		webView = (WebView)findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(false);
		//开启javascript
		settings.setJavaScriptEnabled(true);
	    // A wide viewport with overview mode lays the page out at full width and zooms out to fit
	    // the screen.
	    settings.setUseWideViewPort(true);
	    settings.setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE makes every load and reload go to the network rather than the WebView
		// cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ViewSourceWebClient(this));
		webView.setWebChromeClient(new ViewSourceChromeClient(this));
		webView.loadUrl(url);
		setButtonListeners(); // 按钮绑定...
	}
	
	private void setButtonListeners(){
		// 关闭
		findViewById(R.id.close).setOnClickListener(new ViewSourceCloseListener(this));	
		// 后退
		findViewById(R.id.back).setOnClickListener(new ViewSourceBackListener(this));	
		// 前进
		findViewById(R.id.forward).setOnClickListener(new ViewSourceForwardListener(this));
		// 刷新
		findViewById(R.id.reload).setOnClickListener(new ViewSourceReloadListener(this));
	}
}
