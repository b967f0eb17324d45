/*
 * Reports whether external storage is currently mounted.
 */
package com.android.KnowingLife.thirdpart.ccp;

import android.os.Environment;

public class CCPUtil {

	/**
	 * 外部存储是否可用
	 */
	public static boolean isExistExternalStore() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
