package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;

/**
 * An async task to handle retrieve-password request.
 */
class RetrievePasswordTask extends AsyncTask<String, Void, Boolean> {

    /** A Activity instance. */
    final RetrievePassword retrievePassword;

    /**
     * A constructor to create a context for this class.
     * @param context the activity context
     */
    RetrievePasswordTask(RetrievePassword context) {
        this.retrievePassword = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The parameter order must match RetrievePasswordClickListener: username, email, then the
        // fixed title string.
        Boolean result = AccountApi.findPassword(
                params[0], params[1], params[2]);
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On success the screen closes after the toast. On failure it stays open so the user can
        // retry.
        if (result) {
            retrievePassword.showToast("请到邮箱中查收您的最新密码");
            retrievePassword.finish();
        } else {
            retrievePassword.showToast("发送找回密码邮件失败，请检查网络");
        }
        super.onPostExecute(result);
    }

}
