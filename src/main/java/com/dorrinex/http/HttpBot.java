/*
 * Single shared HTTP client on HttpURLConnection. request returns a text reply, and downloadImage
 * stores an image in ImageCache's file for the URL. Both go through fetch, which sends an optional
 * form body, accepts only status 200 and copies the body into the given stream.
 */
package com.dorrinex.http;

import com.dorrinex.base.ImageCache;
import com.dorrinex.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：文本请求和图片下载
 */
public class HttpBot {
	private static HttpBot instance;

	public static synchronized HttpBot getInstance() {
		if (instance == null) {
			instance = new HttpBot();
		}
		return instance;
	}

	/**
	 * GET (body为null) 或 POST 表单，返回应答文本；失败时为null
	 */
	public String request(String url, String body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The bytes are decoded as UTF-8 only after fetch succeeds; on failure any partial bytes
		// are dropped and null is returned.
		return fetch(url, body, out) ? new String(out.toByteArray(), StreamUtils.UTF8) : null;
	}

	/**
	 * 下载图片到缓存，缓存中已有时不再下载；图片在缓存中时返回true
	 */
	public boolean downloadImage(String url) {
		File file = ImageCache.getInstance().getFileForKey(url);
		// A non-empty file is taken as already downloaded, and the network is not touched.
		if (file.length() > 0) {
			return true;
		}
		// The image goes to a .tmp file that is renamed only after a full download, so getBitmap
		// never sees a half-written cache file.
		File tmp = new File(file.getPath() + ".tmp");
		boolean ok = false;
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			ok = fetch(url, null, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True only when fetch succeeded, something was written and the rename worked.
		return ok && tmp.length() > 0 && tmp.renameTo(file);
	}

	private boolean fetch(String url, String body, OutputStream out) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 20 s per read; a timeout throws and ends in the catch as false.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// A non-null body turns the request into a form POST with a UTF-8 body.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes(StreamUtils.UTF8));
				os.close();
			}
			// Any status but 200, including other 2xx codes, counts as failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			StreamUtils.copy(in, out);
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The connection is dropped on every path, early returns included.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
