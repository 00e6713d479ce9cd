/*
 * Runs on a worker thread and posts the actual rotation to the handler as RotateUiTask, then
 * blocks until that task counts down the latch. An interrupt while waiting becomes a
 * RuntimeException.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import java.util.concurrent.CountDownLatch;

class RotateTask implements Runnable 
{
	final CropHelper helper;
	private final float degrees;

	RotateTask(CropHelper helper, float degrees) 
	{
		this.helper = helper;
		this.degrees = degrees;
	}

	public void run() 
	{
		CountDownLatch latch = new CountDownLatch(1);
		helper.handler.post(new RotateUiTask(this, degrees, latch));
		try 
		{
			latch.await();
		} 
		catch (InterruptedException e) 
		{
			throw new RuntimeException(e);
		}
	}
}
