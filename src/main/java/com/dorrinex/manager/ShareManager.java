/*
 * Builds a text of title, optional description and url, one per line, and opens an SMS, mail or
 * chooser share with it. pos picks the channel: 0 is SMS, 1 is mail, and any other index opens a
 * chooser titled SHARE_NAMES[pos], so pos must be 0 to 2.
 */
package com.dorrinex.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 分享：通过系统的分享 Intent 发送标题、摘要和链接
 */
public class ShareManager {
	public static final String[] SHARE_NAMES = { "短信", "邮件", "更多" };
	private Context context;

	public ShareManager(Context context) {
		this.context = context;
	}

	public void doShare(int pos, String title, String description, String url, String imgUrl,
			String typeText, String musicUrl) {
		// Example: title "A", no description and url "u" give "A\nu"; with description "d" the
		// text is "A\nd\nu".
		String text = title + "\n" + (description == null ? "" : description + "\n") + url;
		Intent intent;
		if (pos == 0) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			if (pos == 1) {
				// The mail type replaces text/plain, so apps that handle mail are offered.
				intent.setType("message/rfc822");
			} else {
				intent = Intent.createChooser(intent, SHARE_NAMES[pos]);
			}
		}
		// NEW_TASK lets the share start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
