/*
 * Opens the phone dialer prefilled with a shop's number. The number is read from the "tel_s" entry
 * of the shop's map, the same key ShopSearchApi.search uses for a shop's phone.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * 类说明：电话点击事件，打开拨号
 */
class TelClickListener implements View.OnClickListener {
        final ShopListAdapter adapter;
        private final Map shopInfo;

        TelClickListener(ShopListAdapter adapter, Map shopInfo) {
                this.adapter = adapter;
                this.shopInfo = shopInfo;
        }

        public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.get("tel_s")));
                // ACTION_DIAL only fills in the number; the user still presses call.
                adapter.context.startActivity(intent);
        }
}
