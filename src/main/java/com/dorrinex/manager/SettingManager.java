/*
 * Reads and writes the body font size code in the "setting" preferences, with 1 when nothing is
 * stored.
 */
package com.dorrinex.manager;

import android.content.Context;

import com.dorrinex.base.BaseApplication;

/**
 * 设置：正文字号代码 0 大，1 中（默认），2 小
 */
public class SettingManager {
	private static final String PREFS = "setting";
	private static final String FONT_SIZE = "font_size";

	public static int getFontSize(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(FONT_SIZE, 1);
	}

	public static void setFontSize(int size) {
		// Uses the application context, so it writes the same file getFontSize reads with any
		// context; commit writes synchronously.
		BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt(FONT_SIZE, size).commit();
	}
}
