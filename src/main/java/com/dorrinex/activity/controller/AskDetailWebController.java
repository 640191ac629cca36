/*
 * Fetches the Ask for the act's id in the background and writes it to the cache file named by pDir
 * and key. It then records the refresh time under key and shows the Ask on the main thread.
 */
package com.dorrinex.activity.controller;

import android.os.AsyncTask;

import com.dorrinex.activity.act.AskDetailsAct;
import com.dorrinex.activity.ui.SelectForumCityActivity;
import com.dorrinex.entry.Ask;
import com.dorrinex.http.HttpRequestUtils;
import com.dorrinex.utils.CompatUtils;
import com.dorrinex.utils.FileUtils;

/**
 * 从服务器获取问政详情，缓存并记下刷新时间，然后显示
 */
public class AskDetailWebController {
	private AskDetailsAct act;

	public AskDetailWebController(AskDetailsAct act) {
		this.act = act;
	}

	public void getData() {
		CompatUtils.executeAsyncTask(new AsyncTask<String, Void, Ask>() {
			@Override
			protected Ask doInBackground(String... params) {
				Ask ask = new HttpRequestUtils().getAsk(params[0]);
				// The cache and the refresh time are written only on success. After a failure the
				// old cached file stays, and isOverTimeOut keeps judging by the old time.
				if (ask != null) {
					FileUtils.serializeObject(FileUtils.getFileUrl(act.getpDir(), act.getKey()), ask);
					SelectForumCityActivity.saveRefreshTime(act.getKey(), act.getActivity());
				}
				return ask;
			}

			@Override
			protected void onPostExecute(Ask ask) {
				if (ask != null) {
					act.setAsk(ask);
				}
			}
		}, new String[] { act.getId() });
	}
}
