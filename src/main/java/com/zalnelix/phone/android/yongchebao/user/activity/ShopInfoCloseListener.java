/*
 * Dismisses the given dialog on click and makes no other change; the stored ShopInfo reference is
 * not used by this listener.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class ShopInfoCloseListener
    implements android.view.View.OnClickListener
{

    final ShopInfo shopInfo;
    private final LoadingDialog dialog;

    ShopInfoCloseListener(ShopInfo shopinfo, LoadingDialog loadingdialog)
    {
        shopInfo = shopinfo;
        dialog = loadingdialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
