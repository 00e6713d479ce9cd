/*
 * Handler that passes the Bitmap carried in a Message's obj, together with the URL it was built
 * for, to the listener; it runs on the Looper of the thread that created it.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * ImageLoader
 * 
 */
class DrawableLoadHandler extends Handler {
	private final ImageLoadListener callback;
	private final String url;
	final DrawableImageLoader owner;

	/**
	 * ImageLoader
	 * @param owner
	 * @param callback
	 * @param url
	 */
	DrawableLoadHandler(DrawableImageLoader owner, ImageLoadListener callback, String url) {
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onImageLoaded((Bitmap) msg.obj, url);
	}
}
