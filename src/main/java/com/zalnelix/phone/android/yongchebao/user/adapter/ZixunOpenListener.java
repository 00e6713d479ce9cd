/*
 * Opens ZixunViewSource for a saved article when its row is clicked, passing the entity's url as
 * the url extra. While the adapter is in edit mode the click does nothing.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;
import com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunViewSource;

class ZixunOpenListener
    implements android.view.View.OnClickListener
{

    final ImageCollectAdapter adapter;
    private final CollectInfoEntity entity;

    ZixunOpenListener(ImageCollectAdapter imagecollectadapter, CollectInfoEntity collectinfoentity)
    {
        adapter = imagecollectadapter;
        entity = collectinfoentity;
    }

    public void onClick(View view)
    {
        if(!adapter.editable)
        {
            Intent intent = new Intent(adapter.context, ZixunViewSource.class);
            intent.putExtra("url", entity.getUrl());
            adapter.context.startActivity(intent);
        }
    }
}
