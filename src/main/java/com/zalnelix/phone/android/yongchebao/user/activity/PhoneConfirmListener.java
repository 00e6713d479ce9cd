/*
 * Checks the phone number typed into a dialog before copying it into ShopInfo's telView. Empty
 * input keeps the dialog open with a toast, and so does input longer than eleven characters.
 * Anything else is written to telView and the dialog is dismissed.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class PhoneConfirmListener
    implements android.view.View.OnClickListener
{

    private final EditText phoneInput;
    final ShopInfo shopInfo;
    private final LoadingDialog dialog;

    PhoneConfirmListener(ShopInfo shopinfo, EditText edittext, LoadingDialog loadingdialog)
    {
        shopInfo = shopinfo;
        phoneInput = edittext;
        dialog = loadingdialog;
    }

    public void onClick(View view)
    {
        String phone = phoneInput.getText().toString();
        // Only emptiness and length are checked, not the characters: "12345678901" (11 characters)
        // passes, while any 12-character string is rejected.
        if(TextUtils.isEmpty(phone))
            shopInfo.showToast("\u5730\u5740\u4E3A\u7A7A\uFF0C\u8BF7\u8F93\u5165\u65B0\u7684\u5730\u5740");
        else
        if(phone.length() > 11)
            shopInfo.showToast("\u53F7\u7801\u4E0D\u80FD\u8D85\u8FC711\u4F4D");
        else
        {
            shopInfo.telView.setText(phone);
            dialog.dismiss();
        }
    }
}
