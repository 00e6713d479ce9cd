package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

public class AsyncImageTask extends AsyncTask<Void, Integer, Bitmap> {
	private String url;
	private String tag;
	private ImageView imageView;

	public AsyncImageTask(String tag, String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
		this.tag = tag;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ImageCache.getInstance().getBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}

	/**
	 * showBitmap
	 * @param bitmap
	 */
	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (imageView != null && bitmap != null) {
			// Sets the image only if the view still carries the same tag, so a reused view shows
			// no stale image. Adapters tag with an Integer position, compared as text.
			if (String.valueOf(imageView.getTag()).equals(tag)) {
				imageView.setImageBitmap(bitmap);
				View parentView = (View) imageView.getParent();
				// The parent is shown only once an image is set.
				parentView.setVisibility(View.VISIBLE);
			}
		}
	}
}
