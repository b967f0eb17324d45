/*
 * Sends the values type and flag to the PostSysUpdateUserScore web method off the UI thread and
 * reports the outcome to a TaskCallBack. doInBackground builds a request signed with the current
 * user's credentials, and onPostExecute turns the returned MciResult into one of three callbacks,
 * each tagged METHOD_POST_UPDATE_USER_SCORE. No progress dialog is shown and the stored user is
 * not refreshed afterwards.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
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

public class PostSysUpdateUserScoreTask extends AsyncTask<Void, Void, MciResult> {

	private TaskCallBack mTask;
	private Context mContext;
	private int type;
	private int flag;

	public PostSysUpdateUserScoreTask(TaskCallBack mTask, Context mContext, int type, int flag) {
		this.mTask = mTask;
		this.mContext = mContext;
		this.type = type;
		this.flag = flag;
	}

	@Override
	protected MciResult doInBackground(Void... paramValues) {
		// type goes first and flag second; this is the order in which they are passed with
		// TaskParam.paraPosetUpdateUserScor.
		Object[] params = { type,flag };
		Type objectType = new TypeToken<String>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// When no user is logged in, the signature falls back to user id 0 and an empty password,
		// so the request is still sent instead of failing on a null user.
		MciResult result = mService.getResult("v10", "PostSysUpdateUserScore", KLApplication
				.getInstance().getSignatureInstence(Integer.toString(
						UserUtil.getUserInfo() != null ? UserUtil
								.getUserInfo().getFUID() : 0), UserUtil
						.getUserInfo() == null ? "" : UserUtil.getUserInfo()
						.getPassword()), null,
				TaskParam.paraPosetUpdateUserScor, params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		// A null result means the call got no response and goes to onNoWeb; otherwise getSuccess
		// chooses between onSuccess with the content and onFail with the server message.
		if (result == null) {
			mTask.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_UPDATE_USER_SCORE);
		} else if (result.getSuccess()) {
			mTask.onSuccess(
					GetWebResult.TASK_ID_LIST.METHOD_POST_UPDATE_USER_SCORE,
					result.getContent());
		} else {
			mTask.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_UPDATE_USER_SCORE,
					result.getMsg());
		}

	}
}
