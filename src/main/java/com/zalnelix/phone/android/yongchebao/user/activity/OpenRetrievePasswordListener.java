package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.Intent;
import android.view.View;

/**
 * A listener to start the activity RetrievePassword.
 */
class OpenRetrievePasswordListener implements View.OnClickListener {

    /** Context instance. */
    final UserLogin userLogin;

    /**
     * Context-aware constructor for current ViewOnClickListener.
     * @param context the activity context
     */
    OpenRetrievePasswordListener(UserLogin context) {
        this.userLogin = context;
    }

    @Override
    public void onClick(View v) {
        // Opens RetrievePassword from the login screen. Nothing here finishes UserLogin, so the
        // user can return to it.
        Intent intent = new Intent(userLogin.activity, RetrievePassword.class);
        userLogin.startActivity(intent);
    }
}
