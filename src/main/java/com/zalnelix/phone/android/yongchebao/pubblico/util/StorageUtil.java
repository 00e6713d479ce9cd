/*
 * Reports whether external storage is mounted and how many whole megabytes are free on it.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡状态
 */
public final class StorageUtil {

	private StorageUtil() {
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD卡可用空间，单位MB */
	public static long getAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Example: 1,000,000 free blocks of 4096 bytes give 4,096,000,000 / 1,048,576 = 3906 MB,
		// with the fraction dropped.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}
}
