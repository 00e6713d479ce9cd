/*
 * Moves the ZixunViewSource web view forward one page in its history. It does nothing when there
 * is no later page or once the close listener has set webView to null.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

// WEB前进事件绑定
class ViewSourceForwardListener implements View.OnClickListener {
	final ZixunViewSource source;

	ViewSourceForwardListener(ZixunViewSource activity) {
		source = activity;
	}

	@Override
	public void onClick(View view) {
		if (source.webView != null && source.webView.canGoForward())
			source.webView.goForward();
	}

}
