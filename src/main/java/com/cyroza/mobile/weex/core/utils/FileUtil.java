/*
 * Static file helpers: read returns a whole file as a String, and write stores bytes after
 * creating missing parent folders. deleteDir removes a tree depth-first, and fileExists guards
 * against empty paths. Failures in read and write are printed and become a null result or a silent
 * return, not an exception.
 */
package com.cyroza.mobile.weex.core.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * 读取文件内容
	 */
	public static String read(String fileName) {
		InputStream inStream = null;
		try {
			inStream = new FileInputStream(fileName);
			// A single read call goes into a buffer sized by available(), and the bytes are
			// decoded with the platform default charset.
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			return new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Throwable t) {
			// Any other Throwable, such as running out of memory on a large file, also yields
			// null, with no stack trace printed.
			return null;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 写入文件内容
	 */
	public static void write(byte[] content, String fileName) {
		if (content == null || TextUtils.isEmpty(fileName)) {
			return;
		}
		try {
			File temp = new File(fileName);
			if (!temp.getParentFile().exists()) {
				temp.getParentFile().mkdirs();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(temp);
			try {
				fileOutputStream.write(content);
			} finally {
				// Closing in finally releases the stream even when write fails; that exception
				// still reaches the outer catch.
				fileOutputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件夹。包括子目录。
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// list returns null when the directory cannot be read, and then only the directory
			// itself is tried.
			if (children == null) {
				return dir.delete();
			}
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				// Stops at the first child that cannot be deleted and returns false, leaving the
				// remaining entries in place.
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * @param path
	 *            文件路径
	 * @return 文件是否存在
	 */
	public static boolean fileExists(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return new File(path).exists();
	}

}
