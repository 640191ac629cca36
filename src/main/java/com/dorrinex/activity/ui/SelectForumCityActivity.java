/*
 * Records, for each cache key, when data was last fetched from the server, and tells whether that
 * record is older than 30 minutes.
 */
package com.dorrinex.activity.ui;

import android.content.Context;

/**
 * 缓存刷新时间：每个缓存键保存上次从服务器刷新的时间
 */
public class SelectForumCityActivity {
	private static final String PREFS = "refresh_time";
	/** 缓存有效期：30分钟 */
	private static final long TIME_OUT = 30 * 60 * 1000L;

	/**
	 * 没有刷新时间或已超过有效期时为true
	 */
	public static boolean isOverTimeOut(String key, Context context) {
		long time = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0);
		// A missing key reads as 0, so it always counts as expired. A key saved at time T counts
		// as expired only after T + 1,800,000 ms, not at exactly that time.
		return System.currentTimeMillis() - time > TIME_OUT;
	}

	public static void saveRefreshTime(String key, Context context) {
		// commit writes synchronously; the web controller calls this on its background thread.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putLong(key, System.currentTimeMillis()).commit();
	}
}
