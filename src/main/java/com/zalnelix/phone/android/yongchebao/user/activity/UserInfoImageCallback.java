/*
 * Shows a loaded bitmap in the user info screen's avatar view; the image URL passed with it is not
 * consulted.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.graphics.Bitmap;

import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageLoadListener;

class UserInfoImageCallback implements ImageLoadListener {
    final UserInfo userInfo;

    UserInfoImageCallback(UserInfo userinfo) {
        userInfo = userinfo;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
        userInfo.avatarView.setImageBitmap(bitmap);
    }
}
