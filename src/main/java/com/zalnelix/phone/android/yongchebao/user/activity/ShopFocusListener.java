package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

/**
 * A focus change listener class.
 */
class ShopFocusListener implements View.OnFocusChangeListener {

    /** A reference to the event's context. */
    final ShopInfo shopInfo;

    /**
     * Constructor.
     * @param context the context instance
     */
    ShopFocusListener(ShopInfo context) {
        this.shopInfo = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The time picker opens only when focus is gained. Losing focus does nothing here.
        if (hasFocus) {
            shopInfo.showTimePicker(v);
        }
    }
}
