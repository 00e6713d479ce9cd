/*
 * Delivers bitmaps for URLs only through the listener. load reports a hit from a static
 * soft-reference map shared by all instances; otherwise it queues a DrawableLoadRunnable on a
 * static pool of six threads, with a DrawableLoadHandler for the reply. clearCache recycles every
 * bitmap still held in that map and empties it.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步下载图片
 * 
 */
public class DrawableImageLoader {

	public static final String TAG = "AsyncImageLoader";
	static Map memoryCache = new HashMap();
	private static ExecutorService executor = Executors.newFixedThreadPool(6);

	/**
	 * 
	 * @param imageUrl
	 *            Image URL
	 * @param imageCallback
	 *            Image callback
	 * @return
	 */
	public Drawable load(final String imageUrl, final ImageLoadListener imageCallback) {
		// Both branches return null. On a hit the listener is called before returning, and a
		// cleared reference is removed so the URL is scheduled for download again.
		if (memoryCache.containsKey(imageUrl)) {
			SoftReference softReference = (SoftReference) memoryCache
					.get(imageUrl);
			if (softReference != null && softReference.get() != null) {
				imageCallback.onImageLoaded((Bitmap) softReference.get(), imageUrl);
				return null;
			} else {
				memoryCache.remove(imageUrl);
			}
		}

		// The handler binds to the calling thread's Looper, so load must be called on such a
		// thread.
		DrawableLoadHandler handler = new DrawableLoadHandler(this,
				imageCallback, imageUrl);
		Runnable r = new DrawableLoadRunnable(this, imageUrl, handler);
		executor.execute(r);

		return null;
	}

	/**
	 * 
	 * @param imageUrl
	 *            Image URL
	 * @return drawable
	 */
	protected Drawable downloadDrawable(String imageUrl) {
		try {
			URL url = new URL(imageUrl);
			InputStream inputStream = url.openStream();
			try {
				return Drawable.createFromStream(inputStream, "src");
			} finally {
				inputStream.close();
			}
		} catch (Exception exception) {
			Log.e(TAG, exception.getMessage(), exception);
			throw new RuntimeException(exception);
		}
	}
	
	/** 清缓存 */
	public static synchronized void clearCache() {
		Logger.info("---- clear-----");
		if(memoryCache != null) {
			Logger.info("---- clear-----is not null");
			Object[] keys = memoryCache.keySet().toArray();
			for(Object key : keys) {
				Logger.info("---- clear-----recycle");
				// References already cleared yield null and are skipped; recycle frees each
				// bitmap's pixel memory, after which it cannot be drawn.
				Bitmap bitmap = (Bitmap)((SoftReference)memoryCache.get(key)).get();
				if(bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			
		}
		memoryCache.clear();
		
		System.gc();
					
	}
}
