package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * 下载图片，放入DrawableImageLoader的缓存，并把结果（可能为null）发给handler
 */
class DrawableLoadRunnable implements Runnable {
	private final String url;
	private final Handler handler;
	final DrawableImageLoader owner;

	DrawableLoadRunnable(DrawableImageLoader owner, String url, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = AsyncImageLoader.downloadBitmap(url, false);
		if (bitmap != null) {
			DrawableImageLoader.memoryCache.put(url, new SoftReference(bitmap));
		}
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}
}
