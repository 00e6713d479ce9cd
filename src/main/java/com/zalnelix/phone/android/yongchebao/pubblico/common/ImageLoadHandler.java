/*
 * Passes the Bitmap in a Message's obj to the listener with its URL, on the creating thread's
 * Looper; ImageLoadRunnable posts null when a download fails.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * ImageLoader
 * 
 */
class ImageLoadHandler extends Handler {
	private final ImageLoadListener callback;
	private final String url;
	final AsyncImageLoader owner;

	ImageLoadHandler(AsyncImageLoader owner, ImageLoadListener callback, String url) {
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onImageLoaded((Bitmap) msg.obj, url);
	}
}
