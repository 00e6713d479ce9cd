/*
 * Opens the avatar picker dialog for the user info screen on each click, with no edit-mode check.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.avatar.AvatarPicker;

class UserInfoDelegateClickListener implements View.OnClickListener {
    final UserInfo userInfo;

    UserInfoDelegateClickListener(UserInfo userinfo) {
        userInfo = userinfo;
    }

    public void onClick(View v) {
        AvatarPicker.showPickDialog(userInfo);
    }
}
