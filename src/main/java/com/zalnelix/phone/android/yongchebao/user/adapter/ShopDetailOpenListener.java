/*
 * Opens the ShopDetail screen for a saved shop when its row is clicked, passing the entity's data
 * id and name as the shop_id and shop_name extras. While the adapter is in edit mode the click is
 * ignored.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.souxiche.activity.ShopDetail;
import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;

class ShopDetailOpenListener
    implements android.view.View.OnClickListener
{

    final CollectInfoAdapter adapter;
    private final CollectInfoEntity entity;

    ShopDetailOpenListener(CollectInfoAdapter collectinfoadapter, CollectInfoEntity collectinfoentity)
    {
        adapter = collectinfoadapter;
        entity = collectinfoentity;
    }

    public void onClick(View view)
    {
        if(!adapter.editable)
        {
            Intent intent = new Intent(adapter.context, ShopDetail.class);
            // getDataID is sent here, while the selection map stores getId.
            intent.putExtra("shop_id", entity.getDataID());
            intent.putExtra("shop_name", entity.getName());
            adapter.context.startActivity(intent);
        }
    }
}
