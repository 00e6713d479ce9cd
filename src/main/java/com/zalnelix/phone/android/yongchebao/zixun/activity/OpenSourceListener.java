/*
 * Opens ZixunViewSource for the url fixed at construction. The url is passed as the "url" extra,
 * which ZixunViewSource.initViews reads and loads into its web view.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.content.Intent;
import android.view.View;

//"查看文章来源"事件绑定
class OpenSourceListener implements View.OnClickListener {
	final ZixunBrowseActivity activity;
    private final String url;

    OpenSourceListener( ZixunBrowseActivity activity, String url )
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick( View view )
    {
        Intent intent = new Intent( activity.activity, ZixunViewSource.class );
        intent.putExtra( "url", url );
        activity.startActivity( intent );
    }

}
