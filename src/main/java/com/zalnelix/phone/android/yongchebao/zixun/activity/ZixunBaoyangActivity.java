/*
 * Opens the maintenance handbook screen: it sets the title and back button, looks up the WebView,
 * then starts a BaoyangPageTask with the "id" extra from the launching intent.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;

public class ZixunBaoyangActivity extends BaseActivity{

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang);
		initLayout();
	}
	
	
	private void initLayout(){
		initContent();
	}

	private void initContent() {
		setTitle("保养手册");
		showBackButton();
		webView = (WebView)findViewById(R.id.baoyang_page_context);
		String typeId = getIntent().getStringExtra("id");
		// The id is null when the intent carries no "id" extra, and it is passed on without a
		// check.
		new BaoyangPageTask(this).execute(new String[] { typeId });
	}

}
