/*
 * Formats epoch milliseconds as "MM-dd HH:mm" in the device's default time zone.
 */
package com.dorrinex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/**
	 * 毫秒时间显示为 "MM-dd HH:mm"
	 */
	public static String format(long time) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}
}
