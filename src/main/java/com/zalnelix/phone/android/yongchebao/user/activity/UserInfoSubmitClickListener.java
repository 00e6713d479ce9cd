/*
 * Submits the user info form only when a network is connected over Wi-Fi or mobile data, starting
 * NicknameUpdateTask with the gender code as its one parameter. Otherwise it shows the shared
 * network error.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;

class UserInfoSubmitClickListener implements View.OnClickListener {
    final UserInfo userInfo;

    UserInfoSubmitClickListener(UserInfo userinfo) {
        userInfo = userinfo;
    }

    public void onClick(View view) {
        if (NetworkUtil.isConnected(userInfo)
                && (NetworkUtil.isWifi(userInfo)
                        || NetworkUtil.isMobile(userInfo))) {
            String gender = userInfo.genderView.getText().toString();
            // 男 maps to m, and any other non-empty text maps to f. Empty text is passed on
            // unchanged.
            if (gender != null && gender.length() > 0)
                if ("男".equals(gender))
                    gender = "m";
                else
                    gender = "f";
            (new NicknameUpdateTask(userInfo)).execute(new String[] { gender });
        } else {
            ActivityUtils.showNetworkError(userInfo);
        }
    }
}
