/*
 * Worker-thread step: it posts the helper's current bitmap to the view through SetBitmapTask,
 * waits for that to finish, then runs face detection on this thread.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.graphics.Bitmap;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.util.concurrent.CountDownLatch;

class UpdateBitmapTask implements Runnable 
{
	final CropHelper helper;

	UpdateBitmapTask(CropHelper helper) 
	{
		this.helper = helper;
	}

	public void run() 
	{
		CountDownLatch latch = new CountDownLatch(1);
		Bitmap latchedBitmap = helper.bitmap;
		helper.handler.post(new SetBitmapTask(this, latchedBitmap, latch));
		try 
		{
			latch.await();
		} 
		catch (InterruptedException e) 
		{
			// An interrupt is only logged, and detection still runs.
			Logger.error(e.getMessage());
		}

		helper.faceDetectTask.run();
	}
}
