/*
 * Checks the password-reset form and, when it passes, starts a RetrievePasswordTask with the user
 * name, the email and a fixed third string.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;

/**
 * A listener to handle the click event for RetrievePassword.
 */
class RetrievePasswordClickListener implements View.OnClickListener {

    /** Activity instance. */
    final RetrievePassword retrievePassword;

    /** Conext-aware constructor.
     * @param context the activity context
     */
    RetrievePasswordClickListener(RetrievePassword context) {
        this.retrievePassword = context;
    }

    @Override
    public void onClick(View v) {
        // The user name is read from emailInput and the email from phoneInput. The checks run in
        // order (empty user name, empty email, email format) and stop at the first one that fails.
        String username = retrievePassword.emailInput.getText().toString();
        String email = retrievePassword.phoneInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            retrievePassword.showToast("用户名为空");
        } else if (TextUtils.isEmpty(email)) {
            retrievePassword.showToast("邮箱为空");
        } else if (!StringUtil.isEmail(email)) {
            retrievePassword.showToast("邮箱格式不正确");
        } else {
            new RetrievePasswordTask(retrievePassword).execute(
                    username, email, "用车宝重置密码");
        }
    }

}
