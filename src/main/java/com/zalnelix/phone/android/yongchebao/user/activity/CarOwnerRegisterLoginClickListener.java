/*
 * Handles a click on the car-owner registration screen by starting the login screen and then
 * finishing the registration screen, so the registration screen is not left on the back stack
 * behind the login.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.Intent;
import android.view.View;

class CarOwnerRegisterLoginClickListener implements View.OnClickListener {
    final CarOwnerRegister carOwnerRegister;

    CarOwnerRegisterLoginClickListener(CarOwnerRegister carownerregister) {
        carOwnerRegister = carownerregister;
    }

    public void onClick(View view) {
        Intent intent = new Intent(carOwnerRegister.activity, UserLogin.class);
        carOwnerRegister.startActivity(intent);
        carOwnerRegister.finish();
    }
}
