/*
 * Opens the service-selection popup anchored at the clicked view, but only while the shop info
 * screen is in edit mode.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

class ShopInfoAccessClickListener implements View.OnClickListener {
    final ShopInfo shopInfo;

    ShopInfoAccessClickListener(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    public void onClick(View view) {
        if (shopInfo.editMode) {
            shopInfo.showServicePopup(view);
        }
    }
}
