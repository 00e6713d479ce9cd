package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片的内存缓存：列表先在这里查找，没有时由AsyncImageTask下载并放入
 */
public class ImageCache {

	private static final ImageCache INSTANCE = new ImageCache();

	private final Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	public static ImageCache getInstance() {
		return INSTANCE;
	}

	/** url对应的SoftReference&lt;Bitmap&gt; */
	public Map getImageCache() {
		return imageCache;
	}

	/**
	 * 从缓存取图片；fetch为true且缓存中没有时下载（在后台线程调用）并放入缓存
	 */
	public Bitmap getBitmap(String url, boolean fetch) {
		if (url == null) {
			return null;
		}
		SoftReference<Bitmap> ref = imageCache.get(url);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap == null && fetch) {
			bitmap = AsyncImageLoader.downloadBitmap(url, false);
			if (bitmap != null) {
				imageCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	public Bitmap getBitmap(String url) {
		return getBitmap(url, true);
	}

	public void clearCache() {
		imageCache.clear();
	}
}
