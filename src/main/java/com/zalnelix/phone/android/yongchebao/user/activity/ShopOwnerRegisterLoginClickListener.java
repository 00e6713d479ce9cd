/*
 * Handles a click on the shop-owner registration screen by starting the login screen and then
 * finishing the registration screen, so the registration screen is not left on the back stack
 * behind the login.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.Intent;
import android.view.View;

class ShopOwnerRegisterLoginClickListener implements View.OnClickListener {
    final ShopOwnerRegister shopOwnerRegister;

    ShopOwnerRegisterLoginClickListener(ShopOwnerRegister shopownerregister) {
        shopOwnerRegister = shopownerregister;
    }

    public void onClick(View view) {
        Intent intent = new Intent(shopOwnerRegister.activity, UserLogin.class);
        shopOwnerRegister.startActivity(intent);
        shopOwnerRegister.finish();
    }
}
