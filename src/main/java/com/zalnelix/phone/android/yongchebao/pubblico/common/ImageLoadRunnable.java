/*
 * Worker task for AsyncImageLoader that downloads a URL and stores a successful result on disk and
 * in the shared memory cache. It always posts the bitmap to the handler, or null on failure.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 异步下载图片
 */
class ImageLoadRunnable implements Runnable {
	private final boolean halfSize;
	private final String url;
	private final Handler handler;
	final AsyncImageLoader owner;

	ImageLoadRunnable(AsyncImageLoader owner, String url, boolean halfSize, Handler handler) {
		
		this.owner = owner;
		this.url = url;
		this.halfSize = halfSize;
		this.handler = handler;
	}

	@Override
	public void run() {
		String fileName = owner.cacheFileName(url);
		File file = new File(owner.getImageCacheDir(owner.context), fileName);

		Bitmap bitmap = AsyncImageLoader.downloadBitmap(url, halfSize);
		// An existing cache file is left untouched, and in that case the bitmap is not put into
		// the memory cache either.
		if (bitmap != null && !file.exists()) {

			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			owner.saveBitmap(bitmap, file);
			owner.memoryCache.put(url, new SoftReference(bitmap));
		}
		Message message = handler.obtainMessage(0, bitmap);

		handler.sendMessage(message);
	}
}
