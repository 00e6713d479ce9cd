/*
 * Runs on the handler's thread to show a bitmap in the view and center it when the view is at
 * scale 1. It then releases the waiting UpdateBitmapTask.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class SetBitmapTask implements Runnable 
{
	final UpdateBitmapTask parent;
	private final Bitmap bitmap;
	private final CountDownLatch latch;

	SetBitmapTask(UpdateBitmapTask parent, Bitmap latchedBitmap, CountDownLatch latch) 
	{
		this.parent = parent;
		this.bitmap = latchedBitmap;
		this.latch = latch;
	}

	public void run() 
	{
		if (bitmap != parent.helper.bitmap && bitmap != null) 
		{
			parent.helper.cropImageView.setImageBitmapResetBase(bitmap, true);
			// The old bitmap is recycled only after the view has switched to the new one.
			parent.helper.bitmap.recycle();
			parent.helper.bitmap = bitmap;
		}
		if (parent.helper.cropImageView.getScale() == 1.0F) 
		{
			parent.helper.cropImageView.center(true, true);
		}
		latch.countDown();
	}
}
