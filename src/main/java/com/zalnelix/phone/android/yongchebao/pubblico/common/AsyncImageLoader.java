/*
 * Loads a bitmap for a URL by trying, in order, a soft-reference memory cache shared through
 * ImageCache, then a file in the image cache directory named by StringUtil.toFileName, then a
 * download on a static pool of five threads. On a memory or file hit, load calls the listener at
 * once and also returns the bitmap. Otherwise it returns null, and ImageLoadRunnable downloads the
 * image, writes the cache file, caches it in memory and posts it through an ImageLoadHandler,
 * which calls the listener on the loading thread's Looper.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载图片
 * 
 */
public class AsyncImageLoader {

	public static final String TAG = "AsyncImageLoader";
	/**
	 * Maps each URL to a SoftReference of its Bitmap; ImageLoadRunnable also writes to it from
	 * worker threads.
	 */
	Map memoryCache = null;
	Context context = null;
	/**
	 * Static, so every loader instance shares the same five worker threads.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);

	public AsyncImageLoader(Context context) {
		super();
		this.context = context;
		// This cache is shared through ImageCache, not owned by this loader.
		this.memoryCache = ImageCache.getInstance().getImageCache();

	}

	/**
	 * 异步加载图片
	 * 
	 * @param halfSize
	 *            是否按比例显示图片,一半大小,节约空间
	 * @param imageUrl
	 *            Image URL
	 * @param imageCallback
	 *            Image callback
	 * @return 返回内存缓存或本地文件中的图片,否则返回null
	 */
	public Bitmap load(boolean halfSize, String imageUrl, ImageLoadListener imageCallback) {
		String fileName = cacheFileName(imageUrl);

		// A key whose reference the collector has cleared falls through to the file check.
		if (memoryCache.containsKey(imageUrl)) {
			SoftReference softReference = (SoftReference) memoryCache.get(imageUrl);
			if (softReference != null && softReference.get() != null) {
				Bitmap bitmap = (Bitmap) softReference.get();
				imageCallback.onImageLoaded(bitmap, imageUrl);
				return bitmap;
			}
		}

		// 本地文件如果已经下载，直接使用本地文件
		if (fileName != null) {
			// The file is looked up under the same directory and name that ImageLoadRunnable
			// writes to after a download.
			File file = new File(getImageCacheDir(context), fileName);
			if (file.exists()) {
				Bitmap bitmap = null;
				bitmap = decodeFile(file, halfSize);
				if (bitmap != null) {
					memoryCache.put(imageUrl, new SoftReference(bitmap));
					imageCallback.onImageLoaded(bitmap, imageUrl);
					return bitmap;
				}
			}
		}

		// The handler is created here on the calling thread, so load must run on a thread with a
		// Looper, and the listener is later called on that thread.
		ImageLoadHandler handler = new ImageLoadHandler(this, imageCallback, imageUrl);
		Runnable r = new ImageLoadRunnable(this, imageUrl, halfSize, handler);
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
		// Any failure, from a bad URL to a read error, is logged and rethrown unchecked; the
		// stream is closed whether or not decoding succeeds.
		try {
			URL url = new URL(imageUrl);
			InputStream inputStream = url.openStream();
			try {
				return Drawable.createFromStream(inputStream, "src");
			} finally {
				inputStream.close();
			}
		} catch (Exception exp) {
			Log.e(TAG, exp.getMessage(), exp);
			throw new RuntimeException(exp);
		}
	}

	/**
	 * 是否正常挂载
	 * 
	 * @return
	 */
	private boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 获取图片的缓存目录 如果有sd卡采用sd卡的目录，如果没有，采用机身的目录
	 * 
	 * @param context
	 * @return
	 */
	public File getImageCacheDir(Context context) {
		File cacheDir;
		// On external storage the directory is the storage root, then the package name, then
		// img_tmp_file, and it is created if absent on each call. Without mounted external
		// storage, the app's internal cache directory is used.
		if (isExternalStorageMounted()) {
			cacheDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName()
					+ "/img_tmp_file");
			cacheDir.mkdirs();
		} else {
			cacheDir = context.getCacheDir();
		}
		return cacheDir;
	}

	/**
	 * 取得缓存文件名
	 * 
	 * @param url
	 * @return
	 */
	public String cacheFileName(String url) {
		String fileName = null;
		if (url != null) {
			fileName = StringUtil.toFileName(url);
		}
		return fileName;
	}

	/**
	 * 从本地文件解码图片
	 * 
	 * @param file
	 * @param halfSize
	 * @return
	 */
	public Bitmap decodeFile(File file, boolean halfSize) {

		FileInputStream imageInputStream = null;
		SoftReference softReference = null;

		try {
			imageInputStream = new FileInputStream(file);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize of 2 halves each dimension, so an 800x600 image decodes to 400x300,
			// a quarter of the memory at 4 bytes per ARGB_8888 pixel.
			if (halfSize) {
				options.inSampleSize = 2;
			} else {
				options.inSampleSize = 1;
			}
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			softReference = new SoftReference(BitmapFactory.decodeStream(imageInputStream, null, options));
		} catch (FileNotFoundException exp) {
			exp.printStackTrace();
		} finally {
			if (imageInputStream != null) {
				try {
					imageInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null is returned when the file cannot be opened or its data cannot be decoded.
		if (softReference != null) {
			return (Bitmap) softReference.get();
		} else {
			return null;
		}
	}

	/**
	 * 将图片保存到文件
	 * 
	 * @param bitmap
	 *            bitmap
	 * @param file
	 *            file
	 * @return boolean
	 */
	boolean saveBitmap(Bitmap bitmap, File file) {

		if (bitmap != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// The file is always written as JPEG at quality 100, whatever format was
				// downloaded.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				return true;
			} catch (FileNotFoundException e) {
				return false;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return false;
	}

	/**
	 * 
	 * @param imageURL
	 *            image URL
	 * @return
	 */
	public static Bitmap downloadBitmap(String imageURL, boolean halfSize) {
		Bitmap bitmap = null;
		if (imageURL != null) {
			// A null or empty URL yields null without any network access.
			if ("".equals(imageURL)) {
				return bitmap;
			}
			try {
				InputStream inputStream = null;
				inputStream = HttpUtil.getInputStream(imageURL);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[128];
				int len;
				try {
					// The whole response is buffered in memory before decoding, 128 bytes per
					// read.
					while ((len = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}
				} finally {
					inputStream.close();
				}
				output.close();
				byte[] resultBytes = output.toByteArray();
				BitmapFactory.Options options = new BitmapFactory.Options();
				if (halfSize) {
					options.inSampleSize = 2;
				} else {
					options.inSampleSize = 1;
				}
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bitmap = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length, options);
			} catch (OutOfMemoryError exp) {
				Logger.info("Out of memory error");
				throw exp;
			} catch (Exception exp) {
				Logger.error("Exception" + exp.toString());
			}
		}
		return bitmap;
	}

}
