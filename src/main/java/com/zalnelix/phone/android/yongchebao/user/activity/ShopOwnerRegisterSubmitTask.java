/*
 * Submits a shop-owner registration in the background. It reads the name, password, company name,
 * company address and company phone fields of the registration screen and passes them to the
 * account API. The screen's loading dialog is shown before the call, and the response string is
 * handed to the screen's handler afterwards.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;

class ShopOwnerRegisterSubmitTask extends AsyncTask {
    final ShopOwnerRegister shopOwnerRegister;

    ShopOwnerRegisterSubmitTask(ShopOwnerRegister shopownerregister) {
        shopOwnerRegister = shopownerregister;
    }

    protected String submitRegister(Void params[]) {
        // The fields are looked up and read when doInBackground runs, not when execute is called.
        // Whatever text they hold at that moment is what gets sent.
        return AccountApi
                .registShop(
                        ((EditText) shopOwnerRegister.findViewById(R.id.edt_name))
                                .getEditableText().toString(),
                        ((EditText) shopOwnerRegister.findViewById(R.id.edt_passwd))
                                .getEditableText().toString(),
                        ((EditText) shopOwnerRegister.findViewById(R.id.edt_company_name))
                                .getEditableText().toString(),
                        ((EditText) shopOwnerRegister.findViewById(R.id.edt_company_address))
                                .getEditableText().toString(),
                        ((EditText) shopOwnerRegister.findViewById(R.id.edt_company_tel))
                                .getEditableText().toString());
    }

    protected void showRegisterResult(String result) {
        super.onPostExecute(result);
        // Only a task that was not cancelled passes its result on. Closing the loading dialog is
        // not done in this class.
        if (!isCancelled())
            shopOwnerRegister.handleRegisterResponse(result);
    }

    protected void onPreExecute() {
        shopOwnerRegister.loadingDialog.show();
        super.onPreExecute();
    }

    protected Object doInBackground(Object params[]) {
        return submitRegister((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        showRegisterResult((String) result);
    }
}
