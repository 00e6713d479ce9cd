/*
 * Logs out by saving empty strings under the stored login uid, user name, password, user type and
 * nickname preferences, then finishes the shop info screen.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;

class ShopInfoLogoutClickListener implements View.OnClickListener {
    final ShopInfo shopInfo;

    ShopInfoLogoutClickListener(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    public void onClick(View view) {
        PrefUtil.save(shopInfo, "pref_user_login_uid",
                "");
        PrefUtil.save(shopInfo, "pref_user_login_uname",
                "");
        PrefUtil.save(shopInfo, "pref_user_login_password",
                "");
        PrefUtil.save(shopInfo, "pref_user_type",
                "");
        PrefUtil.save(shopInfo, "pref_user_nickname", "");
        shopInfo.finish();
    }
}
