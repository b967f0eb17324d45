/*
 * Holds one lazily created cached ExecutorService. getThreadPoolService builds it on first use by
 * running the constructor, which assigns the static field.
 */
package com.android.KnowingLife.data.threadweb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务线程池
 */
public class ThreadPool
{
	private static ExecutorService cachedThreadPool;

	public ThreadPool()
	{
		cachedThreadPool = Executors.newCachedThreadPool();
	}
	
	public static ExecutorService getThreadPoolService()
	{
		if(cachedThreadPool == null)
		{
			new ThreadPool();
		}
		return cachedThreadPool;
	}

}
