/*
 * Ties the loading dialog to page progress, showing it below 50 percent and dismissing it at 50 or
 * more.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// 生成不同进度下显示的Dialog
class ViewSourceChromeClient extends WebChromeClient {
	final ZixunViewSource source;

	ViewSourceChromeClient(ZixunViewSource activity) {
		source = activity;
	}

	// 进度低于50时显示加载框，否则关闭
	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		if (newProgress < 50) {
			// If showing fails with BadTokenException or IllegalStateException, the dialog is
			// dismissed instead of letting the exception escape.
			try {
				source.loadingDialog.show();
			} catch (WindowManager.BadTokenException e) {
				source.loadingDialog.dismiss();
			} catch (IllegalStateException e) {
				source.loadingDialog.dismiss();
			}
		} else {
			source.loadingDialog.dismiss();
		}
	}
}
