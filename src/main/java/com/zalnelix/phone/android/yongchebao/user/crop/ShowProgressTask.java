/*
 * Sends message 2000 from the handler's thread and ignores any failure. It always counts down the
 * latch so RunWithProgressTask can continue.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import java.util.concurrent.CountDownLatch;

/**
 * 显示进度条
 * 
 * 
 */
class ShowProgressTask implements Runnable 
{
	final RunWithProgressTask parent;
	private final CountDownLatch latch;

	ShowProgressTask(RunWithProgressTask parent, CountDownLatch latch) 
	{
		this.parent = parent;
		this.latch = latch;
	}

	public void run() 
	{
		try
		{
			parent.handler.sendMessage(parent.handler.obtainMessage(2000));
		}
		catch (Exception ignore) 
		{
		}
		latch.countDown();
	}
}
