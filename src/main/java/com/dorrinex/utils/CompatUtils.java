/*
 * Runs AsyncTasks on the shared thread pool, so they run in parallel instead of one at a time.
 */
package com.dorrinex.utils;

import android.os.AsyncTask;

public class CompatUtils {

	/**
	 * 在线程池中并行执行
	 */
	public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P[] params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
