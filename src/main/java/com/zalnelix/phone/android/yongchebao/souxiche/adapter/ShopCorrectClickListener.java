/*
 * Opens the ShopCorrect screen for one shop. The shop's id and storename_s values are taken from
 * the row's map and sent as the shop_id and shop_name extras.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.souxiche.activity.ShopCorrect;

import java.util.Map;

/**
 * 类说明：店铺纠错页面点击事件
 */
class ShopCorrectClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    private final Map shopInfo;

    ShopCorrectClickListener(ShopListAdapter adapter, Map shopInfo) {
        this.adapter = adapter;
        this.shopInfo = shopInfo;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShopCorrect.class);
        // Both map values are cast to String, so a value of another type throws ClassCastException
        // on click. A missing key passes null.
        intent.putExtra("shop_id", (String) shopInfo.get("id"));
        intent.putExtra("shop_name", (String) shopInfo.get("storename_s"));
        adapter.context.startActivity(intent);
    }
}
