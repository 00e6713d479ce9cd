package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

/**
 * Opens the time picker when a view gains focus; losing focus does nothing.
 */
class ShopInfoFocusListener implements View.OnFocusChangeListener {
    final ShopInfo shopInfo;

    ShopInfoFocusListener(ShopInfo shopinfo)
    {
        shopInfo = shopinfo;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
            shopInfo.showTimePicker(view);
    }
}
