/*
 * Forwards a click on its view to the car-owner registration screen's form validation, keeping
 * that screen in a field for the callback.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

class CarOwnerRegisterClickListener implements View.OnClickListener {
    final CarOwnerRegister carOwnerRegister;

    CarOwnerRegisterClickListener(CarOwnerRegister carOwnerregister) {
        carOwnerRegister = carOwnerregister;
    }

    public void onClick(View view) {
        carOwnerRegister.validateForm();
    }
}
