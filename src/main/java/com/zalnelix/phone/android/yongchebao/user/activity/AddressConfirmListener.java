/*
 * Handles the confirm button of an address-entry dialog. An empty field keeps the dialog open and
 * shows a toast through ShopInfo. Otherwise the typed text is copied into ShopInfo's addressView
 * and the dialog is dismissed.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class AddressConfirmListener
    implements android.view.View.OnClickListener
{

    private final EditText addressInput;
    final ShopInfo shopInfo;
    private final LoadingDialog dialog;

    AddressConfirmListener(ShopInfo shopinfo, EditText edittext, LoadingDialog loadingdialog)
    {
        shopInfo = shopinfo;
        addressInput = edittext;
        dialog = loadingdialog;
    }

    public void onClick(View view)
    {
        // Only the raw length is checked, so text made only of spaces counts as non-empty and is
        // accepted.
        if(addressInput.getText().length() == 0)
        {
            shopInfo.showToast("\u5730\u5740\u4E3A\u7A7A\uFF0C\u8BF7\u8F93\u5165\u65B0\u7684\u5730\u5740");
        } else
        {
            shopInfo.addressView.setText(addressInput.getText().toString());
            dialog.dismiss();
        }
    }
}
