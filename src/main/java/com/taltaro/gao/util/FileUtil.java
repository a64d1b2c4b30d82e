/*
 * Static file helpers: copying a stream into a file, creating directories, summing sizes in
 * megabytes, and deleting recursively.
 */
package com.taltaro.gao.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件和目录操作
 */
public class FileUtil {

	/** 把输入流写到文件，写完关闭两个流 */
	public static void saveStream(String path, InputStream in) throws IOException {
		File file = new File(path);
		// Creates missing parent directories so FileOutputStream can open the file.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 目录大小，单位M，保留两位小数 */
	public static double getFolderSize(File file) {
		// Rounds to hundredths: 1,234,567 bytes is 1.177 MB, which times 100 rounds to 118, giving
		// 1.18.
		return Math.round(sizeOf(file) * 100.0 / (1024 * 1024)) / 100.0;
	}

	private static long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for a missing or unreadable path, which then counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	/** 删除目录及其中所有文件 */
	public static void deleteFolder(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFolder(child);
			}
		}
		// Children go first because a directory that still has entries can't be deleted; a plain
		// file falls straight through to delete.
		file.delete();
	}
}
