package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;

class ShopInfoLogoutClickListener implements View.OnClickListener {
    final ShopInfo shopInfo;

    ShopInfoLogoutClickListener(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    /**
     * Logout overwrites the stored uid, user name, password, user type and nickname with empty
     * strings rather than removing the keys. It then closes the screen.
     */
    public void onClick(View view) {
        PrefUtil.savePreference(shopInfo, "pref_user_login_uid",
                (Object) "");
        PrefUtil.savePreference(shopInfo, "pref_user_login_uname",
                (Object) "");
        PrefUtil.savePreference(shopInfo, "pref_user_login_password",
                (Object) "");
        PrefUtil.savePreference(shopInfo, "pref_user_type",
                (Object) "");
        PrefUtil.savePreference(shopInfo, "pref_user_nickname", (Object) "");
        shopInfo.finish();
    }
}
