/*
 * Single shared cache that maps each image URL to a file in the "images" folder of the app's cache
 * dir; HttpBot writes these files and getBitmap decodes them.
 */
package com.dorrinex.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片缓存：每个图片地址对应缓存目录中的一个文件
 */
public class ImageCache {
	private static ImageCache instance;

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * 地址对应的缓存文件（不一定存在）
	 */
	public File getFileForKey(String key) {
		File dir = new File(BaseApplication.getContext().getCacheDir(), "images");
		dir.mkdirs();
		// The file name is the key's hashCode in hex: a key whose hashCode is 255 maps to "ff".
		return new File(dir, Integer.toHexString(key.hashCode()));
	}

	/**
	 * 缓存中的图片，没有时为null
	 */
	public Bitmap getBitmap(String key) {
		File file = getFileForKey(key);
		// A missing or empty file has length 0 and counts as not cached.
		return file.length() > 0 ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
