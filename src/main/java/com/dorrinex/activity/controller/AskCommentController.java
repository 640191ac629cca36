/*
 * Loads an item's comment list off the main thread and rebuilds the comment layout from it. It
 * also posts new comments and reloads the list when the server answers "ok". The view for each row
 * comes from the activity held by the shared AskDetailsAct.
 */
package com.dorrinex.activity.controller;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.dorrinex.activity.act.AskDetailsAct;
import com.dorrinex.entry.Result;
import com.dorrinex.http.HttpRequestUtils;
import com.dorrinex.utils.CompatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问政评论：加载列表和发表评论
 */
public class AskCommentController {
	private AskDetailsAct act;

	public AskCommentController(AskDetailsAct act) {
		this.act = act;
	}

	/**
	 * tagId goes to params[0] and newsId to params[1], which getComments takes as tagId and fid.
	 */
	public void getCommentData(String tagId, String newsId) {
		CompatUtils.executeAsyncTask(new AsyncTask<String, Void, JSONArray>() {
			@Override
			protected JSONArray doInBackground(String... params) {
				return new HttpRequestUtils().getComments(params[0], params[1]);
			}

			@Override
			protected void onPostExecute(JSONArray comments) {
				// A failed request keeps whatever rows are already shown; an empty array clears
				// them.
				if (comments == null) {
					return;
				}
				LinearLayout layout = act.getComment_layout();
				layout.removeAllViews();
				for (int i = 0; i < comments.length(); i++) {
					JSONObject c = comments.optJSONObject(i);
					// The last flag is false only for the final row: with 3 comments it is true,
					// true, false.
					layout.addView(act.getActivity().getAnsOrFeedView(c.optString("username"),
							c.optString("time"), c.optString("content"), i < comments.length() - 1));
				}
			}
		}, new String[] { tagId, newsId });
	}

	/**
	 * 发表评论，服务器接受后重新加载评论
	 */
	public void postComment(final String uid, final String userName, final String fid,
			final String content, final String tagId) {
		// The values are captured from the method arguments, so the empty params array is never
		// read.
		CompatUtils.executeAsyncTask(new AsyncTask<String, Void, Result>() {
			@Override
			protected Result doInBackground(String... params) {
				return new HttpRequestUtils().postComment(uid, userName, fid, content, tagId);
			}

			@Override
			protected void onPostExecute(Result result) {
				// A null result (no reply, or no code in it) or any code other than "ok" skips the
				// reload. On success the list for tagId and fid is fetched again.
				if (result != null && "ok".equals(result.getCode())) {
					getCommentData(tagId, fid);
				}
			}
		}, new String[0]);
	}
}
