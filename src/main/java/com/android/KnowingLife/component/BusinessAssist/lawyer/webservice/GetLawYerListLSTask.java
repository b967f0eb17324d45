/*
 * Fetches one page of lawyer question-and-answer entries from the server's GetCcLawyerQuestionList
 * method. The search text, a type, and the page number and size are sent in a signed background
 * request. The reply content is typed as a list of MciCcQuestion and reaches a TaskCallBack on the
 * UI thread under METHOD_GET_LawYer_LIST_LS_TASK: onNoWeb for no result, onSuccess with the list,
 * or onFail with the message.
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
 * 连接服务器获取律师答疑列表
 * */

public class GetLawYerListLSTask extends AsyncTask<String, Void, MciResult> {

	private TaskCallBack mCallBack;
	private String queryName;
	private int type;
	private int page;
	private int pageSize;

	public GetLawYerListLSTask(TaskCallBack callBack, String queryName,
			int type, int page, int pageSize) {
		this.mCallBack = callBack;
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
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// A null result means no reply was obtained and is reported as no network.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK);
			} else {
				// On success the callback receives the content, which was parsed with the
				// List<MciCcQuestion> token below; on failure it receives the server message.
				if (result.getSuccess()) {
					mCallBack
							.onSuccess(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK,
									result.getContent());

				} else {
					mCallBack
							.onFail(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK,
									result.getMsg());
				}
			}
			// With no callback the result is dropped and the super call is skipped.
			super.onPostExecute(result);
		}
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// Values are sent by position in the order queryName, type, page, pageSize, which is also
		// the constructor's order; the execute() arguments are ignored.
		Object[] arrParam = new Object[] { queryName, type, page, pageSize };
		// This type token makes the content a List<MciCcQuestion> instead of an untyped object.
		Type zipType = new TypeToken<List<MciCcQuestion>>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The signature uses user id 0 and an empty password if no user info is stored.
		return mService.getResult("v10",
				"GetCcLawyerQuestionList",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraGetLawYerLSList, arrParam);
	}
}
