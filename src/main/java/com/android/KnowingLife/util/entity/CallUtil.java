/*
 * Starts a phone call to a number, choosing a direct call or the dialer by whether the app holds
 * the call permission.
 */
package com.android.KnowingLife.util.entity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallUtil {

	/**
	 * 有拨号权限时直接呼叫，否则打开拨号盘
	 */
	public static void DialPhone(Context context, String phone) {
		String action = context
				.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL
				: Intent.ACTION_DIAL;
		Intent intent = new Intent(action, Uri.parse("tel:" + phone));
		// The flag lets a non-Activity context, such as the application, start the call screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
