package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;

/**
 * An async task to send the login request and handle its response.
 */
class LoginTask extends AsyncTask<Void, Void, String> {

    /** Context instance. */
    final UserLogin userLogin;

    /**
     * Context-aware constructor for current AsyncTask.
     * @param context the activity context
     */
    LoginTask(UserLogin context) {
        this.userLogin = context;
    }

    @Override
    protected void onPreExecute() {
        userLogin.loadingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        // The password passes through StringUtil.encrypt before it is sent, and the username goes
        // as entered. Both were stored by LoginClickListener.
        String response = AccountApi.login(
                userLogin.username,
                StringUtil.encrypt(userLogin.password));
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A cancelled task returns here, so handleLoginResponse only sees completed requests.
        if (isCancelled()) {
            return;
        }

        userLogin.handleLoginResponse(result);
    }

}
