/*
 * Opens the phone dialog of the shop info screen on click, but only while that screen is in edit
 * mode.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

class ShopInfoSecondActionListener implements View.OnClickListener {
    final ShopInfo shopInfo;

    ShopInfoSecondActionListener(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    public void onClick(View v) {
        if (shopInfo.editMode)
            shopInfo.showPhoneDialog();
    }
}
