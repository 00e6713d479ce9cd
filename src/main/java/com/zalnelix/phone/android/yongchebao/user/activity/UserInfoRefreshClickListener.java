/*
 * Switches the user info screen into edit mode when its view is clicked.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

class UserInfoRefreshClickListener implements View.OnClickListener {
    final UserInfo userInfo;

    UserInfoRefreshClickListener(UserInfo userinfo) {
        userInfo = userinfo;
    }

    public void onClick(View view) {
        userInfo.setEditMode(true);
    }
}
