/*
 * Submits an answer for a question id, with its supplement text, to the server's
 * PostCcLawyerAnswer method in the background. The result comes back to a TaskCallBack on the UI
 * thread under METHOD_GET_LawYer_LSQUESTION_TASK: a missing result goes to onNoWeb, a successful
 * one to onSuccess, and a failed one to onFail. Only the constructor's values are sent; the
 * execute() arguments are ignored.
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
 * 连接服务器提交律师解答
 * */
public class GetLawYerLSQuestionTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	private String id;
	private String supplement;
	
	public GetLawYerLSQuestionTask(TaskCallBack callBack, String id, String supplement){

		this.mCallBack = callBack;
		this.id = id;
		this.supplement = supplement;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// A null result means no reply was obtained and is reported through onNoWeb.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LSQUESTION_TASK);
			} else {
				// Success passes along the success flag, true in this branch, rather than the
				// content; a failure passes the server message instead.
				if (result.getSuccess()) {
					mCallBack
							.onSuccess(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LSQUESTION_TASK,
									result.getSuccess());

				} else {
					mCallBack
							.onFail(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LSQUESTION_TASK,
									result.getMsg());
				}
			}
			// The super call runs only when a callback exists.
			super.onPostExecute(result);
		}
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// The id and the supplement are sent by position in this order, together with
		// TaskParam.paraGetLawYerLSQuestion.
		Object[] arrParam = new Object[] { id, supplement
				};
		// An Object type token leaves any reply content untyped.
		Type zipType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The signature uses user id 0 and an empty password when no user info is stored.
		return mService.getResult("v10",
				"PostCcLawyerAnswer",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraGetLawYerLSQuestion, arrParam);
	}
}
