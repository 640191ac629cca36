/*
 * Base for Robolectric tests that run the app's real HTTP code. Before each test a ServerStub
 * listens on the port of the app's server_url and serves files from a new temporary folder; it is
 * stopped afterwards. Helpers put files in that folder and call the server directly. settle drains
 * the AsyncTask pool and the main looper so that controller callbacks have run before assertions.
 */
package com.dorrinex;

import android.os.AsyncTask;
import android.os.Looper;

import com.health.daily.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.ServerStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with the server stand-in on the app's server setting, serving a fresh folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ServerStub server;

	@Before
	public void startServer() throws Exception {
		// The port comes from server_url, so the app's requests reach this server unchanged.
		server = new ServerStub(URI.create(url("")).getPort(), folder.getRoot());
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static String url(String path) {
		return RuntimeEnvironment.getApplication().getString(R.string.server_url) + path;
	}

	/** Puts a file into the stand-in's folder. */
	protected void put(String path, byte[] data) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		// Files written here are what the server returns: putAsk("7", ...) writes ask/7.json,
		// which getAsk("7") requests.
		Files.write(file.toPath(), data);
	}

	protected void putAsk(String id, String title) throws Exception {
		// The JSON has the fields getAsk reads, with content "问题" + id and answer "回复" + id so
		// tests can tell records apart.
		put("ask/" + id + ".json", ("{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"typeName\":\"医疗\","
				+ "\"content\":\"问题" + id + "\",\"answer\":\"回复" + id + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	/** Asks the stand-in directly: GET, or POST of a form when form is not null. */
	protected static String call(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url(path)).openConnection();
		if (form != null) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		// A status of 400 or above makes getInputStream throw, which fails the test.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		in.close();
		return bytes.toString("UTF-8");
	}

	/** Waits for the background tasks, then runs what they posted to the main thread, a few rounds. */
	protected static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Several rounds, because a callback can start more tasks: postComment's onPostExecute
		// starts getCommentData, whose result needs another round.
		for (int i = 0; i < 4; i++) {
			// Polls every 10 ms until no task is running or queued.
			do {
				Thread.sleep(10);
			} while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
			// Runs the onPostExecute callbacks that the finished tasks posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
