package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;

/**
 * An async task to obtain user information.
 */
class FetchUserInfoTask extends AsyncTask<Void, Void, String> {

    /** A context instance for this class. */
    final UserInfo userInfo;

    /** A constructor for this class.
     * @param context the activity context
     */
    FetchUserInfoTask(UserInfo context) {
        userInfo = context;
    }

    @Override
    protected void onPreExecute() {
        // The loading dialog is shown on the UI thread before the request starts.
        userInfo.loadingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        String json = AccountApi.getUserInfo(userInfo.userId, userInfo.userName);
        return json;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A cancelled task skips handleUserInfoResponse, so the raw JSON result is never applied
        // to the activity.
        if (isCancelled()) {
            return;
        }
        userInfo.handleUserInfoResponse(result);
    }
}
