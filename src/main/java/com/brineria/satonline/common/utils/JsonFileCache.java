/*
 * Caches JSON strings as UTF-8 files named after a key plus ".json" in a "jsoncache" folder under
 * the app's storage path. One shared instance is built by the first getInstance call; building it
 * creates the folder and prunes it once. Each read resets the file's modification time, so
 * pruning, which deletes the oldest-modified files first, removes the entries least recently read
 * or written.
 */
package com.brineria.satonline.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class JsonFileCache {
	/**
	 * Holds the one instance; it keeps the context from the first getInstance call.
	 */
	private static JsonFileCache cache;

	private static final String WHOLESALE_CONV = ".json"; // 固定常量
	private static final int MB = 1024 * 1024; // 1兆
	private static final int CACHE_SIZE = 10; // 缓存上限（兆）
	private static final String CACHDIR = "jsoncache";
	private Context context;
	private String cacheDir = "";
	private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10; // 10兆字节
	

	private JsonFileCache(Context context) {
		this.context = context;
		cacheDir = getDirectory();
		removeCache(cacheDir);
	}

	/**
	 * 返回JsonCache实例

	 */
	public static JsonFileCache getInstance(Context context) {
		// Later calls return the existing instance and ignore their context argument.
		if (cache == null) {
			cache = new JsonFileCache(context);
		}
		return cache;
	}

	/**
	 * 读取已存储的json数据

	 */
	public String readJsonData(String fileName) throws Exception {
		String json = null;
		File file = new File(cacheDir + "/" + fileName + WHOLESALE_CONV);
		if (!file.exists()){
			// Returns null when nothing is cached under this name.
			return json;
		} else {
			DataInputStream dis = new DataInputStream(new FileInputStream(file));
			// Touching the file marks it as recently used for pruning.
			updateFileTime(file);
			// the whole file, as saveJsonData writes it: writeUTF held no more than 65535 bytes
			byte[] bytes = new byte[(int) file.length()];
			dis.readFully(bytes);
			json = new String(bytes, "UTF-8");
			dis.close();
		}
		return json;
	}

	/**
	 * 存储json数据

	 */
	public void saveJsonData(String json, String fileName) throws Exception {
		// Returns without writing when the JSON is null or empty, or when under 10 MB is free on
		// external storage.
		if (json == null || json.equals("") || FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
			return;
		}
		String path = cacheDir + "/" + fileName + WHOLESALE_CONV;
		File file = new File(path);
		file.delete();
		file.createNewFile();
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
		try {
			dos.write(json.getBytes("UTF-8"));
			dos.flush();
		} finally {
			dos.close();
		}
	}

	private boolean removeCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null) {
			return true;
		}
		boolean isok = true;
		// When external storage is not mounted, returns false without pruning.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().contains(WHOLESALE_CONV)) {
				dirSize += files[i].length();
			}
		}
		if (dirSize > CACHE_SIZE * MB || FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
			// Removes about 40% plus one of all listed files, oldest first; e.g. 10 files gives
			// (int)(4.0 + 1) = 5. Non-.json files in that range are skipped but still count.
			int removeFactor = (int) ((0.4 * files.length) + 1);
			Arrays.sort(files, new FileLastModifSort());
			for (int i = 0; i < removeFactor; i++) {
				if (files[i].getName().contains(WHOLESALE_CONV)) {
					files[i].delete();
				}
			}
		}
		if (freeSpaceOnSd() <= CACHE_SIZE) {
			isok = false;
		}
		return isok;
	}

	public void updateFileTime(File file) {
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	/**
	 * Orders files by ascending modification time, so the oldest come first.
	 */
	private class FileLastModifSort implements Comparator<File> {
		@Override
		public int compare(File arg0, File arg1) {
			if (arg0.lastModified() > arg1.lastModified()) {
				return 1;
			} else if (arg0.lastModified() == arg1.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}

	}

	/**
	 * 计算sdcard上的剩余空间
	 */
	private int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks times block size, in whole megabytes; e.g. 2560 blocks of 4096 bytes
		// give 10.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	private String getDirectory() {
		String dir = getSDPath() + "/" + CACHDIR;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		dir = getSDPath() + "/" + CACHDIR;
		return dir;
	}

	private String getSDPath() {
		return FileUtils.getStorageDirectory(context);
	}
}
