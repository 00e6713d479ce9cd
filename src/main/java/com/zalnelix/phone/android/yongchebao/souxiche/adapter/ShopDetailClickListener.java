/*
 * Opens the ShopDetail screen for one shop row. It sends the map's id and storename_s values as
 * the shop_id and shop_name extras.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.souxiche.activity.ShopDetail;

import java.util.Map;

/**
 * 类说明：跳转到店铺详细页点击事件
 */
class ShopDetailClickListener implements View.OnClickListener {
        final ShopListAdapter adapter;
        private final Map shopInfo;

        ShopDetailClickListener(ShopListAdapter adapter, Map shopInfo) {
                this.adapter = adapter;
                this.shopInfo = shopInfo;
        }

        public void onClick(View v) {
                // The map is read at click time, so the extras reflect its contents at that
                // moment, not when the row was bound.
                Intent intent = new Intent(adapter.context, ShopDetail.class);
                intent.putExtra("shop_id", (String) shopInfo.get("id"));
                intent.putExtra("shop_name", (String) shopInfo.get("storename_s"));
                adapter.context.startActivity(intent);
        }
}
