/*
 * Runs submitted tasks on one shared pool of 15 threads, created when the class loads.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool 
{
	/** 线程数量 */
	private static final int THREAD_COUNT = 15;
	private static ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
	
	public static void execute(Runnable runnable) 
	{
		executor.execute(runnable);
	}
}
