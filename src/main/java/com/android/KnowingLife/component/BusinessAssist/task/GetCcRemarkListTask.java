/*
 * Loads remarks for one item from "GetCcRemarkList" off the UI thread and reports back through the
 * TaskCallBack. The constructor stores the item id, page size and last-fetch marker, which
 * doInBackground sends in that order; the reply is decoded as List<MciMediaNoticeRemark>. On the
 * UI thread, onPostExecute sends a null result to onNoWeb, passes the list to onSuccess on a
 * success flag, and otherwise gives onFail the server message. Nothing is cached locally.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRemark;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetCcRemarkListTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	private String id;
	private int pageSize;
	private String lastGetTime; 
	public GetCcRemarkListTask(TaskCallBack callBack,
			String id, int pageSize, String lastGetTime)
	{
		super();
		mCallBack =callBack;
		this.id = id;
		this.pageSize = pageSize;
		this.lastGetTime = lastGetTime;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {
		// The order must match TaskParam.paraGetCcRemarkList; pageSize is autoboxed to Integer.
		Object[] arrParam = { id, pageSize, lastGetTime };
		Type zipType = new TypeToken<List<MciMediaNoticeRemark>>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// Callers with no user info sign with user id "0" and an empty password.
		return mService.getResult( "v10", "GetCcRemarkList", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraGetCcRemarkList, arrParam);
	}
	
	protected void onPostExecute(MciResult result) {
		// With a null callback, the result is dropped and no listener is told.
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK);
			} else if (result.getSuccess()) {
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK,
						result.getContent());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
