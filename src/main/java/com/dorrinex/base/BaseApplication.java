/*
 * Stores the application Context when the app starts. Before onCreate runs, getContext returns
 * null, and the server, cache, file and settings helpers that call it depend on it.
 */
package com.dorrinex.base;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Keeps the application Context for the helpers that take none.
 */
public class BaseApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
