/*
 * Reads device values through the application context: connectivity, Android ID, screen width in
 * pixels and dip-to-pixel conversion.
 */
package com.dorrinex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.dorrinex.base.BaseApplication;

/**
 * 设备参数
 */
public class DeviceParameter {

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		return info != null && info.isConnected();
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static int getIntScreenWidth() {
		return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 7 dip at density 1.5 is 10.5 +
		// 0.5 = 11.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
