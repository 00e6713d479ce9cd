/*
 * Forwards a click to the shop-owner registration screen's input validation, keeping that screen
 * in a field for the callback.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

class ShopOwnerRegisterClickListener implements View.OnClickListener {
    final ShopOwnerRegister shopOwnerRegister;

    ShopOwnerRegisterClickListener(ShopOwnerRegister shopownerregister) {
        shopOwnerRegister = shopownerregister;
    }

    public void onClick(View view) {
        shopOwnerRegister.validateInput();
    }
}
