/*
 * Asks the server's PostCcAddAttention method to add a like for an item, given its id, a type and
 * an info type. The request runs in the background, signed with the current user's credentials,
 * and the MciResult then goes to a TaskCallBack on the UI thread tagged
 * METHOD_GET_LawYer_LISTADDDZ_TASK. A null result goes to onNoWeb, a successful one to onSuccess
 * with its content, and a failed one to onFail with the server message.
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
 * 连接服务器增加点赞
 * */
public class GetLawYerListAddDZTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	String id;
	int type,infotype;

	public GetLawYerListAddDZTask(TaskCallBack callBack, String id, int type ,int infotype) {
		this.mCallBack = callBack;
		this.id = id;
		this.type = type;
		this.infotype = infotype;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// Null means no result was received, which is reported as no network rather than as a
			// failure.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK);
			} else {
				// The callback gets the reply content on success; when the success flag is false
				// it gets the message instead.
				if (result.getSuccess()) {
					mCallBack
							.onSuccess(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK,
									result.getContent());

				} else {
					mCallBack
							.onFail(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK,
									result.getMsg());
				}
			}
			// Without a callback nothing is reported and the super call is skipped.
			super.onPostExecute(result);
		}
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// The two ints are boxed and sent by position after the id; the order id, type, infotype
		// must be kept.
		Object[] arrParam = new Object[] { id, type, infotype
				};
		Type zipType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// When no user is stored, the signature falls back to id 0 and an empty password; the
		// execute() arguments play no part.
		return mService.getResult("v10",
				"PostCcAddAttention",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraGetLawYerListAddDZ, arrParam);
	}
}
