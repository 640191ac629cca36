/*
 * Byte-copying helpers and a shared UTF-8 charset.
 */
package com.dorrinex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StreamUtils {
	public static final Charset UTF8 = Charset.forName("UTF-8");

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// read returns -1 at the end of the stream and never 0 with this 8 KB buffer, so the loop
		// ends only at end of stream. Neither stream is closed here.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}

	public static boolean copyFileToAimFile(File from, File to) {
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			copy(in, out);
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy deletes the target so no partial file is left.
			to.delete();
			return false;
		}
	}
}
