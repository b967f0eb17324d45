/*
 * Sends a phone number to the server's PostCallLog method on a background thread and reports the
 * outcome to a TaskCallBack on the UI thread. doInBackground signs the request with the current
 * user's credentials. onPostExecute then sorts the MciResult into onNoWeb, onSuccess or onFail,
 * always tagged METHOD_GET_LawYer_Call_TASK.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.webservice;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 连接服务器提交律师通话记录
 * */
public class GetLawYerCallLogTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	private String FMPhone;

	public GetLawYerCallLogTask(TaskCallBack callBack,  String FMPhone){

		this.mCallBack = callBack;
		this.FMPhone = FMPhone;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// A null result is reported as having no network; a result whose success flag is false
			// passes its message to onFail.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_Call_TASK);
			} else {
				// On success the callback receives the success flag itself, which is true in this
				// branch, not the result content.
				if (result.getSuccess()) {
					mCallBack
							.onSuccess(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_Call_TASK,
									result.getSuccess());

				} else {
					mCallBack
							.onFail(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_Call_TASK,
									result.getMsg());
				}
			}
			// With no callback the result is dropped, and the super call is skipped too.
			super.onPostExecute(result);
		}
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// The arguments given to execute() are ignored; only the number passed to the constructor
		// is sent.
		Object[] arrParam = new Object[] { FMPhone };
		Type zipType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Without stored user info the signature is built from user id 0 and an empty password.
		return mService.getResult("v10",
				"PostCallLog",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraGetLawYerSaveCall, arrParam);
	}
}
