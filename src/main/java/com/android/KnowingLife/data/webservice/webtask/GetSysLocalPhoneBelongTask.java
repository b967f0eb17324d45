/*
 * Looks up MciSysLocalBelong records for a list of phone numbers and passes the answer to a
 * TaskCallBack without storing it. doInBackground signs the "GetSysLocalPhoneBelong" call, sending
 * an empty id and password when no user is logged in. onPostExecute maps the returned MciResult to
 * onNoWeb, onSuccess with the record list, or onFail with the server message.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSysLocalBelong;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSysLocalPhoneBelongTask extends
		AsyncTask<Void, Void, MciResult> {
	private TaskCallBack mCallBack;
	private List<String> mphones;

	@SuppressWarnings("unchecked")
	public GetSysLocalPhoneBelongTask(TaskCallBack CallBack,
			List<String> phones) {

		this.mCallBack = CallBack;
		this.mphones = phones;
	}

	@Override
	protected MciResult doInBackground(Void... params) {
		// The whole phone list is sent as a single positional argument, not one argument per
		// number.
		Object[] arrParam = new Object[] { mphones };
		// The TypeToken subclass keeps List<MciSysLocalBelong>, so the callback receives typed
		// records.
		Type zipType = new TypeToken<List<MciSysLocalBelong>>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// These empty defaults stay in place for guests, so the lookup also runs without a login.
		String fUid = "";
		String passWord = "";
		if (UserUtil.isUserLogin()) {
			fUid = Integer.toString(UserUtil
					.getFUID());
			passWord = UserUtil.getUserInfo().getPassword();
		}
		// Mobile parameters are null here; a null return means no response and becomes onNoWeb
		// below.
		MciResult mResult = mService
				.getResult("v10",
						"GetSysLocalPhoneBelong", KLApplication
								.getInstance().getSignatureInstence(fUid, passWord),
						null,
						TaskParam.paraGetSysLocalPhoneBelong, arrParam);
		return mResult;
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (null != mCallBack) {
			// Same three-way split as the other tasks, tagged with this task's id.
			if (result == null) {
				mCallBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SYS_LOCALPHONEBELONG_TASK);
			}
			else if (result.getSuccess()) {
				mCallBack.onSuccess(TASK_ID_LIST.METHOD_GET_SYS_LOCALPHONEBELONG_TASK, result.getContent());
			} else {
				mCallBack.onFail(TASK_ID_LIST.METHOD_GET_SYS_LOCALPHONEBELONG_TASK, result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
