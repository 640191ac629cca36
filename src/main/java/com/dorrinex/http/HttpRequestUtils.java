/*
 * Calls the server's endpoints for Ask details, comment lists, new comments and collection sync,
 * building URLs on the server_url string. Values are encoded with enc, replies come from
 * HttpBot.request, and org.json parses them. Each method turns a failed request or an unparsable
 * reply into null rather than throwing.
 */
package com.dorrinex.http;

import android.content.Context;

import com.health.daily.R;
import com.dorrinex.base.BaseApplication;
import com.dorrinex.entry.Ask;
import com.dorrinex.entry.Result;
import com.dorrinex.manager.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 服务器接口，地址取自 R.string.server_url
 */
public class HttpRequestUtils {

	private static String server() {
		// Reads the resource on each call through BaseApplication, so the application must have
		// started.
		return BaseApplication.getContext().getString(R.string.server_url);
	}

	private static String enc(String value) {
		try {
			// null becomes "", and values are URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c".
			return value == null ? "" : URLEncoder.encode(value, "utf-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 问政详情，服务器没有时为null
	 */
	public Ask getAsk(String id) {
		try {
			// A null reply or a body that is not a JSON object ends in the catch and gives null.
			JSONObject json = new JSONObject(HttpBot.getInstance().request(server() + "ask/" + enc(id) + ".json", null));
			Ask ask = new Ask();
			// Missing fields become "" through optString; a missing id falls back to the requested
			// id.
			ask.setId(json.optString("id", id));
			ask.setTitle(json.optString("title"));
			ask.setTypeName(json.optString("typeName"));
			ask.setContent(json.optString("content"));
			ask.setAnswer(json.optString("answer"));
			return ask;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 评论列表（uid, username, content, time），失败时为null
	 */
	public JSONArray getComments(String tagId, String fid) {
		try {
			// fid comes first in the query even though tagId is the first argument.
			return new JSONArray(HttpBot.getInstance().request(
					server() + "comments?fid=" + enc(fid) + "&tagid=" + enc(tagId), null));
		} catch (Exception e) {
			return null;
		}
	}

	public Result postComment(String uid, String userName, String fid, String content, String tagId) {
		// Sent as a form POST; toResult turns the reply into a Result.
		return toResult(HttpBot.getInstance().request(server() + "comments", "uid=" + enc(uid)
				+ "&username=" + enc(userName) + "&fid=" + enc(fid) + "&content=" + enc(content)
				+ "&tagid=" + enc(tagId)));
	}

	/**
	 * 同步收藏到服务器，flag "1" 收藏，"0" 取消；source 和 title 由调用者编码
	 */
	public Result updateCollectionsToWeb(Context context, String itemid, String tagid, String source,
			String flag, String title, String newsType, String timestamp, String papertypes, String audioUrl) {
		// uid comes from the stored login, so a guest sends an empty uid; a null title is sent as
		// empty text.
		return toResult(HttpBot.getInstance().request(server() + "collections", "uid="
				+ enc(UserManager.getUserId(context)) + "&itemid=" + enc(itemid) + "&tagid=" + enc(tagid)
				+ "&source=" + source + "&flag=" + enc(flag) + "&title=" + (title == null ? "" : title)
				+ "&newstype=" + enc(newsType) + "&timestamp=" + enc(timestamp)
				+ "&papertypes=" + enc(papertypes) + "&audiourl=" + enc(audioUrl)));
	}

	private Result toResult(String text) {
		try {
			Result result = new Result();
			// getString throws when "code" is missing, so a returned Result always has a code; no
			// reply or bad JSON gives null.
			result.setCode(new JSONObject(text).getString("code"));
			return result;
		} catch (Exception e) {
			return null;
		}
	}
}
