/*
 * Passes debug messages straight to android.util.Log with the given tag.
 */
package com.android.KnowingLife.util.entity;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
