/*
 * Answers storage questions for downloads: where files go, whether external storage is mounted or
 * writable, and how much space is free.
 */
package com.belvavan.haoyun.common.download.utils;

import android.os.Environment;

import java.io.File;

/**
 * @Description: 下载存储工具：下载目录与SD卡状态、剩余空间检查。
 */
public class StorageUtils
{
	/**
	 * 下载目录，以'/'结尾，文件路径为DOWNLOAD_ROOT + fileName.
	 */
	public static final String DOWNLOAD_ROOT = Environment.getExternalStorageDirectory() + File.separator
			+ "haoyun168" + File.separator + "download" + File.separator;

	/** 开始下载所需的最小剩余空间. */
	private static final long LOW_STORAGE_THRESHOLD = 10 * 1024 * 1024;

	/**
	 * SD卡是否存在(已挂载，包括只读).
	 */
	public static boolean isSDCardPresent()
	{
		String state = Environment.getExternalStorageState();
		// Read-only media counts as present here, unlike isSdCardWrittenable, which accepts only
		// MEDIA_MOUNTED.
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/**
	 * SD卡是否可写.
	 */
	public static boolean isSdCardWrittenable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡剩余可用空间(字节).
	 */
	public static long getAvailableStorage()
	{
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	/**
	 * 剩余空间是否足够开始下载.
	 */
	public static boolean checkAvailableStorage()
	{
		// The threshold is 10 * 1024 * 1024 = 10,485,760 bytes; exactly that much free space still
		// passes.
		return getAvailableStorage() >= LOW_STORAGE_THRESHOLD;
	}

	public static boolean delete(File file)
	{
		return file.delete();
	}
}
