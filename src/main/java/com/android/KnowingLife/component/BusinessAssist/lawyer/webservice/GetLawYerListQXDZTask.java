/*
 * Asks the server's PostCcCancelAttention method to remove a like for an item, given its id, a
 * type and an info type. The signed request runs in the background. The MciResult then goes to a
 * TaskCallBack on the UI thread tagged METHOD_GET_LawYer_LISTQXDZ_TASK: onNoWeb for a null result,
 * onSuccess with the content, or onFail with the server message.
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
 * 连接服务器取消点赞
 * */
public class GetLawYerListQXDZTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	String id;
	int type, infotype;
	public GetLawYerListQXDZTask(TaskCallBack callBack, String id, int type ,int infotype) {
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
			// A missing result is reported as no network, kept apart from a server-side failure.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK);
			} else {
				// The content is forwarded when the success flag is true, and the message when it
				// is false.
				if (result.getSuccess()) {
					mCallBack
							.onSuccess(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK,
									result.getContent());

				} else {
					mCallBack
							.onFail(
									GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK,
									result.getMsg());
				}
			}
			// The super call runs only if a callback was supplied.
			super.onPostExecute(result);
		}
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// The id comes first, then the boxed type and infotype, all sent by position; the
		// execute() arguments are not used.
		Object[] arrParam = new Object[] { id, type, infotype
				};
		Type zipType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The signature is built from the stored user's id and password, or from 0 and an empty
		// password when there is no user.
		return mService.getResult("v10",
				"PostCcCancelAttention",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraGetLawYerListQXDZ, arrParam);
	}
}
