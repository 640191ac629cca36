/*
 * Answers login questions from the stored uid: any non-empty uid counts as logged in, and
 * isPeopleLogin gives the same answer as isLogined.
 */
package com.dorrinex.manager;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录状态，保存在 SharedPreferences "user" 中（uid, name）；没有 uid 即为游客
 */
public class UserManager {
	private static final String PREFS = "user";

	public static boolean isLogined(Context context) {
		return !TextUtils.isEmpty(getUserId(context));
	}

	public static boolean isPeopleLogin(Context context) {
		return isLogined(context);
	}

	public static String getUserId(Context context) {
		// Null when nothing is stored, which isLogined reads as a guest.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("uid", null);
	}

	public static String getUserName(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("name", null);
	}
}
