/*
 * Fetches the details of one question by id from the server's GetCcQuestionDetails method.
 * doInBackground sends the signed request off the UI thread, and onPostExecute reports the outcome
 * under METHOD_GET_LawYer_LIST_DETAILS_TASK. A missing result goes to onNoWeb, a successful one to
 * onSuccess with the content, and a failed one to onFail with the server message.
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

public class GetLawYerListItemDetailTask extends
		AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	private String id;

	public GetLawYerListItemDetailTask(TaskCallBack callBack, String id) {
		this.mCallBack = callBack;
		this.id = id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// A null result is reported as no network, not as a server failure.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK);
			} else {
				// The content is forwarded on success, and the message on failure.
				if (result.getSuccess()) {
					mCallBack
							.onSuccess(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK,
									result.getContent());

				} else {
					mCallBack
							.onFail(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK,
									result.getMsg());
				}
			}
			// The super call is made only when a callback is present.
			super.onPostExecute(result);
		}
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// Only the id passed to the constructor is sent; the execute() arguments are ignored.
		Object[] arrParam = new Object[] { id };
		// The details come back untyped, because the type token is plain Object.
		Type zipType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The signature uses user id 0 and an empty password if no user info is stored.
		return mService.getResult("v10",
				"GetCcQuestionDetails",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraGetLawYerQuestionDetails, arrParam);
	}
}
