/*
 * Reloads the current page of the ZixunViewSource web view, or does nothing once the close
 * listener has set webView to null.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

// WEB刷新事件绑定
class ViewSourceReloadListener implements View.OnClickListener {
	final ZixunViewSource source;

	ViewSourceReloadListener(ZixunViewSource activity) {
		source = activity;
	}

	@Override
	public void onClick(View view) {
		if (source.webView != null) 
			source.webView.reload();
	}

}
