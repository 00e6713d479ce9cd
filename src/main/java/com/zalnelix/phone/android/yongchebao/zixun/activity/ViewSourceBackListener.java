/*
 * Moves the ZixunViewSource web view back one page in its history. It does nothing when there is
 * no earlier page or after the close listener has set webView to null.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

// WEB后退事件绑定
class ViewSourceBackListener implements View.OnClickListener {
	
	final ZixunViewSource source;

	ViewSourceBackListener(ZixunViewSource activity) {
		source = activity;
	}

	@Override
	public void onClick(View view) {
		if (source.webView != null && source.webView.canGoBack())
			source.webView.goBack();
	}

}
