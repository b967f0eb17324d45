/*
 * Fetches one page of questions from the server's GetCcQuestionList method, filtered by search
 * text and by whether only the user's own questions are wanted, in a given sort order. The signed
 * request runs in the background, and the content is parsed as a list of MciCcQuestion.
 * onPostExecute then reports to a TaskCallBack under METHOD_GET_LawYer_LIST_TASK: onNoWeb for no
 * result, onSuccess with the list, or onFail with the server message.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.webservice;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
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

/**
 * 连接服务器获取问题列表
 * */

public class GetLawYerListTask extends AsyncTask<String, Void, MciResult> {

	private TaskCallBack mCallBack;
	private boolean isGetMyQuestion;
	private int orderType;
	private String queryName;
	private int page, pageSize;

	public GetLawYerListTask(TaskCallBack callBack, String queryName,
			boolean isGetMyQuestion, int orderType, int page, int pageSize) {
		this.mCallBack = callBack;
		this.isGetMyQuestion = isGetMyQuestion;
		this.orderType = orderType;
		this.queryName = queryName;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// A null result means nothing came back and is reported as no network.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK);
			} else {
				// On success the parsed list is handed over; on failure the server's message is
				// handed over instead.
				if (result.getSuccess()) {
					mCallBack
							.onSuccess(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK,
									result.getContent());

				} else {
					mCallBack
							.onFail(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK,
									result.getMsg());
				}
			}
			// The super call is made only when a callback is set.
			super.onPostExecute(result);
		}
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// Values are sent by position as queryName, isGetMyQuestion, orderType, page, pageSize.
		// This order differs from the field declarations but follows the constructor's parameter
		// order. The execute() arguments are ignored.
		Object[] arrParam = new Object[] { queryName, isGetMyQuestion,
				orderType, page, pageSize };
		// The List<MciCcQuestion> token makes the content a typed list of questions.
		Type zipType = new TypeToken<List<MciCcQuestion>>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The signature uses user id 0 and an empty password when no user info is stored, so a
		// request is still made when no user is stored.
		return mService.getResult("v10",
				"GetCcQuestionList",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraGetLawYerList, arrParam);
	}
}
