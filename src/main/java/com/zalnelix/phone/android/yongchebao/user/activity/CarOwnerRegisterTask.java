/*
 * Registers a car owner off the UI thread and passes the raw server reply back to the registering
 * activity. onPreExecute shows the activity's loading dialog. doInBackground reads the user name
 * and password fields and calls AccountApi.regist. onPostExecute forwards the reply to
 * handleRegisterResult unless the task was cancelled. This class never dismisses the dialog it
 * shows.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;

/**
 * An async task to handle the response of register request.
 */
class CarOwnerRegisterTask extends AsyncTask<Void, Void, String> {

    /** Context instance. */
    final CarOwnerRegister carOwnerRegister;

    /**
     * Context-aware constructor for current AsyncTask.
     * @param context the activity context
     */
    CarOwnerRegisterTask(CarOwnerRegister context) {
        this.carOwnerRegister = context;
    }

    @Override
    protected void onPreExecute() {
        carOwnerRegister.loadingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        EditText username_input_view = (EditText) carOwnerRegister
                .findViewById(R.id.car_owner_register_user_name);
        EditText password_input_view = (EditText) carOwnerRegister
                .findViewById(R.id.car_owner_register_user_password);
        String username = username_input_view.getEditableText()
                .toString();
        String password = password_input_view.getEditableText()
                .toString();

        String response = AccountApi.regist(username, password);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A cancelled task stops here, so the activity never gets a result from it.
        if (isCancelled()) {
            return;
        }
        carOwnerRegister.handleRegisterResult(result);
    }

}
