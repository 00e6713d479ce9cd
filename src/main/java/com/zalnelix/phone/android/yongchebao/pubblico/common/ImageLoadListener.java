/*
 * Receives a loaded bitmap, null when a download failed, with its URL.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;

/**
 * ImageLoadListener
 */
public interface ImageLoadListener {
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl);
}
