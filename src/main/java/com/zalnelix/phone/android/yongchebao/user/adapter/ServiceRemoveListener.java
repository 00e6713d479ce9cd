/*
 * Deletes one service row from a ShopServiceAdapter when its delete button is clicked in edit
 * mode. It drops both the entry and its name, so addService will accept that name again.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.entity.ShopServiceInfo;

class ServiceRemoveListener
    implements android.view.View.OnClickListener
{

    final ShopServiceAdapter adapter;
    private final ShopServiceInfo info;

    ServiceRemoveListener(ShopServiceAdapter shopserviceadapter, ShopServiceInfo shopserviceinfo)
    {
        adapter = shopserviceadapter;
        info = shopserviceinfo;
    }

    public void onClick(View view)
    {
        if(adapter.editable)
        {
            adapter.items.remove(info);
            adapter.names.remove(info.getServiceName());
            adapter.notifyDataSetChanged();
        }
    }
}
