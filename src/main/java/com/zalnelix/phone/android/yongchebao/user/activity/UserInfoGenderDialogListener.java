/*
 * Sets the user info gender text from a choice dialog: index 0 gives 男, any other index gives 女.
 * The dialog is then closed.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.DialogInterface;

class UserInfoGenderDialogListener implements DialogInterface.OnClickListener {
    final UserInfo userInfo;

    UserInfoGenderDialogListener(UserInfo userinfo) {
        userInfo = userinfo;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        if (which == 0)
            userInfo.genderView.setText("男");
        else
            userInfo.genderView.setText("女");
        dialoginterface.dismiss();
    }
}
