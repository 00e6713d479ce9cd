/*
 * Delivers a loaded image to its callback: each message's obj and the URL fixed at construction go
 * to imageLoaded, on the thread whose Looper this handler was created on.
 */
package com.zalnelix.phone.android.analysis.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
    final AsyncImageLoader loader;
    final AsyncImageLoader.ImageCallback callback;
    final String imageUrl;

    ImageLoadHandler(AsyncImageLoader loader, AsyncImageLoader.ImageCallback callback, String imageUrl) {
        this.loader = loader;
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    // 已加载完成,通知调用者.
    @Override
    public void handleMessage(Message message) {
        // obj must be a Drawable or null, or the cast throws ClassCastException.
        callback.imageLoaded((Drawable) message.obj, this.imageUrl);
    }
}
