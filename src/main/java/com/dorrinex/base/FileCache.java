/*
 * Builds the absolute path of the public DCIM/Camera folder; the folder is not created here.
 */
package com.dorrinex.base;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录
 */
public class FileCache {

	/**
	 * 系统相机目录 DCIM/Camera
	 */
	public static String getSystemCameraDirectory() {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		return new File(dcim, "Camera").getAbsolutePath();
	}
}
