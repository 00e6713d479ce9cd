/*
 * Shows the about screen with a title, a back button, a fixed version label and a tappable app row
 * whose listener receives this activity. openAppMarket builds a market search for this app's
 * package name and opens it only when an installed activity can handle it; otherwise it shows and
 * logs a notice.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

/**
 * 关于我们
 */
public class AboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_about_us);
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		initView();
	}

	private void initView() {
		setTitle("关于我们");
		showBackButton();
		findViewById(R.id.aboutus_app_layout).setOnClickListener(new AboutUsClickListener(this));
		TextView versionText = (TextView) findViewById(R.id.version_text);
		versionText.setText("当前版本号为 "+"1.0");
	}
	/**打开应用市场*/
	final void openAppMarket() {
		Uri uri = Uri.parse("market://search?q=pname:" + activity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// resolveActivity returns null when no installed app handles market: links, and calling
		// startActivity in that case would throw ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) == null) {
			showToast("手机中没有安装应用市场");
			Logger.info("手机中没有安装应用市场");
		} else {
			startActivity(intent);
		}
	}
}
