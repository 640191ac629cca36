/*
 * Small Android helpers: one asks the media scanner by broadcast to index a file, and one shows a
 * short toast.
 */
package com.dorrinex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentUtils {

	/**
	 * 通知媒体库扫描新图片
	 */
	public static void galleryAddPic(Context context, Uri uri) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}

	public static void displayMsg(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
