/*
 * Fetches a maintenance article off the UI thread and shows it in the owning activity's web view.
 * doInBackground passes the execute arguments to NewsApi.fetchMaintenance. onPostExecute runs back
 * on the UI thread and hands the returned text to showPage. showPage either loads that text as an
 * HTML page or shows a network error toast when it is null or empty.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.zixun.api.NewsApi;
import com.zalnelix.phone.android.yongchebao.zixun.util.TextFormatUtils;

class BaoyangPageTask extends AsyncTask
{
    final ZixunBaoyangActivity activity;

    protected String fetchPage( String args[] )
    {
        // Only args[0] is read, so execute must be given at least one string.
        return NewsApi.fetchMaintenance( args[ 0 ] );
    }

    @Override
    protected Object doInBackground( Object params[] )
    {
        return fetchPage( ( String[] )params );
    }

    protected void showPage( String content )
    {
        Logger.info("返回：  " + content);
        if( !TextUtils.isEmpty( content ) )
        {
        	// The content is wrapped in a full document whose style limits images to 95% of the
        	// width and removes the body margin, then passed through
        	// TextFormatUtils.stripAnchorTags before loading.
        	String html = TextFormatUtils.stripAnchorTags( "<html><head><style> img{max-width:95%; margin-left:-24pt;} </style></head><body style='margin:0;'>"+content+"</body></html>" );
        	
        	WebSettings settings = activity.webView.getSettings();
	        // Zoom is enabled with the built-in controls, starting from the far zoom density.
	        settings.setSupportZoom(true);
	        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	        settings.setBuiltInZoomControls(true);
            
            // With a null base URL, relative links in the content have no page address to resolve
            // against.
            activity.webView.loadDataWithBaseURL(  null,  html, "text/html", "UTF-8", null );
        } else
        {
            activity.showToast("网络异常");
        }
        super.onPostExecute( content );
    }

    @Override
    protected void onPostExecute( Object result )
    {
        showPage( ( String )result );
    }

    BaoyangPageTask( ZixunBaoyangActivity activity )
    {
        super();
        this.activity = activity;
    }
}
