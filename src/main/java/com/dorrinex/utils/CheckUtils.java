/*
 * Null-or-empty checks; whitespace-only text counts as non-empty.
 */
package com.dorrinex.utils;

import java.util.List;

public class CheckUtils {

	public static boolean isNoEmptyStr(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean isNoEmptyList(List<?> list) {
		return list != null && !list.isEmpty();
	}
}
