/*
 * Fetches system reference data through two chained web requests when the service is created. The
 * first request gets the administrative regions; once it succeeds, the second gets the trade data,
 * and then GET_SYSDATA_FINISHED is broadcast. The service is its own TaskCallBack, so onSuccess
 * drives the chain and onNoWeb tears it down. Each task field also acts as a guard: a get method
 * starts its request only while its field is null, and the callbacks clear the field again.
 * Starting the service again does nothing beyond the base onStart.
 */
package com.android.KnowingLife.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask.Status;
import android.os.IBinder;

import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.data.webservice.webtask.GetSysDataTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysRegionTask;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class GetSysDataService extends Service implements TaskCallBack {
	public static final String GET_SYSDATA_FINISHED = "getsysdata_initialized";
	private GetSysRegionTask mGetSysRegionTask;
	private GetSysDataTask mGetSysDataTask;
	
	/**
	 * Both update times are read from SharedPreferences, with "" as the default, just before their
	 * request is sent.
	 */
	private String getRegionlastTime;//所有行政区域的最新变更时间
	private String getTradelastTime;//已经获取过的全部行业的最新变更时间
	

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
		this.getSysRegionData();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * 获取行政区域地址信息
	 * */
	private void getSysRegionData() {
		// While a region task is already held, no second region request is started.
		if (mGetSysRegionTask == null) {

			WebHttpPost.initWebData(GetSysDataService.this);

			// 行政区域信息最后更新日期
			getRegionlastTime = SharedPreferencesUtil.getStringValueByKey("getRegionlastTime", "");
			// The parameters are positional: the literal 1, then the stored region update time.
			List<Object> list = new ArrayList<Object>();
			list.add(1);
			list.add(getRegionlastTime);
			mGetSysRegionTask = (GetSysRegionTask) GetWebResult.getWebResultByCallBack(GetSysDataService.this,
					TASK_ID_LIST.METHOD_GET_SYS_REGION, list, GetSysDataService.this);
		}
	}

	/**
	 * 获取系统信息
	 * */
	private void getSysData() {
		if (mGetSysDataTask == null) {
			WebHttpPost.initWebData(GetSysDataService.this);
			// 行业信息最后更新日期
			getTradelastTime = SharedPreferencesUtil.getStringValueByKey("getTradelastTime", "");
			List<Object> list = new ArrayList<Object>();
			// Same layout as the region request, but with 2 as the first value and the trade
			// update time second.
			list.add(2);
			list.add(getTradelastTime);
			mGetSysDataTask = (GetSysDataTask) GetWebResult.getWebResultByCallBack(GetSysDataService.this,
					TASK_ID_LIST.METHOD_GET_SYS_DATA, list, GetSysDataService.this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 开始任务
	 * */
	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {

	}

	/**
	 * 任务失败
	 * */
	@Override
	public void onFail(TASK_ID_LIST taskId, String errMsg) {

	}

	/**
	 * 网络链接错误
	 * */
	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		// Any task that has not reached FINISHED is cancelled and its field cleared. This lets the
		// matching get method start that task again later.
		if (null != mGetSysRegionTask && mGetSysRegionTask.getStatus() != Status.FINISHED) {
			mGetSysRegionTask.cancel(true);
			mGetSysRegionTask = null;
		}

		if (null != mGetSysDataTask && mGetSysDataTask.getStatus() != Status.FINISHED) {
			mGetSysDataTask.cancel(true);
			mGetSysDataTask = null;
		}
	}

	/**
	 * 验证密匙失败
	 * */
	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errMsg) {

	}

	/**
	 * 任务结束
	 * */
	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {

	}

	/**
	 * 任务成功
	 * */

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
		if (taskId == TASK_ID_LIST.METHOD_GET_SYS_REGION) {

			// The region task is cleared before getSysData is called, so the trade request starts
			// only after the region request has succeeded.
			if (null != mGetSysRegionTask && mGetSysRegionTask.getStatus() != Status.FINISHED) {
				mGetSysRegionTask.cancel(true);
				mGetSysRegionTask = null;
			}

			getSysData();
		}

		if (taskId == TASK_ID_LIST.METHOD_GET_SYS_DATA) {
			if (null != mGetSysDataTask && mGetSysDataTask.getStatus() != Status.FINISHED) {
				mGetSysDataTask.cancel(true);
				mGetSysDataTask = null;
			}

			// The action string is also sent as the "msg" extra. The broadcast goes out only after
			// the trade step, so listeners hear once per completed chain.
			Intent intent = new Intent();
			intent.setAction(GET_SYSDATA_FINISHED);
			intent.putExtra("msg", GET_SYSDATA_FINISHED);
			sendBroadcast(intent);
		}

	}
}
