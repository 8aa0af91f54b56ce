/*
 * Reports storage and memory sizes in bytes and formats byte counts for display. Storage sizes
 * come from StatFs on the data directory or, when mounted, the external storage directory, as
 * block count times block size; the external getters return ERROR when storage is not mounted.
 * Total RAM is read from /proc/meminfo and available RAM from ActivityManager. formatFileSize
 * turns any of these byte counts into a string with 1024-based units.
 */
package com.cytero.librarys.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 读取文件存储空间工具类
 */
public class FileSizeUtil {
	// 文件大小格式：取整或保留一位小数
	private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
	/**
	 * "#0" rounds to a whole number and "#0.#" keeps at most one decimal, e.g. 1.25 gives 1.2 and
	 * 1.0 gives 1.
	 */
	private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");

	/**
	 * Returned by the external-storage getters when storage is not mounted; check for it before
	 * formatting, since formatFileSize would put -1 in its KB branch.
	 */
	private static final int ERROR = -1;

	// 检测外存是否可用
	public static boolean externalMemoryAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	// 获得内部存储可用大小
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// The int block values are widened to long before multiplying, so large partitions do not
		// overflow int.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	// 获得内部存储总大小（块数乘以块大小）
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	// 获得可用外存
	public static long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			return ERROR;
		}
	}

	// 获得外存总大小
	public static long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return ERROR;
		}
	}

	// 获得总运存大小：读取/proc/meminfo第一行的MemTotal（单位kB），换算成字节
	public static long getTotalMemorySize(Context context) {
		String path = "/proc/meminfo";
		String firstLine = null;
		String totalRam = "0";
		int totalRamMb = 0;

		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader br = new BufferedReader(fileReader, 2048);
			firstLine = br.readLine();

			// 去掉MemTotal之前多余的内容
			firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));

			br.close();
			// Strips every non-digit, e.g. "MemTotal:  3869180 kB" becomes "3869180".
			totalRam = firstLine.replaceAll("\\D+", "");
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}

		// Only IOException is caught above; a first line without "MemTotal:" or an empty digit
		// string throws out of this method.
		totalRamMb = Integer.parseInt(totalRam);

		// The value is in kB, so multiplying by 1024L gives bytes in long arithmetic: 3869180 kB
		// gives 3962040320 bytes.
		return totalRamMb * 1024L;
	}

	// 获得可用的内存大小
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, matching the other getters.
		return mi.availMem;
	}

	// 格式化文件大小 ，trueInteger大小取整：false保留一位小数点
	public static String formatFileSize(long fileS, boolean trueInteger) {
		DecimalFormat df;
		if (trueInteger) {
			df = fileIntegerFormat;
		} else {
			df = fileDecimalFormat;
		}
		String fileSizeString = "";
		// Bounds are 1024, 1024² and 1024³. Zero and negative sizes skip the byte branch and fall
		// into the KB branch. Example: 1536 gives 1.5KB with decimals or 2KB when rounded;
		// 5368709120 gives 5G.
		if (fileS < 1024 && fileS > 0) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
}
