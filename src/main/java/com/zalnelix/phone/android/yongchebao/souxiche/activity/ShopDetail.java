/*
 * Shows one shop's detail page in a WebView. The id and name come from the intent extras, the name
 * becomes the title and the page URL is DETAIL_URL with the id appended. A loading dialog is shown
 * before the load starts. FavoriteClickListener and DetailWebViewClient both get this activity,
 * whose shopId and loadingDialog are package-visible.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

public class ShopDetail extends BaseActivity {

	String shopId;
	
	private String shopName;
	
	private WebView webView;
	
	/**
	 * The id is appended as is, with no encoding; a null shopId adds the text "null".
	 */
	public static final String DETAIL_URL = "http://shop.example/api/app/sxc_detail.html?id=";

	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.souxiche_shop_detail);
		
		super.onCreate(savedInstanceState);
		initialize();
	}
	
	private void initialize() {
		readIntentExtras();
		initViews();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The launching intent must carry extras; a missing shop_id or shop_name gives null.
		shopId = extras.getString("shop_id");
		shopName = extras.getString("shop_name");
	}
	
	private void initViews() {
		setTitle(shopName);
		showBackButton();
		
		View favoriteBtn = findViewById(R.id.button_right_srcicon);
		favoriteBtn.setVisibility(View.VISIBLE);
		favoriteBtn.setBackgroundResource(R.drawable.bar_collect_nor);
		favoriteBtn.setOnClickListener(new FavoriteClickListener(this));
	
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setTitle("温馨提示");
		loadingDialog.setMessage("正在加载中...");
		// Shown here before the page load; this class never dismisses it.
		loadingDialog.show();
		
		webView = (WebView) findViewById(R.id.souxiche_shop_detail_web);
		WebSettings settings = webView.getSettings();
		// JavaScript is on and the cache is off, so each visit fetches the page again from the
		// network.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
	
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// The value is a percentage, so the page opens at 70 percent of its size.
		webView.setInitialScale(70);
		webView.setHorizontalScrollbarOverlay(true);

		webView.loadUrl(DETAIL_URL + shopId);
		webView.setWebViewClient(new DetailWebViewClient(this));
	}
	
}
