/*
 * Shows a short toast, either with the caller's context or, where no activity is at hand, with the
 * application context.
 */
package com.android.KnowingLife.util.entity;

import android.content.Context;
import android.widget.Toast;

import com.android.KnowingLife.util.program.KLApplication;

/**
 * 提示信息
 */
public class ToastUtil {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String msg) {
		Toast.makeText(KLApplication.getInstance().getApplicationContext(),
				msg, Toast.LENGTH_SHORT).show();
	}
}
