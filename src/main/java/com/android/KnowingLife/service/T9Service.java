/*
 * A started service with no work to do: each start request stops the service with its own startId,
 * and START_NOT_STICKY keeps the system from recreating it after it is killed.
 */
package com.android.KnowingLife.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 通讯录T9检索服务。AppMainActivity 每次回到前台都会启动它；应用中没有读取 T9 索引的地方，
 * 所以它不建索引，启动后即结束。
 */
public class T9Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
