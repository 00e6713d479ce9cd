/*
 * Loads one row's image from ImageCache on a background thread. On the UI thread it sets the image
 * on the row's ImageView, but only if the holder still shows the row the task was made for.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache;

/**
 * 加载图片的异步任务，在延迟加载图片时使用。
 */
class ImageLoadTask extends AsyncTask {
	public ImageLoadTask(LoadMoreAdapter adapter, 
			int position, ItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	/*
	 * (non-Javadoc)
	 * 在后台执行加载图片操作
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	protected Object doInBackground(Object[] params) {
		return this.loadImage((Void[])params);
	}

	/*
	 * (non-Javadoc)
	 * 在前端线程显示图片
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	protected void onPostExecute(Object result) {
		this.showImage((Bitmap)result);;
	}

	protected Bitmap loadImage(Void... params) {
		return ImageCache.getInstance().getBitmap(holder.getUrl());
	}
	
	/**
	 * 显示图片
	 * @param result  Bitmap图片
	 */
	protected void showImage(Bitmap result) {
		super.onPostExecute(result);
		// A recycled holder may since be bound to another row. For example, a task for row 5 whose
		// holder now reports 17 drops its bitmap; a null result is dropped too.
		if (holder.getPosition() == position && result != null) {
			holder.getImageView().setImageBitmap(result);
		}
	}
	
	/**
	 * LoadMoreAdapter matches queued tasks by this value to keep one per row.
	 */
	public int getPosition() {
		return position;
	}
	
	final LoadMoreAdapter adapter;
	private ItemHolder holder;
	private int position = 0;
}
