/*
 * Opens the avatar picker dialog for the shop info screen on click, but only while that screen is
 * in edit mode.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.avatar.AvatarPicker;

class ShopInfoDelegateClickListener implements View.OnClickListener {
    final ShopInfo shopInfo;

    ShopInfoDelegateClickListener(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    public void onClick(View v) {
        if (shopInfo.editMode)
            AvatarPicker.showPickDialog(shopInfo);
    }
}
