/*
 * Writes and reads Java-serialized objects at paths under the app's files dir. Both methods are
 * synchronized on the class, so a background write of a cache file and a main-thread read of it
 * never interleave.
 */
package com.dorrinex.utils;

import com.dorrinex.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用文件目录下的序列化文件
 */
public class FileUtils {

	/**
	 * dir/name 在应用文件目录下的路径
	 */
	public static String getFileUrl(String dir, String name) {
		// Only builds the path; neither the folder nor the file is created here.
		return new File(new File(BaseApplication.getContext().getFilesDir(), dir), name).getPath();
	}

	public static String getCollectFileUrl(String name) {
		return getFileUrl("collect", name);
	}

	public static synchronized void serializeObject(String path, Object obj) {
		try {
			File file = new File(path);
			// Parent folders are created on write, so paths from getFileUrl need no setup.
			file.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件不存在或无法读取时为null
	 */
	public static synchronized Object unserializeObject(String path) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			return null;
		}
	}
}
