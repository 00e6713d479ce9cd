/*
 * Keeps link navigation inside the web view. Each clicked url is loaded into the same view, and
 * returning true marks the navigation as handled, so no other app is asked to open it.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// WEB加载事件绑定
class ViewSourceWebClient extends WebViewClient {
	
	final ZixunViewSource source;
	ViewSourceWebClient(ZixunViewSource activity) {
		source = activity;
	}
	
    // 在当前WebView中打开链接
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        view.loadUrl( url );
        return true;
    }

}
