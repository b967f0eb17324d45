package com.android.KnowingLife.ui.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.KnowingLife.util.program.KLApplication;

import java.util.List;

/**
 * Base of the app's screens. Keeps the current screen as the static context (set before the
 * subclass's field initialisers run) and as the application's dialog context, and delivers the
 * broadcasts a screen registers for to onReceiveBroadcast.
 */
public class BaseActivity extends FragmentActivity {

	public static Context context;

	private BroadcastReceiver mReceiver;

	{
		context = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		KLApplication.getInstance().setContext(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		KLApplication.getInstance().setContext(this);
	}

	/**
	 * Registers one receiver for the given actions; each broadcast goes to onReceiveBroadcast.
	 * It is unregistered in onDestroy.
	 */
	protected void registerReceiver(String[] actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onReceiveBroadcast(intent);
				}
			};
		}
		// The actions are the app's own broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}

	protected void onReceiveBroadcast(Intent intent) {
	}

	/**
	 * 判断程序是否在前台运行
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(getPackageName())
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
}
