/*
 * Fetches the finance ad list from the web service on a background thread and reports the outcome
 * to a TaskCallBack on the UI thread. doInBackground calls the ad-list method with no parameters,
 * has WebHttpService parse the content as a list of FinanceAdList, and returns the MciResult or
 * null. onPostExecute maps null to onNoWeb, a successful result to onSuccess with its content, and
 * any other result to onFail with its message, all tagged with the ad-list task id.
 */
package com.android.KnowingLife.component.BusinessAssist.finance.task;

import android.os.AsyncTask;
import android.util.Log;

import com.android.KnowingLife.component.BusinessAssist.finance.bean.FinanceAdList;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

//get the finace ad list data 
public class GetFinanceAdListTask extends AsyncTask<String, Void, MciResult> {

	private TaskCallBack mCallBack;  //call back interface

	//construction function
	public GetFinanceAdListTask(TaskCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {

		MciResult mResult = null;
		// The empty array matches the empty parameter-name list for this method.
		Object[] arrParam = new Object[0];

		// get the web service result
		Type t = new TypeToken<List<FinanceAdList>>() {
		}.getType();

		WebHttpService mService = new WebHttpService(t, t);
		// The signature is built from the user id and password, falling back to id 0 and an empty
		// password when no user info is present.
		mResult = mService.getResult("v10",
				FinanceServiceInterface.METHOD_GET_FINANCEAD_LIST, KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo() != null ?  UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword()),
				null, FinanceTaskParam.paraGetFinanceAdList, arrParam);

		// A null result means the call itself failed; returning null makes onPostExecute call
		// onNoWeb.
		if (mResult == null) {
			Log.i("GetFinanceListTask", "数据加载失败");
			return null;
		}
		// These checks only log; a success with null content still reaches onSuccess, with null as
		// the content.
		if (mResult.getSuccess() && mResult.getContent() == null) {
			Log.i("GetFinanceListTask", "返回成功但是没有数据");

		} else if (!mResult.getSuccess()) {
			Log.i("GetFinanceListTask", "返回失败");
		}

		return mResult;
	}

	@Override
	protected void onPostExecute(MciResult result) {
		// With no callback, nothing is reported.
		if (mCallBack != null) {
			if (result == null)
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCEAD_LIST_TASK);
			else {
				if (result.getSuccess())
					mCallBack.onSuccess(
							GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCEAD_LIST_TASK,
							result.getContent());
				else
					mCallBack.onFail(
							GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCEAD_LIST_TASK,
							result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
