/*
 * Queries supply listings by type and name, page by page, from "GetCcSupplyList" and reports the
 * decoded List<MciCcSupplyList> to a TaskCallBack. doInBackground makes the signed network call.
 * On the UI thread, onPostExecute picks exactly one of onNoWeb, onSuccess or onFail, based on
 * whether the result is null and on its success flag.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyList;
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

public class GetCcSupplyListTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	private String type;
	/**
	 * The value is sent as given; a null or empty value is passed through without checks here.
	 */
	private String queryName;
	private int page;
	private int pageSize;
	public GetCcSupplyListTask(TaskCallBack callBack,
			String type, String queryName, int page, int pageSize)
	{
		super();
		mCallBack =callBack;
		this.type = type;
		this.queryName = queryName;
		this.page = page;
		this.pageSize = pageSize;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {
		// These are the positional arguments for TaskParam.paraGetCcSupplyList: type, queryName,
		// page, pageSize.
		Object[] arrParam = { type, queryName, page, pageSize};
		Type zipType = new TypeToken<List<MciCcSupplyList>>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// Without user info, the signature uses user id "0" and an empty password.
		return mService.getResult( "v10", "GetCcSupplyList", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraGetCcSupplyList, arrParam);
	}
	
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_Supply_LIST_TASK);
			} else if (result.getSuccess()) {
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_Supply_LIST_TASK,
						result.getContent());
			} else {
				// The server message from getMsg is what onFail receives, while a null result went
				// to onNoWeb instead.
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_GET_Supply_LIST_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
