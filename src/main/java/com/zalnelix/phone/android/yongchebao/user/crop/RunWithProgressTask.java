/*
 * Wraps a job in progress messages: message 2000 is sent from the handler's thread before the job,
 * and 2001 after it.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * 带进度条的线程
 * 
 * 
 */
class RunWithProgressTask implements Runnable
{
	final CropHelper helper;
	private String text;
	private Runnable action;
	Handler handler;
	
	public RunWithProgressTask(CropHelper helper, String text, Runnable action, Handler handler)
	{
		this.helper = helper;
		this.text = text;
		this.action = action;
		this.handler = handler;
	}

	public void run() 
	{
		CountDownLatch latch = new CountDownLatch(1);
		handler.post(new ShowProgressTask(this, latch));

		try 
		{
			// Waiting here ensures the 2000 message is queued before the job begins.
			latch.await();
		} 
		catch (InterruptedException e) 
		{
			throw new RuntimeException(e);
		}

		try 
		{
			// The job runs on this worker thread, and 2001 is sent even if the job throws.
			action.run();
		} 
		finally 
		{
			// 任务结束后通知界面
			handler.sendMessage(handler.obtainMessage(2001));
		}
	}
}
