package com.zalnelix.phone.android.analysis.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片，结果经 ImageLoadHandler 回到调用线程
 */
public class AsyncImageLoader {

	private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * 在主线程调用：有缓存时直接返回，否则返回null，加载完成后回调
	 */
	public Drawable loadDrawable(final String imageUrl, ImageCallback callback) {
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		final Handler handler = new ImageLoadHandler(this, callback, imageUrl);
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
				}
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
		}.start();
		return null;
	}

	static Drawable loadImageFromUrl(String url) {
		try {
			HttpURLConnection conn = GlobalUtil.getInstance().open(url);
			InputStream in = conn.getInputStream();
			try {
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("AsyncImageLoader", "load " + url + ": " + e);
			return null;
		}
	}
}
