package com.zalnelix.phone.android.yongchebao.user.activity;

import android.graphics.Bitmap;

import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageLoadListener;

/**
 * An image load callback implementation to display shop images.
 */
class ShopImageCallback implements ImageLoadListener {

    /** The event's context. */
    final ShopInfo shopInfo;

    ShopImageCallback(ShopInfo context) {
        this.shopInfo = context;
    }

    /**
     * imageUrl is ignored. Every loaded bitmap goes to bannerView, so the last callback to arrive
     * wins.
     */
    @Override
    public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
        shopInfo.bannerView.setImageBitmap(imageBitmap);
    }

}
