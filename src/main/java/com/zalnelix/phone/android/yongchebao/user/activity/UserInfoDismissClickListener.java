/*
 * Closes the loading dialog it was built with when its view is clicked, without changing anything
 * on the user info screen.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class UserInfoDismissClickListener implements View.OnClickListener {
    private final LoadingDialog dialog;
    final UserInfo userInfo;

    UserInfoDismissClickListener(UserInfo userinfo, LoadingDialog loadingdialog) {
        userInfo = userinfo;
        dialog = loadingdialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
