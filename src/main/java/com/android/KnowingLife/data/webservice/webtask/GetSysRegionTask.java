/*
 * Downloads region records through the same "GetSysData" service method that GetSysDataTask uses,
 * sending the caller's type and lastGetTime. On success it stores the server message under its own
 * preference key and upserts the regions into the local database, then reports to a TaskCallBack.
 * doInBackground does the request and both writes, so local data is in place before onPostExecute
 * dispatches onNoWeb, onSuccess or onFail.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciRegionInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSysRegionTask extends AsyncTask<Void, Void, MciResult> {
	private Context context;
	private TaskCallBack callBack;
	private int type;
	private String lastGetTime;

	@SuppressWarnings("unchecked")
	public GetSysRegionTask(Context context, TaskCallBack callBack, int type, String lastGetTime) {
		this.context = context;
		this.callBack = callBack;
		this.type = type;
		this.lastGetTime = lastGetTime;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected MciResult doInBackground(Void... param) {
		MciResult mResult = null;
		// A task cancelled before it starts returns null without calling the service. AsyncTask
		// then skips onPostExecute, so the callback is not told.
		if (isCancelled()) return mResult;
		Object[] arrParam = new Object[]{type, lastGetTime};
		// The response is deserialized as List<MciRegionInfo> here, even though the method name
		// matches the dictionary task.
		Type zipType = new TypeToken<List<MciRegionInfo>>() { }.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// This signs with id "0" and an empty password when no user info exists, and with the
		// stored credentials otherwise.
		mResult = mService.getResult("v10", "GetSysData", KLApplication.getInstance().getSignatureInstence(
				Integer.toString(UserUtil.getUserInfo()==null?0:UserUtil.getUserInfo().getFUID()), 
				UserUtil.getUserInfo()==null?"":UserUtil.getUserInfo().getPassword()), 
				null, TaskParam.paraGetSysRegion, arrParam);
		
		if (mResult!=null && mResult.getSuccess()) {
			// Uses "getRegionlastTime" rather than "getTradelastTime", so region and dictionary
			// downloads each keep their own stored message.
			SharedPreferencesUtil.setStringValueByKey("getRegionlastTime", (String)mResult.getMsg());
			List<MciRegionInfo> regionInfo = (List<MciRegionInfo>) mResult.getContent();
			// Empty or null content skips insertOrUpdateRegionInfo, while the preference above is
			// still written.
			if (regionInfo!=null && regionInfo.size()>0) {
				DBService service = new DBService();
				service.insertOrUpdateRegionInfo(regionInfo);
			}
		}
		return mResult;
	}
	
	@Override
	protected void onPostExecute(MciResult result) {
		if (null != callBack) {
			// Dispatches on the result: no response goes to onNoWeb, success hands the region list
			// to onSuccess, and failure hands the message to onFail.
			if (result == null) {
				callBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SYS_REGION);
			} else if (result.getSuccess()) {
				callBack.onSuccess(TASK_ID_LIST.METHOD_GET_SYS_REGION, result.getContent());
			} else {
				callBack.onFail(TASK_ID_LIST.METHOD_GET_SYS_REGION, result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
