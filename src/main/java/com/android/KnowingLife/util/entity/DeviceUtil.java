/*
 * Reads the device model, OS release and ANDROID_ID from the platform, and checks for a connected
 * network; the instance keeps no state.
 */
package com.android.KnowingLife.util.entity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.android.KnowingLife.util.program.KLApplication;

/**
 * 设备信息
 */
public class DeviceUtil {

	public String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 设备标识（ANDROID_ID）
	 */
	public String getDeviceId() {
		// Takes its resolver from the KLApplication instance, not from a passed context, so that
		// instance must exist first.
		return Settings.Secure.getString(KLApplication.getInstance()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 当前是否有已连接的网络
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}
}
