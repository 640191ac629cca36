/*
 * Holds the detail screen's views and the ids that the file, web and comment controllers read, and
 * shows an Ask once one of them produces it. The constructor looks the views up, so it must run
 * after the activity's layout is in place, or the lookups return null. Callers set id, pDir and
 * key before asking a controller for data. id picks the record on the server, and key names both
 * the cache file under pDir and its refresh-time entry.
 */
package com.dorrinex.activity.act;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.daily.R;
import com.dorrinex.activity.ui.AskDetailsActivity;
import com.dorrinex.entry.Ask;

/**
 * 问政详情页的视图和状态
 */
public class AskDetailsAct {
	private AskDetailsActivity activity;
	private String id;
	private String pDir;
	private String key;
	private Ask ask;
	private TextView ask_title;
	private TextView ask_content;
	private TextView gov_content;
	private LinearLayout comment_layout;
	private RelativeLayout mEditLayout;

	public AskDetailsAct(AskDetailsActivity activity) {
		this.activity = activity;
		ask_title = activity.findViewById(R.id.ask_title);
		ask_content = activity.findViewById(R.id.ask_content);
		gov_content = activity.findViewById(R.id.gov_content);
		comment_layout = activity.findViewById(R.id.comment_layout);
		mEditLayout = activity.findViewById(R.id.reply_edit_layout);
	}

	/**
	 * 以设置的字号显示问政内容，然后加载评论
	 */
	public void setAsk(Ask ask) {
		// Touches views, so callers must be on the main thread; the web controller calls it from
		// onPostExecute. The text size is applied before the text is set.
		this.ask = ask;
		ask_content.setTextSize(activity.getTextSizeSp());
		gov_content.setTextSize(activity.getTextSizeSp());
		ask_title.setText(ask.getTitle());
		ask_content.setText(ask.getContent());
		gov_content.setText(ask.getAnswer());
		// Comment loading is triggered only here, so no comments load until an Ask has been shown.
		activity.getCommentData();
	}

	public Ask getAsk() {
		return ask;
	}

	public AskDetailsActivity getActivity() {
		return activity;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getpDir() {
		return pDir;
	}

	public void setpDir(String pDir) {
		this.pDir = pDir;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public RelativeLayout getmEditLayout() {
		return mEditLayout;
	}

	public TextView getAsk_content() {
		return ask_content;
	}

	public TextView getGov_content() {
		return gov_content;
	}

	public LinearLayout getComment_layout() {
		return comment_layout;
	}
}
