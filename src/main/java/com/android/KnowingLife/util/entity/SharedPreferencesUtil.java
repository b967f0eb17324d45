/*
 * Reads and writes typed values in the app's default SharedPreferences, which are looked up again
 * on every call through the application instance. Each getter returns the caller's default when
 * the key is absent, and each setter saves with apply. All methods are static, so the instance
 * from getInstance holds no state of its own.
 */
package com.android.KnowingLife.util.entity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.KnowingLife.util.program.KLApplication;

/**
 * 应用默认 SharedPreferences 的读写工具
 */
public class SharedPreferencesUtil {

	private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

	public static SharedPreferencesUtil getInstance() {
		return instance;
	}

	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(KLApplication
				.getInstance());
	}

	public static String getStringValueByKey(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void setStringValueByKey(String key, String value) {
		// apply changes the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value, but a process killed soon after may lose it.
		getPreferences().edit().putString(key, value).apply();
	}

	/**
	 * Reading a key that was stored with another type throws ClassCastException, e.g.
	 * getIntValueByKey on a key written by setStringValueByKey.
	 */
	public static int getIntValueByKey(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static void setIntValueByKey(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public static boolean getBooleanValueByKey(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void setBooleanValueByKey(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public static long getLongValueByKey(String key, long defValue) {
		return getPreferences().getLong(key, defValue);
	}

	public static void setLongValueByKey(String key, long value) {
		getPreferences().edit().putLong(key, value).apply();
	}

	public static void setFloatValueByKey(String key, float value) {
		getPreferences().edit().putFloat(key, value).apply();
	}
}
