/*
 * Loads every site member's details on a pooled worker thread, publishes them through the static
 * listSiteMemberDetails and then announces the change with a broadcast. onCreate resets the list
 * to empty. Each start submits a new GetAllSiteMemberDetailInfoThread, which reports back through
 * a Handler.
 */
package com.android.KnowingLife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.threadweb.GetAllSiteMemberDetailInfoThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class GetAllSiteMemberService extends Service {
	public static final String GET_SITEMEMBER_FINISHED = "sitemember_initialized";

	/**
	 * Other code reads this list through static access. It is replaced as a whole, not modified,
	 * when new data arrives.
	 */
	public static List<SiteMemberDetail> listSiteMemberDetails;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.initData();
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		listSiteMemberDetails = new ArrayList<SiteMemberDetail>();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The Handler is created inside onStart, which runs on the main thread, so handleMessage
		// also runs there and the static list is swapped on that thread.
		Handler handlerInsertOrder = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 17:
					@SuppressWarnings("unchecked")
					ArrayList<SiteMemberDetail> siteMemberDetaillist = (ArrayList<SiteMemberDetail>) msg.getData()
							.get("finish");

					// This compares references, not contents. The list is replaced and the
					// broadcast sent only when the worker delivers a different list object.
					if (listSiteMemberDetails != siteMemberDetaillist) {
						listSiteMemberDetails = siteMemberDetaillist;
						Intent intent = new Intent();
						intent.setAction(GET_SITEMEMBER_FINISHED);
						intent.putExtra("msg", GET_SITEMEMBER_FINISHED);
						sendBroadcast(intent);
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		ExecutorService threadPool = ThreadPool.getThreadPoolService();
		threadPool.execute(new GetAllSiteMemberDetailInfoThread(handlerInsertOrder));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
