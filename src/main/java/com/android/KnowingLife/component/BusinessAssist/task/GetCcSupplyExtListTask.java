/*
 * Requests a page of extended supply listings from "GetCcSupplyExtList" in the background. On the
 * UI thread, it delivers a List<MciCcSupplyList> or an error to the TaskCallBack. The four
 * constructor values are sent as one positional argument array, and no other state is shared. As
 * with any AsyncTask, each instance can be executed only once.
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

public class GetCcSupplyExtListTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	/**
	 * This field is numeric here, unlike the String type field that GetCcSupplyListTask sends for
	 * the same list bean.
	 */
	private int type;
	private String infoType;
	private int page;
	private int pageSize;
	public GetCcSupplyExtListTask(TaskCallBack callBack,
			int type, String infoType, int page, int pageSize)
	{
		super();
		mCallBack =callBack;
		this.type = type;
		this.infoType = infoType;
		this.page = page;
		this.pageSize = pageSize;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {
		// Arguments are positional (type, infoType, page, pageSize), and their order must agree
		// with TaskParam.paraGetCcSupplyExtList; the ints are boxed.
		Object[] arrParam = { type, infoType, page, pageSize};
		Type zipType = new TypeToken<List<MciCcSupplyList>>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// The signing rule is the same as in the other tasks: user id "0" and an empty password
		// when no user info is present.
		return mService.getResult( "v10", "GetCcSupplyExtList", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraGetCcSupplyExtList, arrParam);
	}
	
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyExt_LIST_TASK);
			} else if (result.getSuccess()) {
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyExt_LIST_TASK,
						result.getContent());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyExt_LIST_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
