/*
 * Stops any load in progress and sets the activity's webView to null, which turns the back,
 * forward and reload listeners into no-ops. It then finishes the activity.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

// 关闭事件绑定
class ViewSourceCloseListener implements View.OnClickListener {
	final ZixunViewSource source;

	ViewSourceCloseListener(ZixunViewSource activity) {
		source = activity;
	}

	@Override
	public void onClick(View view) {
		if (source.webView != null) {
			source.webView.stopLoading();
			source.webView = null;
		}
		source.finish();
	}

}
