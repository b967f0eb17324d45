/*
 * Downloads data-dictionary entries of a given type, storing the server's message under a
 * preference key and upserting the entries into the local database, then reports to a
 * TaskCallBack. doInBackground performs the signed "GetSysData" call and all storage.
 * onPostExecute only dispatches onNoWeb, onSuccess or onFail, so both writes finish before the
 * callback runs. The type and lastGetTime values are sent unchanged as request arguments.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciDataDict;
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

public class GetSysDataTask extends AsyncTask<Void, Void, MciResult> {
	private Context context;
	private TaskCallBack callBack;
	private int type;
	private String lastGetTime;

	@SuppressWarnings("unchecked")
	public GetSysDataTask(Context context, TaskCallBack callBack, int type, String lastGetTime) {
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
		// A task cancelled before it starts returns null without touching the network. AsyncTask
		// then skips onPostExecute in favour of onCancelled.
		if (isCancelled()) return mResult;
		Object[] arrParam = new Object[]{type, lastGetTime};
		// TypeToken keeps List<MciDataDict> at runtime, so the content can later be cast to that
		// list type.
		Type zipType = new TypeToken<List<MciDataDict>>() { }.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// This works with or without a user. A null user info signs with id "0"
		// (Integer.toString(0)) and an empty password; otherwise the stored id and password are
		// used.
		mResult = mService.getResult("v10", "GetSysData",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo()==null?0:UserUtil.getUserInfo().getFUID()), 
						UserUtil.getUserInfo()==null?"":UserUtil.getUserInfo().getPassword()),
				null, TaskParam.paraGetSysRegion, arrParam);
		
		if (mResult!=null && mResult.getSuccess()) {
			// The message of any successful result is cast to String and stored under
			// "getTradelastTime"; this happens even when the content list comes back empty.
			SharedPreferencesUtil.setStringValueByKey("getTradelastTime", (String)mResult.getMsg());
			List<MciDataDict> mciDataDicts = (List<MciDataDict>) mResult.getContent();
			// Null or empty content skips the database step, so insertOrUpdateBusiness is only
			// ever given at least one entry.
			if (mciDataDicts!=null && mciDataDicts.size()>0) {
				DBService service = new DBService();
				service.insertOrUpdateBusiness(mciDataDicts);
			}
		}
		return mResult;
	}
	
	@Override
	protected void onPostExecute(MciResult result) {
		if (null != callBack) {
			// Dispatches on the result: null goes to onNoWeb, success to onSuccess with the
			// dictionary list, and failure to onFail with the message.
			if (result == null) {
				callBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SYS_DATA);
			} else if (result.getSuccess()) {
				callBack.onSuccess(TASK_ID_LIST.METHOD_GET_SYS_DATA,
						result.getContent());
			} else {
				callBack.onFail(TASK_ID_LIST.METHOD_GET_SYS_DATA,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
